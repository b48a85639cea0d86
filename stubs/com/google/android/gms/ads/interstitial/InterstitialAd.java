package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the ad service's full-screen ad: there is no ad service here, so a load request is
 * remembered and no ad ever arrives.
 */
public abstract class InterstitialAd {
    public static InterstitialAdLoadCallback lastLoadCallback;

    /**
     * The stub keeps the callback and never calls it, while the real load reports success or
     * failure to it.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        lastLoadCallback = callback;
    }
}
