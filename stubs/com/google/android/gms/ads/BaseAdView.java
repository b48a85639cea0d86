package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad service's banner view: an empty frame that keeps its listener and the last
 * request, and shows no ad. The state fields only record what the caller did.
 */
public class BaseAdView extends FrameLayout {
    public AdListener adListener;
    public AdRequest lastRequest;
    public boolean paused;
    public boolean destroyed;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * The stub only records the request, while the real banner fetches an ad and reports to its
     * listener.
     */
    public void loadAd(AdRequest request) {
        lastRequest = request;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
    }
}
