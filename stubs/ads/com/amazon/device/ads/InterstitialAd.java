// Stand-in for the Amazon mobile ads SDK, which is an ad service and is not served (see README.md,
// "stubs/"): loading reports the ad loaded; showing shows nothing, logs it and reports the ad
// dismissed.
package com.amazon.device.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {

    private static String LOG_TAG = "InterstitialAd";
    private DefaultAdListener listener = new DefaultAdListener();
    private boolean ready;

    public InterstitialAd(Context context) {
    }

    public void setListener(DefaultAdListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean loadAd() {
        ready = true;
        Log.i(LOG_TAG, "loaded");
        listener.onAdLoaded(this, new AdProperties());
        return true;
    }

    /**
     * Returns false when no ad is loaded.
     */
    public boolean showAd() {
        if (!ready) {
            return false;
        }
        ready = false;
        Log.i(LOG_TAG, "shown");
        listener.onAdDismissed(this);
        return true;
    }
}
