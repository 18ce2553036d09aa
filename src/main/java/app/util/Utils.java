/*
 * Static helpers for random numbers, string slicing, case-insensitive replacement, separator
 * splitting and reading internal files through libGDX. replaceAll builds on left and right, and
 * split rewrites separators to a private-use character before calling String.split.
 */
package app.util;

import app.queue.ObjectList;
import com.badlogic.gdx.Gdx;

import java.io.File;
import java.io.UnsupportedEncodingException;

public class Utils {

	static Runtime r = Runtime.getRuntime();
	// 分割时使用的临时分隔符(私用区字符)
	static String delimiter = String.valueOf('\ue999');
	static String fileSeparator = File.separator;

	public static double randomUnit(){
		return Math.random();
	}

	public static double sqrt(float value) {
		return Math.sqrt(value);
	}

	public static int randomBelow(int i) {
		return randomRange(0, i);
	}

	/**
	 * Math.random is below 1, so for a non-negative start the truncated result lies in [start,
	 * stop); randomBelow(6) gives 0 to 5.
	 */
	public static int randomRange(int start, int stop) {
		return (int) (Math.random() * (stop - start) + start);
	}

	public static String errorMessage(Exception e) {
		e.printStackTrace();
		return e.getLocalizedMessage();
	}

	public static String readText(String path){
		byte[] r = Gdx.files.internal(path).readBytes();
		String result = "";
		try {
			result = new String(r, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String left(String value, int length){
		return value.substring(0,length);
	}

	public static String substring(String value, int start, int length){
		return value.substring(start, start+length);
	}

	public static String replaceAll(String value, String substring, String replacement){
		// 不区分大小写地替换所有匹配
		String upperSubstring = substring.toUpperCase();
		int substringLength = substring.length();
		int replacementLength = replacement.length();
		int index = 0;
		while(true){
			int found = value.toUpperCase().indexOf(upperSubstring, index);
			// Resuming after the inserted replacement keeps text it introduced from being matched
			// again. Example: ("a.TXT", ".txt", "") finds 1 and returns "a".
			index = found + replacementLength;
			if(found == -1){
				return value;
			}
			value = left(value, found) + replacement + right(value, value.length() - found - substringLength);
		}
	}

	public static boolean equalsSafe(String s1, String s2){
		if(s1 == null){
			s1 = "";
		}
		if(s2 == null){
			s2 = "";
		}

		return s1.equals(s2);
	}

	public static float abs(float n){
		return Math.abs(n);
	}

	public static int indexOf(String value, String substring){
		return value.indexOf(substring);
	}

	public static int length(String value){
		return value.length();
	}

	/**
	 * Returns the last offset characters; right(s, 0) returns nothing.
	 */
	public static String right(String value, int offset){
		return value.substring(length(value)-offset);
	}



	public static byte[] readBytes(String path){
		return Gdx.files.internal(path).readBytes();
	}




	/**
	 * 按指定内容分割
	 */
	public static ObjectList split(String text, String defStr) {
		// Concatenation turns a null argument into the text "null" instead of throwing.
		text = text + "";
		defStr = defStr + "";

		ObjectList arrays = new ObjectList();
		// An empty text or separator yields a list holding one empty string.
		if (text.equals("") || defStr.equals("")) {
			arrays.add("");
		} else {

			try {
				text = text.replace(defStr, delimiter);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}

			// String.split drops trailing empty fields, so one is added back below when text ends
			// with the separator: "a*VAR*b*VAR*" splits into a, b and an empty field.
			String[] equalsChar = text.split(delimiter);

			arrays = new ObjectList();
			for (int i = 0; i < equalsChar.length; i++) {
				arrays.add(equalsChar[i]);
			}
			if(right(text, 1).equals(delimiter)){
				arrays.add("");
			}

		}
		return arrays;
	}

	public static String toUpper(String str){
		return str.toUpperCase();
	}

}
