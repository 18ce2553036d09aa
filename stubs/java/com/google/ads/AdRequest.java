// Stand-in for the ad network SDK's ad request.
package com.google.ads;

/**
 * ErrorCode here has no constants, unlike the SDK's, which has NO_FILL, NETWORK_ERROR and others.
 */
public class AdRequest {
	// The error code handed to a listener when no ad could be had (this network always delivers, so
	// it never does).
	public enum ErrorCode {
	}
}
