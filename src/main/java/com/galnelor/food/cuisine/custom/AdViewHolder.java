/*
 * Wraps an ad row for a RecyclerView. getAdView casts the root view, so the row layout's root must
 * be a UnifiedNativeAdView or the cast throws.
 */
package com.galnelor.food.cuisine.custom;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Holds an ad row, whose root view is the native ad view.
 */
public class AdViewHolder extends RecyclerView.ViewHolder {
    public AdViewHolder(View itemView) {
        super(itemView);
    }

    public UnifiedNativeAdView getAdView() {
        return (UnifiedNativeAdView) itemView;
    }
}
