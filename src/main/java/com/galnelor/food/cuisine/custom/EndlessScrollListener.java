/*
 * Watches scrolling of a list laid out by a LinearLayoutManager and fires onLoadMore when the last
 * item is visible, once for each item count.
 */
package com.galnelor.food.cuisine.custom;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore when the last row comes into view, once for each length of the list.
 */
public class EndlessScrollListener extends RecyclerView.OnScrollListener {
    /**
     * -1 means nothing has loaded yet. Example: at 20 items, the first time row 19 shows, this
     * becomes 20 and onLoadMore runs; further scrolls at the end do nothing until the count
     * changes.
     */
    private int loadedAtCount = -1;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The cast needs a LinearLayoutManager or a subclass of it, such as GridLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int count = layoutManager.getItemCount();
        if (count > 0 && count != loadedAtCount && layoutManager.findLastVisibleItemPosition() == count - 1) {
            loadedAtCount = count;
            onLoadMore();
        }
    }

    public void onLoadMore() {
    }
}
