package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the sectioned list's section: one header row, then getContentItemsTotal() item rows.
 */
public abstract class Section {
    /**
     * Every section here has a header row; the library gives one only when a header layout is set.
     */
    final SectionParameters parameters;

    public Section(SectionParameters parameters) {
        this.parameters = parameters;
    }

    /** The number of item rows. */
    public abstract int getContentItemsTotal();

    /** Makes the header holder from the inflated header layout. */
    public abstract RecyclerView.ViewHolder getHeaderViewHolder(View view);

    /** Makes an item holder from the inflated item layout. */
    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /** Binds the header. */
    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder);

    /** Binds the item at this position inside the section. */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);
}
