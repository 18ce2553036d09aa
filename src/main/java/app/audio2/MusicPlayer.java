/*
 * Streams one music track from an internal file via libGDX: load remembers the path and opens it,
 * play starts it with the given looping, stop disposes it, and a later play reopens it from that
 * path. Errors are logged, not thrown.
 */
package app.audio2;

import app.log.Logger;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

public class MusicPlayer {
	
	private String path;
	
	Music music;

	public void stop() {
		try {
			music.stop();
			music.dispose();
			music = null;
		} catch (Exception e) {
			music = null;
			Logger.logException(e, this);
		}
	}

	public void play(Boolean loop) {
		
		if (music == null) {
			load(path);
		}
		
		try {
			music.setLooping(loop);
			music.play();
		} catch (Exception e) {
			Logger.logException(e, this);
		}
	}

	public void load(String path) {
		this.path = path;
		try {
			music = Gdx.audio.newMusic(Gdx.files.internal(path));
		} catch (Exception e) {
			Logger.logException(e, this);
		}
	}

}
