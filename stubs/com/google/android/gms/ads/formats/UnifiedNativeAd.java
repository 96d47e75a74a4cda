package com.google.android.gms.ads.formats;

/**
 * Stand-in for the ad network's native ad; the stand-in's ads are blank.
 */
public final class UnifiedNativeAd {
}
