// Stand-in for the ad network SDK's ad request.
package com.google.ads;

public class d_2 {
}
