/*
 * Converts between strings and numbers without throwing. A string that fails to parse, such as
 * "12a", null or an out-of-range integer, is logged and yields 0.
 */
package app.util;

import app.log.Logger;

public class NumberParser {

	public static double parseDouble(String value){
		double result = 0.0;
		try {
			result = Double.valueOf(value);
		} catch (Exception e) {
			Logger.logException(e, null);
		}
		return result;
	}

	public static String intToString(int value) {
		return String.valueOf(value);
	}

	public static int parseInt(String value){
		int result = 0;
		try {
			result = Integer.valueOf(value);
		} catch (Exception e) {
			Logger.logException(e, null);
		}
		return result;
	}

}
