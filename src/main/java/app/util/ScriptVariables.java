/*
 * Stores named script variables of five kinds (string, script, int, double and bool) in separate
 * maps, with one shared descriptions map and optional enum choices for strings. load parses a
 * serialized list with marker separators and fills the maps through the ensure and set methods.
 * The getters return a default when a name is missing.
 */
package app.util;

import app.queue.ObjectList;
import app.queue.ObjectMap;

/**
* 脚本变量类
*/
public class ScriptVariables {
	private static String OBJECT_MARK = "(Obj:!?!)";
	public static String TYPE_LABEL_STRING = "字符串";
	public static String TYPE_LABEL_OBJECT = "对象";
	public static String TYPE_LABEL_INT = "Int型";
	public static String TYPE_LABEL_DOUBLE = "Double型";
	public static String TYPE_LABEL_BOOL = "布尔型";
	public static String TYPE_LABEL_UNKNOWN = "未知";
	public static String TYPE_LABEL_SCRIPT = "脚本";

	ObjectMap rawValues = new ObjectMap();

	/** String型 */
	ObjectMap stringValues = new ObjectMap();

	/** 脚本值列表 */
	ObjectMap scriptValues = new ObjectMap();

	ObjectMap intValues = new ObjectMap(); // int型

	ObjectMap doubleValues = new ObjectMap(); // double型

	ObjectMap boolValues = new ObjectMap(); // bool型

	/**
	 * Keyed by variable name across all kinds, so two kinds sharing a name share one description.
	 */
	ObjectMap descriptions = new ObjectMap();

	/**
	 * Maps a string variable's name to the list of its enum choices.
	 */
	ObjectMap enumValues = new ObjectMap();

	private String varPattern = "*VAR(" + OBJECT_MARK + ")*";
	private String varpPattern = "*VARP(" + OBJECT_MARK + ")*";
	private String enumPattern = "*ENUM(" + OBJECT_MARK + ")*";

	private String varMarker = "*VAR*";
	private String varpMarker = "*VARP*";
	private String enumMarker = "*ENUM*";

	private String varTag = "#VAR#";
	private String varpTag = "#VARP#";
	private String enumTag = "#ENUM#";
	
	/**
	 * Initialised true and never changed by this class, so the set methods create any missing
	 * variable.
	 */
	private boolean autoCreate = true;

	/**
	 * 加载Enum(枚举) Value
	 */
	private void loadEnum(String name, String enumV) {
		// Null or empty enum text stores nothing, since equalsSafe treats null as empty.
		if (!Utils.equalsSafe(enumV,"")) {
			ObjectList enumAry = new ObjectList();
			// Example: "Red*ENUM*Blue" stores the list Red, Blue under the name.
			enumAry = Utils.split(enumV, enumMarker);
			enumValues.put(name, enumAry);
		}
	}

	/**
	 * 清空所有数据
	 */
	public void clearAll() {
		rawValues.clear();
		doubleValues.clear();
		stringValues.clear();
		intValues.clear(); // int型
		boolValues.clear(); // bool型
		descriptions.clear();
		scriptValues.clear();
		enumValues.clear();
	}

	/**
	 * 加载脚本变量
	 */
	public void load(String s) {
		// Clearing first means a load replaces every variable rather than merging.
		clearAll();

		if (s != null && !Utils.equalsSafe(s,"")) {
			// Entries are separated by *VAR* and fields by *VARP*: name, value, type tag,
			// description and, for STR, the enum list. For example,
			// "hp*VARP*10*VARP*INT*VARP*health" sets int hp to 10 with description health.
			ObjectList varAry = Utils.split(s, varMarker);

			for (int i = 0; i < varAry.size(); i++) {
				ObjectList values = Utils.split((String)varAry.get(i), varpMarker);

				String n = (String)values.get(0);

				// The type checks are independent, and an entry with an unknown tag is skipped.
				if (Utils.equalsSafe((String)values.get(2),"STR")) {
					ensureString(n);
					setString(n, (String)values.get(1), (String)values.get(3));
					// 加载Enum(枚举) Value
					loadEnum(n, (String)values.get(4));
				}
				if (Utils.equalsSafe((String)values.get(2),"SCRIPT")) {
					ensureScript(n);
					setScript(n, (String)values.get(1), (String)values.get(3));
				}
				if (Utils.equalsSafe((String)values.get(2),"INT")) {
					ensureInt(n);
					// A value that fails to parse is logged and stored as 0.
					setInt(n, NumberParser.parseInt((String)values.get(1)),
							(String)values.get(3));
				}
				if (Utils.equalsSafe((String)values.get(2),"DBL")) {
					ensureDouble(n);
					setDouble(n, NumberParser.parseDouble((String)values.get(1)),
							(String)values.get(3));
				}
				if (Utils.equalsSafe((String)values.get(2),"BOOL")) {
					ensureBool(n);
					// Only the exact text "0" is false; any other value, even "false", becomes
					// true.
					if (Utils.equalsSafe("0",(String)values.get(1))) {
						setBool(n, false, (String)values.get(3));
					} else {
						setBool(n, true, (String)values.get(3));
					}
				}
			}
		}
	}


	/**
	* 设置实数型变量
	*/
	public void setDouble(String key, double value, String description) {
		// Both branches replace value and description; when the key is absent and autoCreate is
		// off, nothing is stored.
		if (doubleValues.containsKey(key)) {
			doubleValues.remove(key);
			doubleValues.put(key, value);
			descriptions.remove(key);
			descriptions.put(key, description);
		} else if (autoCreate) {
			ensureDouble(key);
			doubleValues.remove(key);

			doubleValues.put(key, value);

			descriptions.remove(key);
			descriptions.put(key, description);
		}
	}

	/**
	* 设置整型变量
	*/
	public void setInt(String key, int value, String description) {
		// Mirrors setDouble for int values, as setString, setBool and setScript do for theirs.
		if (intValues.containsKey(key)) {
			
			intValues.remove(key);
			
			intValues.put(key, value);

			descriptions.remove(key);
			descriptions.put(key, description);
		} else if (autoCreate) {
			ensureInt(key);
			intValues.remove(key);

			intValues.put(key, value);

			descriptions.remove(key);
			descriptions.put(key, description);
		}
	}

	/**
	* 设置String型变量
	*/
	public void setString(String key, String value, String description) {
		if (stringValues.containsKey(key)) {
			stringValues.remove(key);
			stringValues.put(key, value);

			descriptions.remove(key);
			descriptions.put(key, description);
		} else if (autoCreate) {
			ensureString(key);
			stringValues.remove(key);
			stringValues.put(key, value);

			descriptions.remove(key);
			descriptions.put(key, description);
		}
	}

	public void setBool(String key, boolean value, String description) {
		if (boolValues.containsKey(key)) {

			boolValues.remove(key);
			boolValues.put(key, value);

			descriptions.remove(key);
			descriptions.put(key, description);
		} else if (autoCreate) {
			ensureBool(key);

			boolValues.remove(key);
			boolValues.put(key, value);

			descriptions.remove(key);
			descriptions.put(key, description);
		}
	}

	/**
	 * 获取字符串值
	 */
	public String getString(String key) {
		if (stringValues.containsKey(key)) {
			return (String)stringValues.get(key);
		} else {
			// 找不到就返回空字符串
			return "";
		}
	}

	public void setScript(String key, String value, String description) {
		if (scriptValues.containsKey(key)) {

			scriptValues.remove(key);
			scriptValues.put(key, value);

			descriptions.remove(key);
			descriptions.put(key, description);
		} else if (autoCreate) {
			ensureScript(key);

			scriptValues.remove(key);
			scriptValues.put(key, value);

			descriptions.remove(key);
			descriptions.put(key, description);
		}
	}

	/**
	 * 确保字符串值存在
	 */
	public void ensureString(String key) {
		// Adds a name with an empty value only if absent, so an existing value is never
		// overwritten; load calls it before each set.
		if (!stringValues.containsKey(key)) {
			stringValues.put(key, "");
		}
	}
	
	public void ensureScript(String key) {
		if (!scriptValues.containsKey(key)) {
			scriptValues.put(key, "");
		}
	}

	public void ensureDouble(String key) {
		if (!doubleValues.containsKey(key)) {
			doubleValues.put(key, 0.0);
		}
	}

	/**
	 * 获取整型变量的值
	 */
	public int getInt(String key) {
		// 如果包含key,就会获取对应的值
		if (intValues.containsKey(key)) {
			// setInt and ensureInt store boxed Integers, so the cast and unboxing succeed.
			return (Integer)intValues.get(key);
			// 如果找不到就返回0
		} else {
			return 0;
		}
	}

	public void ensureInt(String key) {
		if (!intValues.containsKey(key)) {
			intValues.put(key, 0);
		}
	}

	public boolean getBool(String key) {
		// 如果包含key,就会获取对应的值
		if (boolValues.containsKey(key)) {
			return (Boolean)boolValues.get(key);
			// 如果找不到就返回false
		} else {
			return false;
		}
	}

	public void ensureBool(String key) {
		if (!boolValues.containsKey(key)) {
			boolValues.put(key, false);
		}
	}

}
