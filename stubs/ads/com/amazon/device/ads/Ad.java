// Stand-in for the Amazon mobile ads SDK, which is an ad service and is not served: an ad that
// can be (re)loaded. See README.md, "stubs/".
package com.amazon.device.ads;

public interface Ad {

    boolean loadAd();
}
