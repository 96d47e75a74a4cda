package b.a.a;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;

/**
 * Stand-in for the image loader's request; it hands on to Glide's.
 */
public final class i {
    private final RequestBuilder<Drawable> request;

    i(RequestBuilder<Drawable> request) {
        this.request = request;
    }

    /** Loads into the view. */
    public void A0(ImageView view) {
        request.into(view);
    }
}
