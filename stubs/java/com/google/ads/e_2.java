// Stand-in for the ad network SDK's error code, handed to a listener when no ad could be had
// (this network always delivers, so it never does).
package com.google.ads;

public enum e_2 {
}
