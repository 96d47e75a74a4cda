/*
 * A callback that takes the list position of the item to remove.
 */
package com.galnelor.food.cuisine.custom;

public interface OnDeleteListener {
    void onDelete(int position);
}
