package b.a.a;

import android.app.Activity;

import com.bumptech.glide.Glide;

/**
 * Stand-in for the image loader's entry point under the name the files call; it hands on to Glide.
 */
public final class c_2 {
    private c_2() {
    }

    public static j v(Activity activity) {
        return new j(Glide.with(activity));
    }

    public static j t(Activity activity) {
        return v(activity);
    }
}
