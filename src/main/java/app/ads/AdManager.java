/*
 * Builds one ad request, one banner listener and one interstitial load callback per manager and
 * reuses the same objects for every load. initialize must run once the editor's adContainer
 * exists, because it adds the banner there before loading. interstitialAd stays null until the
 * load callback delivers an ad.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ru.quavilio.pixelarteditor.activity.PixelArtEditorActivity;

/**
 * Holds the editor's banner, its request and listener, and the interstitial that loads for it.
 */
public final class AdManager {
    public static AdManager instance;
    public final AdRequest adRequest;
    public final AdListener adListener;
    public final InterstitialAdLoadCallback loadCallback;
    public AdCallback callback;
    public BaseAdView adView;
    public boolean pending;
    public InterstitialAd interstitialAd;

    public AdManager(Activity activity) {
        this.adRequest = new AdRequest.Builder().build();
        // Nothing is overridden, so every banner event gets AdListener's default handling.
        this.adListener = new AdListener() {
        };
        this.loadCallback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // Each newly loaded ad replaces the one stored before it.
                interstitialAd = ad;
            }
        };
    }

    /**
     * Creates the banner, puts it into the activity's ad container and loads it.
     */
    public final void initialize(PixelArtEditorActivity activity) {
        AdView banner = new AdView(activity);
        banner.setAdListener(this.adListener);
        // The banner joins the view tree before loadAd, so it is already attached when the request
        // starts.
        activity.adContainer.addView(banner);
        this.adView = banner;
        banner.loadAd(this.adRequest);
    }
}
