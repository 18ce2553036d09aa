/*
 * Supplies empty strings; getEmpty ignores the reassignable EMPTY field.
 */
package app.util;

/**
 * 空文本工具类
 *
 */
public class BlankText {

	public static String EMPTY = "";

	public static String getEmpty() {
		return "";
	}

}
