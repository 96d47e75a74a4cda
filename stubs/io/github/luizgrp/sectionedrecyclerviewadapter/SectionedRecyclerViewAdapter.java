package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the sectioned list's adapter: the rows of each added section, in order. A view
 * type is the section's index times two, plus one for item rows.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types here are the section index times two, plus one for items; the library gives each
     * section six view types, for header, footer, loaded items and the loading, failed and empty
     * states.
     */
    private final List<Section> sections = new ArrayList<>();

    /** Adds a section after the others. */
    public void addSection(Section section) {
        sections.add(section);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections) {
            count += 1 + section.getContentItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        for (int index = 0; ; index++) {
            int rows = 1 + sections.get(index).getContentItemsTotal();
            if (position < rows) {
                return index * 2 + (position == 0 ? 0 : 1);
            }
            position -= rows;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Section section = sections.get(viewType / 2);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType % 2 == 0) {
            return section.getHeaderViewHolder(inflater.inflate(section.parameters.headerLayout, parent, false));
        }
        return section.getItemViewHolder(inflater.inflate(section.parameters.itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        for (Section section : sections) {
            int rows = 1 + section.getContentItemsTotal();
            if (position < rows) {
                if (position == 0) {
                    section.onBindHeaderViewHolder(holder);
                } else {
                    section.onBindItemViewHolder(holder, position - 1);
                }
                return;
            }
            position -= rows;
        }
    }
}
