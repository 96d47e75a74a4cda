/*
 * Drives MainActivity in Robolectric against the local FoodServer from FoodServerRule. The tests
 * check the tabs, the category list, paging, refresh, retry, empty results, ad rows, picture links
 * and the ads switch. Most tests use openCategory, which taps a category row and waits until
 * Home's loading overlay is gone. Food rows are counted by view type, type 0 for a food and 1 for
 * an ad, so counts hold whether or not ads are mixed in.
 */
package com.galnelor.food.cuisine;

import static com.galnelor.food.cuisine.FoodServerRule.fragment;
import static com.galnelor.food.cuisine.FoodServerRule.glideModel;
import static com.galnelor.food.cuisine.FoodServerRule.idleUntil;
import static com.galnelor.food.cuisine.FoodServerRule.row;
import static com.galnelor.food.cuisine.FoodServerRule.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.galnelor.food.cuisine.activity.MainActivity;
import com.galnelor.food.cuisine.bookmark.CategoryFragment;
import com.galnelor.food.cuisine.bookmark.CategoryFragment2;
import com.galnelor.food.cuisine.custom.AdViewHolder;
import com.galnelor.food.cuisine.model.FoodDetail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * The main screen's jobs, driven from MainActivity against the food server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /** Category list rows: stt 21 (45 foods on the server) and stt 22 (none). */
    private static final int VEGETARIAN_ROW = 13;
    private static final int GLUTEN_FREE_ROW = 14;

    /**
     * A new server starts before each test and stops after it, so a test that stops the server
     * does not affect the next one.
     */
    @Rule
    public FoodServerRule foodServer = new FoodServerRule();

    private MainActivity main;

    private void start() {
        // setup takes the activity through create, start, resume and visible, so the pager's
        // fragments exist when this returns.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a category row and waits for its first answer. */
    private RecyclerView openCategory(int categoryRow) {
        start();
        RecyclerView categories = fragment(main, CategoryFragment.class).getView().findViewById(R.id.recycler_view);
        // Tapping the row, rather than calling showCategory, exercises the list's own click path
        // to Home.
        row(categories, categoryRow).performClick();
        View home = fragment(main, CategoryFragment2.class).getView();
        // Waits on the overlay rather than the rows, so callers that expect an error or an empty
        // page can use it too. idleUntil does not fail if the overlay stays shown.
        idleUntil(() -> home.findViewById(R.id.loadingDialog).getVisibility() == View.GONE);
        return home.findViewById(R.id.recycler_view);
    }

    private static int foodRows(RecyclerView list) {
        int foods = 0;
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            // Type 0 is a food row; ad rows are type 1, as nativeAdRowsStandAtTheirSlots checks.
            if (list.getAdapter().getItemViewType(position) == 0) {
                foods++;
            }
        }
        return foods;
    }

    private static String name(RecyclerView list, int position) {
        // row scrolls the position into view first, since only laid-out rows have holders.
        return ((TextView) row(list, position).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void startShowsTheThreeTabs() {
        start();
        // shownTexts takes only visible, non-empty TextViews, so this also checks that no other
        // text shows in the tab row.
        assertEquals(Arrays.asList("Category", "Home", "Bookmark"), shownTexts(main.findViewById(R.id.tabs)));
        assertEquals(3, ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void categoriesShowTenHeadersOfFive() {
        start();
        RecyclerView categories = fragment(main, CategoryFragment.class).getView().findViewById(R.id.recycler_view);
        // Ten headers, each followed by five children, make 60 rows: headers sit at 0, 6, … 54 and
        // the last child at 59.
        assertEquals(60, categories.getAdapter().getItemCount());
        assertEquals("Chicken Dinners", ((TextView) row(categories, 0).findViewById(R.id.tv_header)).getText().toString());
        assertEquals("Roast Chicken Recipes", ((TextView) row(categories, 1).findViewById(R.id.tv_item)).getText().toString());
        assertEquals("Favourite Cuisines", ((TextView) row(categories, 54).findViewById(R.id.tv_header)).getText().toString());
        assertEquals("Mexican Recipes", ((TextView) row(categories, 59).findViewById(R.id.tv_item)).getText().toString());
    }

    @Test
    public void subCategoryLoadsItsFoodsIntoHomeWithSavedOnesMarked() {
        // Food 1002 is saved before the category opens, so its row should show the bookmark mark.
        FoodDetail saved = new FoodDetail();
        saved.id = 1002;
        saved.name = "Roasted Vegetable Lasagne";
        MyAppication.Companion.getInstance().getDatabase().insertFood(saved);
        RecyclerView home = openCategory(VEGETARIAN_ROW);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        // The first page holds 20 foods; counting by type keeps ad rows out of the total.
        assertEquals(20, foodRows(home));
        assertEquals("Spinach and Ricotta Cannelloni", name(home, 0));
        assertEquals(2, ((GridLayoutManager) home.getLayoutManager()).getSpanCount());
        // A food row takes one of the two spans, so two foods sit side by side.
        assertEquals(1, ((GridLayoutManager) home.getLayoutManager()).getSpanSizeLookup().getSpanSize(0));
        // Row 0 is an unsaved food and row 1 the saved food 1002, so only row 1 shows the mark.
        assertEquals(View.GONE, row(home, 0).findViewById(R.id.imv_bookmark).getVisibility());
        assertEquals(View.VISIBLE, row(home, 1).findViewById(R.id.imv_bookmark).getVisibility());
    }

    @Test
    public void scrollingToTheEndLoadsPagesUntilTheTotal() {
        RecyclerView home = openCategory(VEGETARIAN_ROW);
        // Each scroll to the last row makes EndlessScrollListener ask for the next page. The food
        // count goes 40, then 45, then stays at 45, the server's total for stt 21.
        for (int page = 2; page <= 4; page++) {
            row(home, home.getAdapter().getItemCount() - 1);
            // Waits for the screen's load-more indicator to hide before counting.
            idleUntil(() -> main.findViewById(R.id.layout_loading).getVisibility() == View.GONE);
            assertEquals(Math.min(20 * page, 45), foodRows(home));
        }
        // After all pages the last row is a food, so no ad row follows the final page.
        assertEquals("Tofu Stir-Fry", name(home, home.getAdapter().getItemCount() - 1));
    }

    @Test
    public void pullToRefreshStartsAgainFromTheFirstPage() throws ReflectiveOperationException {
        RecyclerView home = openCategory(VEGETARIAN_ROW);
        row(home, home.getAdapter().getItemCount() - 1);
        // Two pages are loaded first, so the refresh can be seen to drop back to one.
        idleUntil(() -> foodRows(home) == 40);
        SwipeRefreshLayout swipe = fragment(main, CategoryFragment2.class).getView().findViewById(R.id.swipe_layout);
        // The refresh listener is private, so it is read by reflection and called directly instead
        // of simulating a pull.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The list empties at once, before the new first page arrives.
        assertEquals(0, home.getAdapter().getItemCount());
        // A layout before the answer must not bind rows that are gone.
        home.scrollBy(0, 1);
        idleUntil(() -> foodRows(home) > 0);
        // Exactly 20 shows the refresh replaced the earlier 40 rather than adding to them.
        assertEquals(20, foodRows(home));
        assertEquals("Spinach and Ricotta Cannelloni", name(home, 0));
    }

    @Test
    public void loadFailureShowsRetryWhichAsksForThePageAgain() throws Exception {
        // Stopping first makes the first request fail with no answer.
        foodServer.stop();
        RecyclerView home = openCategory(VEGETARIAN_ROW);
        View homeView = fragment(main, CategoryFragment2.class).getView();
        assertEquals(View.VISIBLE, homeView.findViewById(R.id.layout_error).getVisibility());
        assertEquals(main.getString(R.string.title_load_data_error),
                ((TextView) homeView.findViewById(R.id.tvErrorMessage)).getText().toString());
        // The rule's start makes a new server on the same port, so the retry reaches it.
        foodServer.start();
        // The retry should ask for the first page again; 20 foods and a hidden error layout
        // confirm that.
        homeView.findViewById(R.id.btnRetry).performClick();
        idleUntil(() -> foodRows(home) > 0);
        assertEquals(20, foodRows(home));
        assertEquals(View.GONE, homeView.findViewById(R.id.layout_error).getVisibility());
    }

    @Test
    public void emptyCategorySaysNoFoodWasFound() {
        // stt 22 has no foods on the server, so the request succeeds but returns an empty page.
        openCategory(GLUTEN_FREE_ROW);
        View homeView = fragment(main, CategoryFragment2.class).getView();
        assertEquals(View.VISIBLE, homeView.findViewById(R.id.layout_error).getVisibility());
        assertEquals(main.getString(R.string.message_no_food_found),
                ((TextView) homeView.findViewById(R.id.tvErrorMessage)).getText().toString());
    }

    @Test
    public void nativeAdRowsStandAtTheirSlots() {
        RecyclerView home = openCategory(VEGETARIAN_ROW);
        row(home, home.getAdapter().getItemCount() - 1);
        idleUntil(() -> foodRows(home) == 40);
        // One ad row follows the first six foods, then one follows every ten more foods. For
        // example, 6 + 10 foods + 1 gives 17.
        int[] slots = {6, 17, 28, 39};
        for (int ad = 0; ad < slots.length; ad++) {
            assertEquals(1, home.getAdapter().getItemViewType(slots[ad]));
            assertEquals(2, ((GridLayoutManager) home.getLayoutManager()).getSpanSizeLookup().getSpanSize(slots[ad]));
            row(home, slots[ad]);
            AdViewHolder holder = (AdViewHolder) home.findViewHolderForAdapterPosition(slots[ad]);
            // Ads come from the app's pool in order, so the nth ad row holds the nth loaded ad;
            // assertSame checks identity, not equality.
            assertSame(MyAppication.Companion.getInstance().getNativeAds().get(ad), holder.getAdView().getNativeAd());
        }
        // 40 foods plus 4 ads.
        assertEquals(44, home.getAdapter().getItemCount());
    }

    @Test
    public void picturesResolveEachKindOfLink() throws ReflectiveOperationException {
        RecyclerView home = openCategory(VEGETARIAN_ROW);
        // One entry per row. Rows whose link gives no usable address expect the no-image drawable;
        // the others expect the exact URL Glide was given.
        Object[] expected = {
                R.drawable.ic_noimage,
                "http://localhost:8089/images/food-1002.jpg",
                "https://localhost:8089/www.images/food-1003.jpg",
                "http://127.0.0.1:8089/images/food-1004.jpg",
                R.drawable.ic_noimage,
                R.drawable.ic_noimage,
        };
        for (int position = 0; position < expected.length; position++) {
            assertEquals(expected[position], glideModel((ImageView) row(home, position).findViewById(R.id.imv_food)));
        }
    }

    @Test
    public void noAdRowsWhenAdsAreOff() {
        // Switched off before any load, so the first page is built without ad slots.
        MyAppication.Companion.getInstance().setAdsEnabled(false);
        RecyclerView home = openCategory(VEGETARIAN_ROW);
        // The item count equals the food count, so the list holds no ad rows at all.
        assertEquals(20, home.getAdapter().getItemCount());
        assertEquals(20, foodRows(home));
    }
}
