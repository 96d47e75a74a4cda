/*
 * Builds a three-page pager and a row of tab titles that both drives and follows it. Tapping a
 * title moves the pager, and a page change marks only the matching title as selected. showCategory
 * is the route from the category list to the Home page. onActivityResult refreshes the pager when
 * a detail screen answers with the app's id.
 */
package com.galnelor.food.cuisine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.galnelor.food.cuisine.R;
import com.galnelor.food.cuisine.adapter.MainPagerAdapter;
import com.galnelor.food.cuisine.bookmark.CategoryFragment2;
import com.galnelor.food.cuisine.settings.AppConstants;

/**
 * The main screen: the Category, Home and Bookmark tabs, their titles in a row above the pager.
 */
public class MainActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private MainPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.view_pager);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        final LinearLayout tabs = findViewById(R.id.tabs);
        // The tabs layout needs at least as many TextView children as the adapter has pages; child
        // i titles page i.
        for (int position = 0; position < pagerAdapter.getCount(); position++) {
            // A final copy of the index for the click listener to capture.
            final int tab = position;
            TextView title = (TextView) tabs.getChildAt(position);
            title.setText(pagerAdapter.getPageTitle(position));
            // Sets the first selection, because onPageSelected fires only on later changes.
            title.setSelected(position == viewPager.getCurrentItem());
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewPager.setCurrentItem(tab);
                }
            });
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int index = 0; index < tabs.getChildCount(); index++) {
                    tabs.getChildAt(index).setSelected(index == position);
                }
            }
        });
    }

    /**
     * Moves to the Home tab and loads the category with this stt there.
     */
    public void showCategory(int stt) {
        viewPager.setCurrentItem(1);
        // instantiateItem returns the fragment already made for page 1, or makes it, so
        // loadCategory reaches the live Home fragment. finishUpdate closes the update that
        // instantiateItem began, as PagerAdapter requires.
        CategoryFragment2 home = (CategoryFragment2) pagerAdapter.instantiateItem(viewPager, 1);
        pagerAdapter.finishUpdate(viewPager);
        home.loadCategory(stt);
    }

    /**
     * A closed detail screen may have changed the bookmarks: the pager refresh reloads its tabs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The app id is used as both request and result code, so only a result sent back with that
        // same id refreshes the pager.
        if (requestCode == AppConstants.instance.getAppId() && resultCode == AppConstants.instance.getAppId()) {
            pagerAdapter.notifyDataSetChanged();
        }
    }
}
