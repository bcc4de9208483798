// Stand-in for the Amazon mobile ads SDK (see README.md, "stubs/"): why an ad failed to load.
// The stand-in never fails to load.
package com.amazon.device.ads;

public class AdError {
}
