/*
 * Shows one recipe and lets the user bookmark it into the app's local database, with banner and
 * interstitial ads alongside. onCreate sets up the toolbar, then initViews looks up the views and
 * reads the food id from the intent. If the local database already holds that food it is bound at
 * once; otherwise requestData fetches it and the result comes back through onDataLoaded or
 * onRequestFailed. bindFood fills the screen and then calls refreshBannerAd. Banner clicks,
 * toolbar image taps and bookmark taps update click and ad counters in shared preferences, and
 * checkAdFrequency reads those counters to turn ads on or off app-wide.
 */
package com.galnelor.food.cuisine.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnelor.food.cuisine.MyAppication;
import com.galnelor.food.cuisine.R;
import com.galnelor.food.cuisine.BaseActivity;
import com.galnelor.food.cuisine.custom.ConfirmDialog;
import com.galnelor.food.cuisine.custom.LoadingDialog;
import com.galnelor.food.cuisine.custom.SquareImageView;
import com.galnelor.food.cuisine.settings.AdHelper;
import com.galnelor.food.cuisine.settings.AppConstants;
import com.galnelor.food.cuisine.settings.PrefsHelper;
import com.galnelor.food.cuisine.repository.FoodRepository;
import com.galnelor.food.cuisine.model.FoodDetail;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;

public class FoodDetailActivity extends BaseActivity {

    public Toolbar toolbar;
    private TextView toolbarTitle;
    private RelativeLayout bannerContainer;
    private RelativeLayout bookmarkLayout;
    private Button bookmarkButton;
    private ImageView foodImage;
    private ImageView toolbarImage;
    private TextView nameText;
    private TextView cookTimeValue;
    private TextView cookTimeLabel;
    private TextView prepTimeValue;
    private TextView prepTimeLabel;
    private TextView skillValue;
    private TextView skillLabel;
    private TextView skillUnit;
    private TextView servesValue;
    private TextView servesLabel;
    private WebView ingredientsWebView;
    private WebView methodWebView;
    /**
     * Stays null until a food is read from the database or parsed from the network response;
     * addBookmark inserts this object.
     */
    private FoodDetail food;
    private AdView adView;
    /**
     * Every remote image load here uses these options, so the no-image drawable shows while
     * loading and also replaces any image that fails to load.
     */
    private RequestOptions imageOptions = new RequestOptions().placeholder(R.drawable.ic_noimage)
            .error(R.drawable.ic_noimage);
    private LoadingDialog loadingDialog;
    private NestedScrollView contentLayout;
    private View errorLayout;
    private TextView errorMessage;
    private Button retryButton;
    /**
     * Replaced by the intent extra in initViews; the retry button and addBookmark both look the
     * food up again by this id.
     */
    private int foodId = -1;
    private SquareImageView skillIcon;

    /**
     * Switches the screen to its content state, then fills each field. A null field is skipped, so
     * its view keeps whatever text the layout already had; only the name falls back to an empty
     * string.
     */
    private void bindFood(FoodDetail model) {

        errorLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        loadingDialog.setVisibility(View.GONE);

        if (model.name != null) {
            toolbarTitle.setText(model.name);
        }

        nameText.setText(model.name == null ? "" : model.name);

        if (model.cook != null) {
            cookTimeValue.setText(model.cook);
        }

        if (model.prep != null) {
            prepTimeValue.setText(model.prep);
        }

        if (model.serves != null) {
            servesValue.setText(model.serves);
        }

        // The skill text goes into the unit view because initViews hides the skill row's value
        // view and shows its icon instead.
        if (model.skill != null) {
            String skill = model.skill;
            skillUnit.setText(skill);
        }

        // Trailing whitespace is trimmed, then one trailing "<br>" (4 characters) is cut off and
        // the result trimmed again. For example, " a<br>b<br> " becomes "a<br>b". A null
        // ingredients field hides the ingredients view altogether.
        if (model.ingredients != null) {
            String ingredient = model.ingredients.trim();
            if (ingredient.endsWith("<br>")) {
                ingredient = ingredient.substring(0, ingredient.length() - 4);
            }
            ingredientsWebView.loadDataWithBaseURL("", ingredient.trim(), "text/html", "UTF-8", "");
        } else {
            ingredientsWebView.setVisibility(View.GONE);
        }

        // Gets the same trailing-"<br>" trimming as ingredients, but a null method leaves the
        // method view visible with nothing loaded.
        if (model.method != null) {
            String method = model.method.trim();
            if (method.endsWith("<br>")) {
                method = method.substring(0, method.length() - 4);
            }
            methodWebView.loadDataWithBaseURL("", method.trim(), "text/html", "UTF-8", "");
        }

        if (model.linkImage != null && !model.linkImage.isEmpty()) {
            if (model.linkImage.startsWith("http")) {
                Glide.with(this).setDefaultRequestOptions(imageOptions).load(model.linkImage).into(foodImage);
                Glide.with(this).setDefaultRequestOptions(imageOptions).load(model.linkImage).into(toolbarImage);
            } else if (model.linkImage.contains("www.")) {
                Glide.with(this).setDefaultRequestOptions(imageOptions).load("https:" + model.linkImage).into(foodImage);
                Glide.with(this).setDefaultRequestOptions(imageOptions).load("https:" + model.linkImage).into(toolbarImage);
            } else {
                Glide.with(this).setDefaultRequestOptions(imageOptions).load(PrefsHelper.instance.getStringPref(
                        FoodDetailActivity.this, PrefsHelper.instance.getSourceKey())
                        + model.linkImage).into(foodImage);
                Glide.with(this).setDefaultRequestOptions(imageOptions).load(PrefsHelper.instance.getStringPref(
                        FoodDetailActivity.this, PrefsHelper.instance.getSourceKey())
                        + model.linkImage).into(toolbarImage);
            }
        } else {
            Glide.with(this).load(R.drawable.ic_noimage).into(foodImage);
            Glide.with(this).load(R.drawable.ic_noimage).into(toolbarImage);
        }

        // Runs after every successful bind, so ads are only set up once a food is actually on
        // screen.
        refreshBannerAd();

    }

    /**
     * Builds a banner at runtime, loads it and adds it to bannerContainer. Each click adds one to
     * the stored click count and saves the click time, then calls checkAdFrequency.
     */
    private void initAdBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView = new AdView(this);
        adView.setAdUnitId(MyAppication.Companion.getInstance().footerID());
        adView.setAdSize(AdSize.BANNER);
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                int count = PrefsHelper.instance.getIntPref(
                        FoodDetailActivity.this, PrefsHelper.instance.getClickCountKey());
                count++;
                PrefsHelper.instance.putIntPref(
                        FoodDetailActivity.this, PrefsHelper.instance.getClickCountKey(), count);
                // The time is saved before checkAdFrequency runs, so that check sees a gap of
                // almost zero. From this path it therefore never resets the count; it can only
                // turn ads off once the count reaches 3.
                PrefsHelper.instance.putLongPref(FoodDetailActivity.this,
                        PrefsHelper.instance.getClickTimeKey(), Calendar.getInstance().getTimeInMillis());
                checkAdFrequency();
            }
        });
        bannerContainer.addView(adView);
    }

    /**
     * Must run after setContentView and setSupportActionBar. bindFood may run from inside this
     * method, and it needs every view field assigned beforehand.
     */
    private void initViews() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        bannerContainer = findViewById(R.id.banner_container);
        bookmarkLayout = findViewById(R.id.rl_add_bookmark);
        bookmarkButton = findViewById(R.id.btn_add_bookmark);
        foodImage = findViewById(R.id.imv_food);
        toolbarImage = findViewById(R.id.imv_food_toolbar);
        nameText = findViewById(R.id.tv_name);

        loadingDialog = findViewById(R.id.loadingDialog);
        contentLayout = findViewById(R.id.layoutContent);
        errorLayout = findViewById(R.id.layout_error);
        errorMessage = findViewById(R.id.tvErrorMessage);
        retryButton = findViewById(R.id.btnRetry);

        //time, serves, skill
        cookTimeValue = findViewById(R.id.rl_cook_time).findViewById(R.id.tv_value);
        // Each stat row reuses the same child ids (tv_value, tv_name, tv_unit, imv_icon), so each
        // lookup starts from the row container to reach the right child.
        prepTimeValue = findViewById(R.id.rl_prep_time).findViewById(R.id.tv_value);
        servesValue = findViewById(R.id.rl_serves).findViewById(R.id.tv_value);
        skillValue = findViewById(R.id.rl_skill).findViewById(R.id.tv_value);
        cookTimeLabel = findViewById(R.id.rl_cook_time).findViewById(R.id.tv_name);
        prepTimeLabel = findViewById(R.id.rl_prep_time).findViewById(R.id.tv_name);
        servesLabel = findViewById(R.id.rl_serves).findViewById(R.id.tv_name);
        skillLabel = findViewById(R.id.rl_skill).findViewById(R.id.tv_name);
        skillUnit = findViewById(R.id.rl_skill).findViewById(R.id.tv_unit);
        skillIcon = findViewById(R.id.rl_skill).findViewById(R.id.imv_icon);

        // The skill row shows an icon plus the unit text instead of a value.
        skillValue.setVisibility(View.GONE);
        skillIcon.setVisibility(View.VISIBLE);

        cookTimeLabel.setText(getString(R.string.title_cook_time));
        prepTimeLabel.setText(getString(R.string.title_prep_time));
        servesLabel.setText(getString(R.string.title_serves));
        skillLabel.setText(getString(R.string.title_skill));

        ingredientsWebView = findViewById(R.id.webview_ingredients);
        // Setting a WebViewClient keeps link navigation inside the WebView instead of handing it
        // to another app.
        ingredientsWebView.setWebViewClient(new WebViewClient());
        ingredientsWebView.setWebChromeClient(new WebChromeClient());
        ingredientsWebView.getSettings().setJavaScriptEnabled(true);

        methodWebView = findViewById(R.id.webview_method);
        methodWebView.setWebViewClient(new WebViewClient());
        methodWebView.setWebChromeClient(new WebChromeClient());
        methodWebView.getSettings().setJavaScriptEnabled(true);

        // A source-tag extra resets the stored ad count to 0 before the food is loaded.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().get(AppConstants.instance.getSourceTag()) != null) {
                PrefsHelper.instance.putIntPref(FoodDetailActivity.this, PrefsHelper.instance.getAdCountKey(), 0);
            }
            // Bundle.getInt returns 0 when the key is absent, so a missing extra gives an id of 0,
            // not -1.
            foodId = getIntent().getExtras().getInt("food_detail_id");
            // A food already bookmarked is shown from the local database without any network
            // request. Otherwise the fetch result arrives later through onDataLoaded or
            // onRequestFailed.
            if (MyAppication.Companion.getInstance().getDatabase().containsFood(foodId)) {
                food = MyAppication.Companion.getInstance().getDatabase().getFoodById(foodId);
                bindFood(food);
            } else {
                String url = FoodRepository.instance.getApi(this).getFoodDetailUrl(foodId);
                requestData(url, true);
            }
        }

        // The activity itself handles these clicks; onClick sorts them by view id.
        bookmarkButton.setOnClickListener(this);
        toolbarImage.setOnClickListener(this);
        retryButton.setOnClickListener(this);

        onViewsInitialized();

    }

    /**
     * Keeps contentLayout visible, hides the loading view and shows the error layout with the
     * given message.
     */
    private void showError(String errorMessage) {
        contentLayout.setVisibility(View.VISIBLE);
        loadingDialog.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);

        // The getColor overload that takes a Theme only exists from API 23 (M); older devices use
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            errorLayout.setBackgroundColor(getResources().getColor(R.color.color_divider2, getTheme()));
        } else {
            errorLayout.setBackgroundColor(getResources().getColor(R.color.color_divider2));
        }
        this.errorMessage.setText(errorMessage);
    }

    @Override
    public void onRequestFailed(String url, String errorMessage, int errorCode) {
        super.onRequestFailed(url, errorMessage, errorCode);
        showError(errorMessage);
    }

    @Override
    public void onDataLoaded(String url, String jsonData) {
        super.onDataLoaded(url, jsonData);
        try {
            Type listType = new TypeToken<ArrayList<FoodDetail>>() {
            }.getType();
            ArrayList<FoodDetail> list = new Gson().fromJson(jsonData, listType);
            if (list != null && !list.isEmpty()) {
                food = list.get(0);
                bindFood(food);
            } else {
                showError(getString(R.string.title_load_data_error));
            }
        } catch (Exception e) {
            showError(getString(R.string.title_load_data_error));
        }
    }

    /**
     * If more than a day has passed since the last stored click, the click count is reset and ads
     * are turned on. If the last click was within a day and the count is 3 or more, the banner is
     * destroyed and hidden and ads are turned off app-wide. In every other case ads are turned on;
     * for example, 2 clicks within a day keeps them on.
     */
    void checkAdFrequency() {
        int clickCount = PrefsHelper.instance.getIntPref(FoodDetailActivity.this,
                PrefsHelper.instance.getClickCountKey());
        long lastClickTime = PrefsHelper.instance.getLongPref(FoodDetailActivity.this,
                PrefsHelper.instance.getClickTimeKey());
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > AppConstants.instance.getDayMillis()) {
            clickCount = 0;
            PrefsHelper.instance.putIntPref(FoodDetailActivity.this,
                    PrefsHelper.instance.getClickCountKey(), clickCount);
        } else if (clickCount >= 3) {
            if (adView != null) {
                adView.destroy();
                bannerContainer.setVisibility(View.GONE);
            }
            MyAppication.Companion.getInstance().setAdsEnabled(false);
            return;
        }
        MyAppication.Companion.getInstance().setAdsEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // Returns the app id as the result code to the activity that started this one.
        setResult(AppConstants.instance.getAppId());
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // While the stored ad count is below 3, each tap adds 2: from 0 it goes to 2, then to
            // 4, and then stops changing. From 1 it goes to 3 and stops.
            case R.id.imv_food_toolbar:
                int count = PrefsHelper.instance.getIntPref(FoodDetailActivity.this,
                        PrefsHelper.instance.getAdCountKey());
                if (count < 3) {
                    count = count + 2;
                    PrefsHelper.instance.putIntPref(FoodDetailActivity.this,
                            PrefsHelper.instance.getAdCountKey(), count);
                }
                break;
            case R.id.btn_add_bookmark:
                // When an interstitial is ready, the ad count is set to 4 and the bookmark is
                // added only after the ad completes. Otherwise the bookmark is added straight
                // away.
                if (MyAppication.Companion.getInstance().isInterstitialAdReady()) {
                    PrefsHelper.instance.putIntPref(FoodDetailActivity.this,
                            PrefsHelper.instance.getAdCountKey(), 4);
                    MyAppication.Companion.getInstance().showInterstitialAd(new MyAppication.AdCallback() {
                        @Override
                        public void onAdStart() {

                        }

                        @Override
                        public void onAdComplete() {
                            addBookmark();
                        }
                    });
                } else {
                    addBookmark();
                }
                break;
            case R.id.btnRetry:
                // Fetches again with the same foodId, showing the loading view in place of the
                // error.
                errorLayout.setVisibility(View.GONE);
                loadingDialog.setVisibility(View.VISIBLE);
                String url = FoodRepository.instance.getApi(this).getFoodDetailUrl(foodId);
                requestData(url, true);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_detail);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        initViews();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pauses the banner along with the activity; onResume resumes it after the superclass
        // call.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * If the id is already stored, shows the already-exists message without inserting. If it is
     * not stored and no food has loaded yet, returns without showing any dialog. Otherwise inserts
     * the food and confirms.
     */
    void addBookmark() {
        int contentId;
        if (MyAppication.Companion.getInstance().getDatabase().containsFood(foodId)) {
            contentId = R.string.message_food_exits;
        } else {
            if (food == null) {
                return;
            }
            MyAppication.Companion.getInstance().getDatabase().insertFood(food);
            contentId = R.string.message_add_bookmark_success;
        }
        ConfirmDialog.newInstance("", getString(contentId),
                getString(R.string.title_close), "")
                .show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Shows ads only when AdHelper allows them and banners are enabled app-wide. In that case it
     * also preloads an interstitial for the bookmark button and builds a new banner; otherwise it
     * hides the banner container.
     */
    void refreshBannerAd() {
        if (AdHelper.instance.canShowAds(this) && MyAppication.Companion.getInstance().isBannerAdEnabled()) {
            bannerContainer.setVisibility(View.VISIBLE);
            MyAppication.Companion.getInstance().loadInterstitialAd(this);
            initAdBanner();
        } else {
            bannerContainer.setVisibility(View.GONE);
        }
    }

}
