/*
 * Runs as a task that points the shared ad manager at the editor's callback, initializes the
 * manager for the activity, drops any earlier interstitial and starts an asynchronous interstitial
 * load. The result of that load arrives through the manager's load callback.
 */
package app.listeners;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import ru.quavilio.pixelarteditor.activity.PixelArtEditorActivity;

import app.ads.AdCallback;
import app.ads.AdManager;

public final class AdLoader implements Runnable {
    public final PixelArtEditorActivity activity;

    public AdLoader(final PixelArtEditorActivity pixelArtEditorActivity) {
        this.activity = pixelArtEditorActivity;
    }

    @Override
    public final void run() {
        final PixelArtEditorActivity activity = this.activity;
        final AdCallback adCallback = activity.adCallback;
        final AdManager instance = AdManager.instance;
        // The callback is set before initialize and load so that results from this load reach the
        // current activity.
        instance.callback = adCallback;
        instance.initialize(activity);
        // Drop any previously loaded ad before requesting a new one
        if (instance.interstitialAd != null) {
            instance.interstitialAd = null;
        }
        InterstitialAd.load(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", instance.adRequest, instance.loadCallback);
    }
}
