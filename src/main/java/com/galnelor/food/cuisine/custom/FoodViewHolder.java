/*
 * Holds a food row's view for a RecyclerView and adds nothing to the base holder.
 */
package com.galnelor.food.cuisine.custom;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FoodViewHolder extends RecyclerView.ViewHolder {
    public FoodViewHolder(View itemView) {
        super(itemView);
    }
}
