/*
 * Turns backslashes into forward slashes. For a path Language reports as global, it removes the
 * global prefix case-insensitively and prepends the current language's directory.
 */
package app.util;

import app.lang.Language;

public class PathResolver {
	
	private static  String base = "";

	public static String resolve(String path) {
		String p = Utils.replaceAll(path, "\\", "/");

		if (!Language.containsGlobalPath(p)) {
			return p;
		} else {
			return Language.getLanguageDir(Language.getLanguage()) + Utils.replaceAll(p, Language.globalPathPrefix, "");
		}
	}
}
