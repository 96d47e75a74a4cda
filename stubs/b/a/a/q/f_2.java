package b.a.a.q;

/**
 * Stand-in for the image loader's request options; it hands on to Glide's.
 */
public class f_2 extends a_2 {

    /** The placeholder shown while the picture loads. */
    public f_2 b0(int resourceId) {
        options = options.placeholder(resourceId);
        return this;
    }

    /** The drawable shown when the picture fails to load. */
    public f_2 l(int resourceId) {
        options = options.error(resourceId);
        return this;
    }
}
