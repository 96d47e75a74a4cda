package b.a.a;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import b.a.a.q.f_2;

/**
 * Stand-in for the image loader's request manager; it hands on to Glide's.
 */
public final class j {
    private final RequestManager manager;
    private RequestOptions options = new RequestOptions();

    j(RequestManager manager) {
        this.manager = manager;
    }

    /** Applies these options to the loads that follow. */
    public j t(f_2 requestOptions) {
        options = requestOptions.options;
        return this;
    }

    /** Loads a picture from a URL. */
    public i q(String url) {
        return new i(manager.load(url).apply(options));
    }

    /** Loads a drawable resource. */
    public i p(int resourceId) {
        return new i(manager.load(resourceId).apply(options));
    }
}
