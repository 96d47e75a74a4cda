package b.a.a.q;

import com.bumptech.glide.request.RequestOptions;

/**
 * Stand-in for the image loader's base request options; it holds Glide's.
 */
public class a_2 {
    public RequestOptions options = new RequestOptions();
}
