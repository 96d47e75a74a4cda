package com.google.android.gms.ads;

/**
 * Stand-in for the ad network's ad listener.
 */
public abstract class AdListener {
    /** The ad was clicked. */
    public void onAdClicked() {
    }

    /** A full-screen ad was closed. */
    public void onAdClosed() {
    }
}
