package com.google.android.gms.ads;

/**
 * Stand-in for the ad network's ad request (the ad network is not rebuilt: no ads are fetched).
 */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
