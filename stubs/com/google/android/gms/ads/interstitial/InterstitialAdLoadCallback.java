package com.google.android.gms.ads.interstitial;

/**
 * Stand-in for the ad service's load callback: told of a loaded full-screen ad.
 */
public abstract class InterstitialAdLoadCallback {
    /**
     * The ad SDK's callback also has onAdFailedToLoad, which this stub lacks.
     */
    public void onAdLoaded(InterstitialAd ad) {
    }
}
