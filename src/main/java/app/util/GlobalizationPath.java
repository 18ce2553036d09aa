/*
 * Holds the folder prefix for localized resources; getPath returns the current, reassignable
 * value.
 */
package app.util;

public class GlobalizationPath {
	public static String PATH = "Globalization/";
	
	public static String getPath() {
		return PATH;
	}
}
