// Stand-in for the Amazon mobile ads SDK (see README.md, "stubs/"): what a loaded ad is like.
package com.amazon.device.ads;

public class AdProperties {
}
