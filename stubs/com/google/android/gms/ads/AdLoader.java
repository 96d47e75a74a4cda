package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Stand-in for the ad network's native ad loader: no ad is fetched, each requested ad is served
 * blank at once.
 */
public final class AdLoader {
    private final OnNativeAdLoadedListener listener;

    public AdLoader(Context context, OnNativeAdLoadedListener listener) {
        this.listener = listener;
    }

    /**
     * Serves count blank ads at once; the real loader fetches them and reports them later.
     */
    public void loadAds(AdRequest request, int count) {
        for (int index = 0; index < count; index++) {
            listener.onNativeAdLoaded(new UnifiedNativeAd());
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(UnifiedNativeAd nativeAd);
    }
}
