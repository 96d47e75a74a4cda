/*
 * A JUnit rule that runs FoodServer around each test, serving stubs/foods.json on the port of the
 * app's food_server string, along with helpers for Robolectric tests. Requests run on real threads
 * and post their answers to the paused main looper. idleUntil therefore alternates running the
 * looper with real sleeps until a condition holds. start and stop are public, so a test can take
 * the server down and bring it back to cover failures.
 */
package com.galnelor.food.cuisine;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import foodserver.FoodServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the food server stand-in, with the shipped data, at the app's food server setting.
 */
public class FoodServerRule extends ExternalResource {
    /**
     * Replaced on each start, so stop followed by start gives a fresh server on the same port.
     */
    private FoodServer server;

    @Override
    protected void before() throws Throwable {
        start();
    }

    @Override
    protected void after() {
        stop();
    }

    public void start() throws IOException {
        String address = RuntimeEnvironment.getApplication().getString(R.string.food_server);
        // Only the port of the configured address is used; the data path is relative to the test's
        // working directory.
        server = new FoodServer(URI.create(address).getPort(), Paths.get("stubs/foods.json"));
        server.start();
    }

    public void stop() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, for about ten seconds at most. */
    public static void idleUntil(BooleanSupplier condition) {
        // Each round advances the looper's clock by 10 ms and sleeps 10 ms of real time for the
        // background threads. After 1000 rounds it returns without failing, so the caller's
        // assertions report the timeout.
        for (int round = 0; round < 1000; round++) {
            // Runs main-looper tasks due within 10 ms, including answers posted by
            // BaseActivity.get.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** The first fragment of this class the activity holds. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                // Returns the first match in the manager's order, so with two fragments of the
                // type the earlier one wins.
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The row at this position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // A holder exists only after layout, and scrolling schedules that layout on the main
        // looper.
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** What Glide was last asked to load into this view: a URL or a drawable id. */
    public static Object glideModel(ImageView view) throws ReflectiveOperationException {
        // Glide keeps its request as a tag under its own id. The model field is read by
        // reflection, so this depends on Glide's internal field name.
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    /** The texts of the shown text views under this view, in order. */
    public static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view hides everything under it, so its children are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(index)));
            }
        }
        return texts;
    }
}
