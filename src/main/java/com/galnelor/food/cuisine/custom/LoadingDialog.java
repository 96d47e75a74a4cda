/*
 * A RelativeLayout type for the loading overlay. It adds no behaviour, so it is shown and hidden
 * through its visibility.
 */
package com.galnelor.food.cuisine.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The loading overlay of a screen; its layout holds the loading picture and progress bar.
 */
public class LoadingDialog extends RelativeLayout {
    public LoadingDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
