/*
 * A SquareImageView for food pictures, square through its parent and with no behaviour of its own.
 */
package com.galnelor.food.cuisine.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A food's picture in the lists.
 */
public class FoodImageView extends SquareImageView {
    public FoodImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
