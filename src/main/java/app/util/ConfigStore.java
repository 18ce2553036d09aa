/*
 * Persists integer and boolean settings in the libGDX preferences store named "Config". The store
 * opens when the class initialises, so Gdx.app must exist by first use. Each put flushes at once,
 * and each get returns the given default for a missing key.
 */
package app.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * 配置缓存类
 *
 */
public class ConfigStore {

	private static Preferences preferences = Gdx.app
			.getPreferences("Config");

	public static void putInt(String key, int value) {
		preferences.putInteger(key, value);
		preferences.flush();
	}

	public static void putBool(String key, boolean value) {
		preferences.putBoolean(key, value);
		preferences.flush();
	}

	public static int getInt(String key, int def) {
		return preferences.getInteger(key, def);
	}

	public static boolean getBool(String key, boolean def) {
		return preferences.getBoolean(key, def);
	}
}
