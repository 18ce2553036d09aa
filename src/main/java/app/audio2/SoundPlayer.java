/*
 * Holds one libGDX Sound from an internal file: load replaces it, play starts another playback,
 * and stop halts every playing instance. Errors are logged, not thrown.
 */
package app.audio2;

import app.log.Logger;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

public class SoundPlayer {

	Sound sound;
	
	public void stop() {
		try {
			sound.stop();
		} catch (Exception e) {
			Logger.logException(e, this);
		}
	}

	public void load(String path) {
		try {
			sound = Gdx.audio.newSound(Gdx.files.internal(path));
		} catch (Exception e) {
			Logger.logException(e, this);
		}
	}

	public void play() {
		try {
			sound.play();
		} catch (Exception e) {
			Logger.logException(e, this);
		}
	}
}
