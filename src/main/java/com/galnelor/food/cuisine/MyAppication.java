/*
 * Holds app-wide state made once in onCreate: the bookmark database, the food server address
 * written to preferences on first start, the ads switch, a pool of preloaded native ads and one
 * interstitial. Other classes reach it through Companion.getInstance, which returns null until
 * onCreate has run. showAd gates each food opening with a countdown kept in preferences. It either
 * shows the interstitial or completes the callback at once.
 */
package com.galnelor.food.cuisine;

import android.app.Activity;
import android.app.Application;

import com.galnelor.food.cuisine.database.FoodDatabase;
import com.galnelor.food.cuisine.settings.AdHelper;
import com.galnelor.food.cuisine.settings.PrefsHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;

/**
 * The application: one bookmark database, the food server's address, and the ads.
 */
public class MyAppication extends Application {

    public static final Companion Companion = new Companion();
    /**
     * Set in onCreate and read through Companion.getInstance.
     */
    private static MyAppication instance;

    private FoodDatabase database;
    private boolean adsEnabled;
    private final ArrayList<UnifiedNativeAd> nativeAds = new ArrayList<>();
    private InterstitialAd interstitialAd;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        database = new FoodDatabase(this);
        PrefsHelper prefs = PrefsHelper.instance;
        // Only an empty stored source is replaced, so a source saved earlier is kept across
        // starts.
        if (prefs.getStringPref(this, prefs.getSourceKey()).isEmpty()) {
            prefs.putString(this, prefs.getSourceKey(), getString(R.string.food_server));
        }
        // Read once at start. A later change to the click count takes effect only through
        // setAdsEnabled or a new start.
        adsEnabled = AdHelper.instance.canShowAds(this);
        new AdLoader(this, new AdLoader.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // Up to five ads are requested and appended as they arrive, so the list can hold
                // fewer than five, or none while loading.
                nativeAds.add(nativeAd);
            }
        }).loadAds(new AdRequest.Builder().build(), 5);
    }

    public FoodDatabase getDatabase() {
        return database;
    }

    public String footerID() {
        return getString(R.string.banner_ad_unit_id);
    }

    public boolean isBannerAdEnabled() {
        return !footerID().isEmpty();
    }

    public boolean isAdsEnabled() {
        return adsEnabled;
    }

    public void setAdsEnabled(boolean adsEnabled) {
        this.adsEnabled = adsEnabled;
    }

    /**
     * Returns the live list rather than a copy, so ads loaded later appear in it.
     */
    public ArrayList<UnifiedNativeAd> getNativeAds() {
        return nativeAds;
    }

    public void loadInterstitialAd(Activity activity) {
        // A new interstitial is built only when none is loaded, so a loaded ad is never replaced.
        if (!isInterstitialAdReady()) {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public boolean isInterstitialAdReady() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    public void showInterstitialAd(final AdCallback callback) {
        // onAdStart fires before the ad shows and onAdComplete only after it is closed, so a
        // caller must wait for onAdComplete to go on.
        callback.onAdStart();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                callback.onAdComplete();
            }
        });
        interstitialAd.show();
    }

    /**
     * Before a food opens: the stored ad count falls by one each time, and at 0 an interstitial
     * shows when ads are on and one is ready; after it, four foods open without one.
     */
    public void showAd(AdCallback callback) {
        PrefsHelper prefs = PrefsHelper.instance;
        int count = prefs.getIntPref(this, prefs.getAdCountKey());
        // Example: from a stored 2, two openings skip the ad and write 1, then 0. The third shows
        // the ad if one is ready and resets the count to 4. At 0 with no ad ready, the count stays
        // 0, so the next opening tries again.
        if (count <= 0 && adsEnabled && isInterstitialAdReady()) {
            prefs.putIntPref(this, prefs.getAdCountKey(), 4);
            showInterstitialAd(callback);
            return;
        }
        // Math.max keeps the count at 0 rather than negative when the gate fails at 0.
        prefs.putIntPref(this, prefs.getAdCountKey(), Math.max(count - 1, 0));
        // Both callbacks fire at once here, so the caller gets the same start-then-complete pair
        // as with a shown ad.
        callback.onAdStart();
        callback.onAdComplete();
    }

    public static final class Companion {
        private Companion() {
        }

        public MyAppication getInstance() {
            return instance;
        }
    }

    public interface AdCallback {
        void onAdStart();

        void onAdComplete();
    }
}
