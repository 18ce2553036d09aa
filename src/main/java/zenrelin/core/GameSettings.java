/*
 * Holds process-wide static state: the physics world, the layout screen, side and mode ids, audio
 * flags, message ids and the message listener. Options and per-difficulty AI records are read and
 * written through ConfigStore under fixed keys, with defaults when a key is absent.
 */
package zenrelin.core;

import app.audio.SoundManager;
import zenrelin.physics.PhysicsWorld;
import app.zenrelin.screen.GameMessageListener;
import app.lang.Language;
import app.util.ConfigStore;
import app.util.NumberParser;

/**
 * Global mutable settings shared across screens, physics, and persistence.
 */
public class GameSettings {
    /**
     * Not assigned here, so it stays null until other code sets it; ComputerController copies it
     * when constructed.
     */
    public static PhysicsWorld world;
    public static GameScreen screen = new GameScreen();

    /**
     * Side ids are arbitrary distinct ints compared with ==. Neither is 0, so PhysicsWorld's
     * initial currentSide of 0 matches no side.
     */
    public static int player1Side = 99;
    public static int player2Side = 100;
    public static int sceneIndex = 6;
    public static int aiLevel = 0;
    public static int modeVsAi = 0;
    public static int modeTwoPlayers = 1;
    /**
     * Starts as modeVsAi; the menu sets it before each match.
     */
    public static int gameMode = modeVsAi;
    public static boolean soundOn = true;
    public static boolean musicOn = true;

    public static int message0 = 0;
    public static int message1 = 1;
    public static int message2 = 2;
    public static int message3 = 3;
    public static int message4 = 4;
    public static int message5 = 5;
    public static int message6 = 6;
    public static int message7 = 7;
    public static int message8 = 8;
    public static int message9 = 9;
    public static int message10 = 10;
    public static int message11 = 11;
    public static int message12 = 12;
    public static int message13 = 13;

    public static boolean signedIn = false;
    public static GameMessageListener messageListener = new GameMessageListener();

    /**
     * Records are keyed per level, so difficulty 3 reads vsaiwin3; a level with no stored record
     * gives 0.
     */
    public static int getAiWins(int difficulty){
        return ConfigStore.getInt("vsaiwin"+ NumberParser.intToString(difficulty),0);
    }

    /**
     * refreshRoot runs first so the layout exists. loadSettings runs before the music check, so
     * the saved musicOn decides whether menu music starts.
     */
    public static void initialize(){
        screen.refreshRoot();
        loadSettings();
        SoundManager.loadSounds();
        if(musicOn) {
            SoundManager.playMenuMusic();
        }
    }

    public static void setAiWins(int difficulty, int wins){
        ConfigStore.putInt("vsaiwin"+ NumberParser.intToString(difficulty),wins);
    }

    public static int getAiLosses(int difficulty){
        return ConfigStore.getInt("vsailose"+ NumberParser.intToString(difficulty),0);
    }

    public static void saveSettings(){
        ConfigStore.putInt("ZenreLinSceneIndex", sceneIndex);
        ConfigStore.putBool("ZenreLinSoundOn", soundOn);
        ConfigStore.putBool("ZenreLinMusicOn", musicOn);
        ConfigStore.putInt("Language", Language.getLanguage());
    }

    public static void setAiLosses(int difficulty, int losses){
        ConfigStore.putInt("vsailose"+ NumberParser.intToString(difficulty),losses);
    }

    /**
     * Defaults match the field initializers, so a first run with nothing stored keeps scene 6 and
     * sound and music on.
     */
    public static void loadSettings(){
        sceneIndex = ConfigStore.getInt("ZenreLinSceneIndex", 6);
        soundOn = ConfigStore.getBool("ZenreLinSoundOn", true);
        musicOn = ConfigStore.getBool("ZenreLinMusicOn", true);
        Language.setLanguage(ConfigStore.getInt("Language", Language.ENGLISH));
    }
}
