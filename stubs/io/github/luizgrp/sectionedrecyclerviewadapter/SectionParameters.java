package io.github.luizgrp.sectionedrecyclerviewadapter;

/**
 * Stand-in for the sectioned list's section parameters: the item row and header row layouts.
 */
public final class SectionParameters {
    /**
     * Keeps only item and header layouts; the library also takes footer and state layouts.
     */
    final int itemLayout;
    final int headerLayout;

    private SectionParameters(Builder builder) {
        itemLayout = builder.itemLayout;
        headerLayout = builder.headerLayout;
    }

    public static final class Builder {
        private final int itemLayout;
        private int headerLayout;

        public Builder(int itemLayout) {
            this.itemLayout = itemLayout;
        }

        /** The header row layout. */
        public Builder headerResourceId(int headerLayout) {
            this.headerLayout = headerLayout;
            return this;
        }

        /** Builds the parameters. */
        public SectionParameters build() {
            return new SectionParameters(this);
        }
    }
}
