// Stand-in for the ad network SDK's ad sizes; b is the phone banner.
package com.google.ads;

public class g {
	public static final g b = new g(320, 50);

	final int width;
	final int height;

	g(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
