// Stand-in for the Amazon mobile ads SDK (see README.md, "stubs/"): the listener of an ad's
// events, each doing nothing unless overridden.
package com.amazon.device.ads;

public class DefaultAdListener {

    public void onAdLoaded(Ad ad, AdProperties adProperties) {
    }

    public void onAdFailedToLoad(Ad ad, AdError error) {
    }

    public void onAdDismissed(Ad ad) {
    }
}
