/*
 * Thin wrappers over Math: sqrt widens the float to double, and abs of Integer.MIN_VALUE stays
 * negative.
 */
package app.util;

import java.util.Random;

public class RandomUtil {
	private static Random random = new Random(System.currentTimeMillis());
	
	public static double sqrt(float value){
		return Math.sqrt(value);
	}
	
	
	public static int abs(int n){
		return Math.abs(n);
	}
}
