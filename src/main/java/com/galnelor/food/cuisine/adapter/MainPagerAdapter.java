/*
 * Supplies the main screen's three pages (categories, home and bookmarks), with titles read from
 * string resources through the activity. Positions outside 0 to 2 fall back to the home fragment
 * and title. getItemPosition serves as a refresh hook: when the pager's data set changes, it tells
 * the bookmark page to reload and the home page to refresh its adapter, then keeps each fragment
 * in place.
 */
package com.galnelor.food.cuisine.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galnelor.food.cuisine.R;
import com.galnelor.food.cuisine.bookmark.BookmarkFragment;
import com.galnelor.food.cuisine.bookmark.CategoryFragment;
import com.galnelor.food.cuisine.bookmark.CategoryFragment2;

public class MainPagerAdapter extends FragmentPagerAdapter {

    Activity activity;

    public MainPagerAdapter(FragmentManager fm, Activity activity) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment is already held for the page, so
        // each call creates a new instance.
        switch (position) {
            case 0:
                return CategoryFragment.newInstance();
            case 1:
                return CategoryFragment2.newInstance();
            case 2:
                return BookmarkFragment.newInstance();
            default:
                return CategoryFragment2.newInstance();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Title order must match getItem: 0 categories, 1 home, 2 bookmarks.
        switch (position) {
            case 0:
                return activity.getString(R.string.title_category);
            case 1:
                return activity.getString(R.string.title_home);
            case 2:
                return activity.getString(R.string.title_bookmark);
            default:
                return activity.getString(R.string.title_home);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Called for each live fragment when the pager's data set changes, so pages refresh their
        // content without being recreated.
        if (object instanceof BookmarkFragment) {
            ((BookmarkFragment) object).reloadBookmarks();
        } else if (object instanceof CategoryFragment2) {
            ((CategoryFragment2) object).refreshAdapter();
        }
        // The base result is POSITION_UNCHANGED, so the existing fragments stay attached after the
        // refresh.
        return super.getItemPosition(object);
    }
}
