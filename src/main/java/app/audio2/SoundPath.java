/*
 * Prefixes a sound name with the "Sound/" folder, so "hit.wav" becomes "Sound/hit.wav".
 */
package app.audio2;

public class SoundPath {
	public static String resolve(String name) {
		return "Sound/" + name;
	}
}
