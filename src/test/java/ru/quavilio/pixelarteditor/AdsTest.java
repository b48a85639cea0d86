/*
 * Checks AdManager's shared instance through one editor lifecycle. After start, the banner sits in
 * the ad_view container with the manager's request and listener, and the interstitial load
 * callback is the manager's. The test then delivers an ad by hand and drives pause, resume and
 * destroy through the controller.
 */
package ru.quavilio.pixelarteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;

import app.ads.AdManager;

/** The banner and interstitial on the stand-in ad service, through the editor's lifecycle. */
public class AdsTest extends EditorTestBase {
    @Test
    public void bannerAndInterstitialFollowTheEditorsLifecycle() {
        AdManager ads = AdManager.instance;
        assertTrue(MobileAds.requestConfiguration.testDeviceIds.isEmpty());
        assertSame(editor.adCallback, ads.callback);
        BaseAdView banner = ads.adView;
        LinearLayout container = editor.findViewById(R.id.ad_view);
        assertSame(banner, container.getChildAt(0));
        assertSame(ads.adRequest, banner.lastRequest);
        assertSame(ads.adListener, banner.adListener);
        assertSame(ads.loadCallback, InterstitialAd.lastLoadCallback);
        // An empty subclass is enough, since only its identity is checked.
        InterstitialAd loaded = new InterstitialAd() {
        };
        ads.loadCallback.onAdLoaded(loaded);
        assertSame(loaded, ads.interstitialAd);

        // Pausing must unhook both the callback and the banner listener and pause the banner;
        // resume must restore all three.
        controller.pause();
        assertNull(ads.callback);
        assertNull(banner.adListener);
        assertTrue(banner.paused);

        controller.resume();
        assertSame(editor.adCallback, ads.callback);
        assertSame(ads.adListener, banner.adListener);
        assertFalse(banner.paused);

        // Destroying must release the banner, its children and the stored interstitial.
        controller.pause().stop().destroy();
        assertTrue(banner.destroyed);
        assertNull(ads.adView);
        assertNull(ads.interstitialAd);
        assertEquals(0, banner.getChildCount());
    }
}
