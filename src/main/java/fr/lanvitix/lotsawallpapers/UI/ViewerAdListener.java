/*
 * Ad listener for the viewer. The load and load-failure callbacks do nothing, and dismissing an ad
 * immediately starts loading the next one.
 */
package fr.lanvitix.lotsawallpapers.UI;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.DefaultAdListener;

// Reloads the ad after it has been dismissed.
class ViewerAdListener extends DefaultAdListener {
    final ViewerActivity activity;

    ViewerAdListener(ViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad, AdProperties adProperties) {
    }

    @Override
    public void onAdFailedToLoad(Ad ad, AdError error) {
    }

    @Override
    public void onAdDismissed(Ad ad) {
        ad.loadAd();
    }
}
