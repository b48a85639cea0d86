package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the mobile ad service's entry point: there is no ad service here, so it keeps the
 * request configuration it is given and loads nothing.
 */
public final class MobileAds {
    public static RequestConfiguration requestConfiguration;

    /**
     * The body is empty here, while the real call starts the ad SDK.
     */
    public static void initialize(Context context) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
