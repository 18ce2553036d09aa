// Stand-in for the ad network SDK's ad (what banners and interstitials are to their listener).
package com.google.ads;

public interface Ad {
}
