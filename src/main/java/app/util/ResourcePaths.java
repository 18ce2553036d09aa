/*
 * Builds and reads resource files by type code. getPrefix picks the folder and getExtension the
 * suffix. loadBytes strips every occurrence of the extension, appends it once and reads prefix
 * plus name through Utils.
 */
package app.util;

/**
 * 资源路径工具类
 *
 */
public class ResourcePaths {
	public static int IMAGE_MODULE = 0;
	public static int ANIMATION = 1;
	public static int MAP = 2;

	public static String getPrefix(int type) {
		String path = BlankText.getEmpty();

		if (type == ResourcePaths.IMAGE_MODULE) {
			path += "Animation/ImageMoudle/";
		}

		if (type == ResourcePaths.ANIMATION) {
			path += "Animation/Animation/";
		}

		if (type == ResourcePaths.MAP) {
			path += "Map/";
		}

		return path;
	}

	/**
	 * Example: type ANIMATION with "hero" or "hero.ANM" both read "Animation/Animation/hero.anm",
	 * since the removal ignores case.
	 */
	public static byte[] loadBytes(String path, int type) {
		String ext = getExtension(type);

		path = Utils.replaceAll(path, ext, "");
		path += ext;

		String prefix = getPrefix(type);
		return Utils.readBytes(prefix + path);
	}

	public static String getExtension(int type) {
		// Default used when type matches none of the three constants.
		String ext = ".\ufffd\ufffd\ufffd\ufffd\ufffd\u30e7\u88ab\ufffd\ufffd\ufffd";
		if (type == ResourcePaths.IMAGE_MODULE) {
			ext = ".imd";
		} else if (type == ResourcePaths.ANIMATION) {
			ext = ".anm";
		} else if (type == ResourcePaths.MAP) {
			ext = ".map";
		}

		return ext;
	}
}
