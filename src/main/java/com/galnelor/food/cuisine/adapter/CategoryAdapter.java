/*
 * Renders one category as a section of a sectioned RecyclerView: a header row showing the
 * category's name, followed by one row per child in lsChild. The section library inflates the two
 * layouts given to the constructor and asks getHeaderViewHolder and getItemViewHolder to wrap
 * them. It then calls the bind methods, which fill in the text and attach click handlers. Clicks
 * go to the optional OnCategoryClickListener: the header passes the category itself, and each item
 * passes the child at its row.
 */
package com.galnelor.food.cuisine.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnelor.food.cuisine.R;
import com.galnelor.food.cuisine.model.CategoryModel;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

public class CategoryAdapter extends Section {
    Activity activity;
    CategoryModel category;
    OnCategoryClickListener listener;

    public CategoryAdapter(Activity activity, CategoryModel category, OnCategoryClickListener listener) {
        // Setting headerResourceId is what gives the section a header row; both layouts must
        // contain the views the holders look up, tv_item and tv_header.
        super(new SectionParameters.Builder(R.layout.row_category_item)
                .headerResourceId(R.layout.row_category_header)
                .build());
        this.activity = activity;
        this.category = category;
        this.listener = listener;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        // The cast holds only while getHeaderViewHolder is the method that builds this holder.
        CategoryHeaderHolder headerHolder = (CategoryHeaderHolder) holder;
        // A null name leaves the title view's current text untouched.
        if (category.name != null) {
            headerHolder.titleView.setText(category.name);
        }
        // A fresh listener is set on every bind, replacing any earlier one when the view is
        // reused.
        headerHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener, header taps are ignored.
                if (listener != null) {
                    listener.onCategoryHeaderClick(category);
                }
            }
        });
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on getItemViewHolder building this holder; position counts from 0 within
        // this section's items, so the third child row binds lsChild.get(2).
        CategoryItemHolder itemHolder = (CategoryItemHolder) holder;
        if (category.lsChild.get(position).name != null) {
            itemHolder.nameView.setText(category.lsChild.get(position).name);
        }
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The child is fetched at tap time using the position captured when the row
                    // was bound.
                    listener.onCategoryItemClick(category.lsChild.get(position));
                }
            }
        });
    }

    @Override
    public int getContentItemsTotal() {
        // A null child list yields 0 rows, so onBindItemViewHolder, which reads lsChild without a
        // null check, is not reached for it.
        return category.lsChild == null ? 0 : category.lsChild.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new CategoryHeaderHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new CategoryItemHolder(view);
    }

    /**
     * Keeps its own itemView reference next to the inherited one, and caches the name view once
     * per holder.
     */
    class CategoryItemHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        View itemView;

        public CategoryItemHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameView = itemView.findViewById(R.id.tv_item);
        }
    }

    class CategoryHeaderHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        View itemView;

        public CategoryHeaderHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = itemView.findViewById(R.id.tv_header);
        }
    }

    /**
     * Header taps pass the whole category; item taps pass one entry from its lsChild.
     */
    public interface OnCategoryClickListener {
        void onCategoryHeaderClick(CategoryModel category);

        void onCategoryItemClick(CategoryModel categoryChild);
    }
}
