/*
 * Runs MainActivity and FoodDetailActivity under Robolectric with the FoodServerRule rule in
 * force. The tests check the detail screen's content, its fallback to a saved food or to an error
 * with retry, bookmark saving, listing and deleting, and banner clicks turning ads off for a day.
 * Most tests call openVegetarian, which sets main and home, then openFood, which needs both and
 * sets detailIntent. Loads and dialogs finish after the action that starts them, so every read
 * first waits through idleUntil.
 */
package com.galnelor.food.cuisine.activity;

import static com.galnelor.food.cuisine.FoodServerRule.fragment;
import static com.galnelor.food.cuisine.FoodServerRule.glideModel;
import static com.galnelor.food.cuisine.FoodServerRule.idleUntil;
import static com.galnelor.food.cuisine.FoodServerRule.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galnelor.food.cuisine.FoodServerRule;
import com.galnelor.food.cuisine.MyAppication;
import com.galnelor.food.cuisine.R;
import com.galnelor.food.cuisine.bookmark.BookmarkFragment;
import com.galnelor.food.cuisine.bookmark.CategoryFragment;
import com.galnelor.food.cuisine.bookmark.CategoryFragment2;
import com.galnelor.food.cuisine.database.FoodDatabase;
import com.galnelor.food.cuisine.model.FoodDetail;
import com.galnelor.food.cuisine.settings.AppConstants;
import com.galnelor.food.cuisine.settings.PrefsHelper;
import com.google.android.gms.ads.AdView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * The detail screen's and the bookmarks' jobs, from a food tapped in the Home tab.
 */
@RunWith(RobolectricTestRunner.class)
public class FoodDetailTest {
    /** The category row of stt 21, whose foods are 1001 to 1045 on the server. */
    private static final int VEGETARIAN_ROW = 13;

    /**
     * JUnit makes a new test object per test, so each test has its own rule; stop() and start() on
     * it take the server away and bring it back.
     */
    @Rule
    public FoodServerRule foodServer = new FoodServerRule();

    private MainActivity main;
    private RecyclerView home;
    private Intent detailIntent;

    private MyAppication app() {
        return MyAppication.Companion.getInstance();
    }

    private FoodDatabase database() {
        return app().getDatabase();
    }

    /**
     * Taps row VEGETARIAN_ROW of CategoryFragment's list, then waits until CategoryFragment2's
     * list has rows, since the foods come in after the click returns.
     */
    private void openVegetarian() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView categories = fragment(main, CategoryFragment.class).getView().findViewById(R.id.recycler_view);
        row(categories, VEGETARIAN_ROW).performClick();
        home = fragment(main, CategoryFragment2.class).getView().findViewById(R.id.recycler_view);
        idleUntil(() -> home.getAdapter().getItemCount() > 0);
    }

    /** Taps the food at this row and opens the detail screen it asks for. */
    private FoodDetailActivity openFood(int position) {
        row(home, position).performClick();
        // Robolectric never launches the started screen, so it is built here from the intent taken
        // off its queue; if the tap started it without asking for a result, this gives null and
        // the next step throws.
        detailIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        FoodDetailActivity detail = Robolectric.buildActivity(FoodDetailActivity.class, detailIntent).setup().get();
        // A gone loading view marks the end of a load, whether it worked or failed.
        idleUntil(() -> detail.findViewById(R.id.loadingDialog).getVisibility() == View.GONE);
        return detail;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(FoodDetailActivity detail, int id) {
        return text(detail.getWindow().getDecorView(), id);
    }

    /**
     * A dialog stays latest until ShadowDialog.reset(), so without a reset between two calls the
     * second would read the old dialog.
     */
    private static String shownDialogMessage() {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message);
    }

    private static void saveFood(int id, String name) {
        FoodDetail food = new FoodDetail();
        food.id = id;
        food.name = name;
        MyAppication.Companion.getInstance().getDatabase().insertFood(food);
    }

    /**
     * The tests rely on row n opening food 1001 + n: row 0 is 1001, row 1 is 1002 and row 3 is
     * 1004.
     */
    @Test
    public void openedFoodShowsItsDetailFromTheServer() throws ReflectiveOperationException {
        openVegetarian();
        FoodDetailActivity detail = openFood(3);
        assertEquals(1004, detailIntent.getIntExtra("food_detail_id", 0));
        assertEquals("Halloumi Traybake", text(detail, R.id.tv_name));
        assertEquals("Halloumi Traybake", text(detail, R.id.toolbar_title));
        assertEquals("25 mins", text(detail.findViewById(R.id.rl_cook_time), R.id.tv_value));
        assertEquals("20 mins", text(detail.findViewById(R.id.rl_prep_time), R.id.tv_value));
        assertEquals("2", text(detail.findViewById(R.id.rl_serves), R.id.tv_value));
        assertEquals("A challenge", text(detail.findViewById(R.id.rl_skill), R.id.tv_unit));
        // The method is checked only with contains, so any markup around its sentence still
        // passes.
        assertEquals("<ul><li>2 onions</li><li>1 tbsp olive oil</li><li>400g vegetables</li></ul>",
                shadowOf((WebView) detail.findViewById(R.id.webview_ingredients)).getLastLoadDataWithBaseURL().data);
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webview_method)).getLastLoadDataWithBaseURL().data
                .contains("Cook the halloumi traybake for 25 minutes."));
        assertEquals("http://127.0.0.1:8089/images/food-1004.jpg", glideModel((ImageView) detail.findViewById(R.id.imv_food)));
        assertEquals(View.GONE, detail.findViewById(R.id.layout_error).getVisibility());
    }

    /**
     * The server stops only after openVegetarian, whose list still needs it, so the name can only
     * come from the database, and no error may show.
     */
    @Test
    public void savedFoodOpensFromTheDatabase() {
        openVegetarian();
        saveFood(1001, "Saved Cannelloni");
        foodServer.stop();
        FoodDetailActivity detail = openFood(0);
        assertEquals("Saved Cannelloni", text(detail, R.id.tv_name));
        assertEquals(View.GONE, detail.findViewById(R.id.layout_error).getVisibility());
    }

    /**
     * Food 1001 is not saved and the server is down, so the load fails; after start() the retry
     * must load it again, and the test waits until a name appears.
     */
    @Test
    public void detailLoadFailureShowsAnErrorWithRetry() throws Exception {
        openVegetarian();
        foodServer.stop();
        FoodDetailActivity detail = openFood(0);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_error).getVisibility());
        assertEquals(detail.getString(R.string.title_load_data_error), text(detail, R.id.tvErrorMessage));
        foodServer.start();
        detail.findViewById(R.id.btnRetry).performClick();
        idleUntil(() -> text(detail, R.id.tv_name).length() > 0);
        assertEquals("Spinach and Ricotta Cannelloni", text(detail, R.id.tv_name));
        assertEquals(View.GONE, detail.findViewById(R.id.layout_error).getVisibility());
    }

    /**
     * Id 999 has no food, so even with the server up the load ends in the load error; the intent
     * is built by hand, so no MainActivity is needed.
     */
    @Test
    public void unknownFoodShowsTheLoadError() {
        Intent intent = new Intent().putExtra("food_detail_id", 999);
        FoodDetailActivity detail = Robolectric.buildActivity(FoodDetailActivity.class, intent).setup().get();
        idleUntil(() -> detail.findViewById(R.id.loadingDialog).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_error).getVisibility());
        assertEquals(detail.getString(R.string.title_load_data_error), text(detail, R.id.tvErrorMessage));
    }

    /**
     * With an interstitial ready, one tap must save food 1002, show the success message and leave
     * the ad count pref at 4; a second tap must show the already-saved message.
     */
    @Test
    public void bookmarkSavesOnceAfterTheInterstitial() {
        openVegetarian();
        FoodDetailActivity detail = openFood(1);
        assertTrue(app().isInterstitialAdReady());
        detail.findViewById(R.id.btn_add_bookmark).performClick();
        assertEquals(detail.getString(R.string.message_add_bookmark_success), shownDialogMessage());
        assertTrue(database().containsFood(1002));
        assertEquals(4, PrefsHelper.instance.getIntPref(detail, PrefsHelper.instance.getAdCountKey()));
        ShadowDialog.getLatestDialog().dismiss();
        ShadowDialog.reset();
        detail.findViewById(R.id.btn_add_bookmark).performClick();
        assertEquals(detail.getString(R.string.message_food_exits), shownDialogMessage());
        // FoodDatabase stores duplicates, as FoodDatabaseTest shows, so a single row here means
        // the detail screen itself refuses a second save of the same id.
        assertEquals(1, database().getAllFoods().size());
    }

    /**
     * Going back must set the result code AppConstants.instance.getAppId(); Robolectric delivers
     * no results, so receiveResult hands the code to MainActivity, which must reload the tab so it
     * lists the new food instead of its empty message.
     */
    @Test
    public void bookmarkTabReloadsWhenTheDetailCloses() {
        openVegetarian();
        View bookmarks = fragment(main, BookmarkFragment.class).getView();
        assertEquals(main.getString(R.string.message_bookmark_empty), text(bookmarks, R.id.tvErrorMessage));
        FoodDetailActivity detail = openFood(1);
        detail.findViewById(R.id.btn_add_bookmark).performClick();
        shownDialogMessage();
        detail.onBackPressed();
        assertEquals(AppConstants.instance.getAppId(), shadowOf(detail).getResultCode());
        shadowOf(main).receiveResult(detailIntent, shadowOf(detail).getResultCode(), null);
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        RecyclerView list = bookmarks.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Roasted Vegetable Lasagne", text(row(list, 0), R.id.tv_name));
        assertEquals(View.GONE, bookmarks.findViewById(R.id.layout_error).getVisibility());
    }

    /**
     * Both foods are saved before MainActivity is built, so the bookmarks tab lists them on its
     * first load.
     */
    @Test
    public void deletingABookmarkAsksThenReloads() {
        saveFood(7, "First saved");
        saveFood(8, "Second saved");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        pager.setCurrentItem(2);
        // Away and back: the pager makes the tab's view again.
        pager.setCurrentItem(0);
        pager.setCurrentItem(2);
        View bookmarks = fragment(main, BookmarkFragment.class).getView();
        RecyclerView list = bookmarks.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 0).findViewById(R.id.imv_bookmark).performClick();
        assertEquals(main.getString(R.string.message_delete_food), shownDialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list shrinks some time after the positive button is clicked, hence the wait; food 7
        // was row 0, so Second saved moves up to row 0.
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertFalse(database().containsFood(7));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Second saved", text(row(list, 0), R.id.tv_name));
    }

    /**
     * Three clicks must hide this banner and turn ads off in the application, so the next detail
     * screen hides its banner too; a click time moved back past a day brings the banner back and
     * the count to 0.
     */
    @Test
    public void threeBannerClicksInADayHideTheBannerUntilADayLater() {
        openVegetarian();
        FoodDetailActivity detail = openFood(0);
        ViewGroup banner = detail.findViewById(R.id.banner_container);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // AdView's click listener turns each performClick into an onAdClicked call on its ad
        // listener.
        AdView adView = (AdView) banner.getChildAt(0);
        for (int click = 0; click < 3; click++) {
            adView.performClick();
        }
        assertEquals(View.GONE, banner.getVisibility());
        assertFalse(app().isAdsEnabled());
        assertEquals(View.GONE, openFood(1).findViewById(R.id.banner_container).getVisibility());

        PrefsHelper prefs = PrefsHelper.instance;
        // Now minus one day minus 60000 ms: the last click is more than a day old, by one minute.
        prefs.putLongPref(detail, prefs.getClickTimeKey(),
                Calendar.getInstance().getTimeInMillis() - AppConstants.instance.getDayMillis() - 60000);
        assertEquals(View.VISIBLE, openFood(2).findViewById(R.id.banner_container).getVisibility());
        assertEquals(0, prefs.getIntPref(detail, prefs.getClickCountKey()));
    }

    /**
     * Even a count of 5, above the three clicks that hide the banner, must go back to 0 once the
     * click time is a day and 1 ms old.
     */
    @Test
    public void clickCountOlderThanADayStartsAgain() {
        openVegetarian();
        FoodDetailActivity detail = openFood(0);
        PrefsHelper prefs = PrefsHelper.instance;
        prefs.putIntPref(detail, prefs.getClickCountKey(), 5);
        prefs.putLongPref(detail, prefs.getClickTimeKey(),
                Calendar.getInstance().getTimeInMillis() - AppConstants.instance.getDayMillis() - 1);
        // Ads are switched off first, so the assertTrue below passes only if checkAdFrequency
        // turns them back on.
        app().setAdsEnabled(false);
        detail.checkAdFrequency();
        assertEquals(0, prefs.getIntPref(detail, prefs.getClickCountKey()));
        assertTrue(app().isAdsEnabled());
    }
}
