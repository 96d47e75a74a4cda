package com.galnelor.food.cuisine;

/**
 * The view ids the food list looks up, the same as R.id's.
 */
public final class ViewIds {
    public static final int tv_name = R.id.tv_name;
    public static final int imv_food = R.id.imv_food;
    public static final int imv_bookmark = R.id.imv_bookmark;
    public static final int layout_error = R.id.layout_error;
    public static final int swipe_layout = R.id.swipe_layout;
    public static final int tvErrorMessage = R.id.tvErrorMessage;
    public static final int layout_loading = R.id.layout_loading;
    public static final int loadingDialog = R.id.loadingDialog;
    public static final int recycler_view = R.id.recycler_view;
    public static final int imvLoading = R.id.imvLoading;
    public static final int mProgressBar = R.id.mProgressBar;
    public static final int btnRetry = R.id.btnRetry;

    private ViewIds() {
    }
}
