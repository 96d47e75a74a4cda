/*
 * Decides from stored click counts whether ads may show, and attaches a loaded native ad to its
 * view.
 */
package com.galnelor.food.cuisine.settings;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.Calendar;

/**
 * Decides whether ads may show, and binds native ads to their rows.
 */
public final class AdHelper {

    public static final AdHelper instance = new AdHelper();

    private AdHelper() {
    }

    /**
     * Three banner clicks within a day turn ads off; a day after the last click the count starts
     * again.
     */
    public boolean canShowAds(Context context) {
        PrefsHelper prefs = PrefsHelper.instance;
        long lastClickTime = prefs.getLongPref(context, prefs.getClickTimeKey());
        // The check reads preferences and can also write them: once more than a day has passed
        // since the last click, the count is set back to 0. Example: after three clicks, 25 hours
        // later the count is 0 and ads may show again.
        if (Calendar.getInstance().getTimeInMillis() - lastClickTime > AppConstants.instance.getDayMillis()) {
            prefs.putIntPref(context, prefs.getClickCountKey(), 0);
        }
        // Counts 0, 1 and 2 allow ads; 3 or more block them.
        return prefs.getIntPref(context, prefs.getClickCountKey()) < 3;
    }

    public void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setNativeAd(nativeAd);
    }
}
