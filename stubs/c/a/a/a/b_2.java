package c.a.a.a;

/**
 * Stand-in for the sectioned list's section parameters: the item row and header row layouts.
 */
public final class b_2 {
    final int itemLayout;
    final int headerLayout;

    private b_2(b_3 builder) {
        itemLayout = builder.itemLayout;
        headerLayout = builder.headerLayout;
    }

    public static final class b_3 {
        private final int itemLayout;
        private int headerLayout;

        public b_3(int itemLayout) {
            this.itemLayout = itemLayout;
        }

        /** The header row layout. */
        public b_3 n(int headerLayout) {
            this.headerLayout = headerLayout;
            return this;
        }

        /** Builds the parameters. */
        public b_2 m() {
            return new b_2(this);
        }
    }
}
