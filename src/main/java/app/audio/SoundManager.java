/*
 * Keeps all game audio in static players shared across the app. loadSounds fills the players and
 * lists and must run before playCollide, which reads collideSounds by soundIndex. Music methods
 * check GameSettings.musicOn and effect methods check soundOn; both skip silently when their flag
 * is off. stopMusic and stopSounds loop over musicList and soundList, so they only reach players
 * added there.
 */
package app.audio;

import zenrelin.core.GameSettings;
import zenrelin.core.PhysicsConstants;
import app.queue.ObjectList;
import app.audio2.MusicPlayer;
import app.audio2.SoundPath;
import app.audio2.SoundPlayer;

public class SoundManager {
	private static MusicPlayer menuMusic = new MusicPlayer();
	private static ObjectList collideSounds = new ObjectList();
	private static SoundPlayer goalSound = new SoundPlayer();
	private static SoundPlayer startSound = new SoundPlayer();
	private static SoundPlayer winSound = new SoundPlayer();
	private static SoundPlayer loseSound = new SoundPlayer();

	private static MusicPlayer gameMusic = new MusicPlayer();

	private static ObjectList musicList = new ObjectList();
	private static ObjectList soundList = new ObjectList();

	/**
	 * Picks which collide player playCollide uses; any caller can change it, and it must stay
	 * below collideSounds.size().
	 */
	public static int soundIndex = 0;

	public static void playMenuMusic() {
		if (GameSettings.musicOn) {
			// Both tracks are stopped first, so menu and game music never overlap.
			stopMusic();
			menuMusic.play(true);
		}
	}

	public static void playGameMusic() {
		if (GameSettings.musicOn) {
			stopMusic();
			gameMusic.play(true);
		}
	}

	/**
	 * Each call appends to all three lists again, so a second call doubles their entries.
	 */
	public static void loadSounds() {
		// One collide player is made per tableCount slot, all from the same file. soundIndex must
		// stay below tableCount or playCollide fails.
		for (int i = 0; i < PhysicsConstants.tableCount; i++) {
			SoundPlayer collide = new SoundPlayer();
			collide.load(SoundPath.resolve("AirHockey/collide0" + ".wav"));
			collideSounds.add(collide);
		}
		goalSound.load(SoundPath.resolve("ZenreLin/goal" + ".ogg"));

		menuMusic.load(SoundPath.resolve("ZenreLin/menu" + ".ogg"));

		startSound.load(SoundPath.resolve("ZenreLin/start" + ".mp3"));

		gameMusic.load(SoundPath.resolve("ZenreLin/game" + ".mp3"));

		winSound.load(SoundPath.resolve("ZenreLin/win" + ".mp3"));
		loseSound.load(SoundPath.resolve("ZenreLin/lose" + ".mp3"));

		musicList.add(menuMusic);
		musicList.add(gameMusic);

		// Only win and lose are registered here, so stopSounds stops just those two. Goal, start
		// and collide sounds keep playing.
		soundList.add(winSound);
		soundList.add(loseSound);
	}

	public static void stopSounds() {
		for (int i = 0; i < soundList.size(); i++) {
			((SoundPlayer) soundList.get(i)).stop();
		}
	}

	public static void stopMusic() {
		for (int i = 0; i < musicList.size(); i++) {
			((MusicPlayer) musicList.get(i)).stop();
		}
	}

	public static void playCollide() {
		// With sound off nothing plays and the index is not checked.
		if (GameSettings.soundOn) {
			((SoundPlayer) collideSounds.get(soundIndex)).play();
		}
	}

	public static void playGoal() {
		if (GameSettings.soundOn) {
			goalSound.play();
		}
	}

	public static void playStart() {
		if (GameSettings.soundOn) {
			startSound.play();
		}
	}

	public static void playWin() {
		if (GameSettings.soundOn) {
			winSound.play();
		}
	}

	public static void playLose() {
		if (GameSettings.soundOn) {
			loseSound.play();
		}
	}
}
