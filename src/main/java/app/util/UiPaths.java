package app.util;

public class UiPaths {

	public static String SUFFIX = ".ui";

	public static byte[] getUiBytes(String name) {
		// Strips ".txt" and ".ui" in any case, then appends ".ui". "Main.txt" gives
		// "UIDesign/Main.ui".
		String path = Utils.replaceAll(name, ".txt", "");
		path = Utils.replaceAll(path, SUFFIX, "");

		return Utils.readBytes("UIDesign/" + path + SUFFIX);
	}
	
}
