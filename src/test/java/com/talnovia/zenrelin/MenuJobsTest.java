/*
 * Launches WelcomeActivity under Robolectric and drives the menus by tapping widgets that are
 * found by name in the top window; private state is read through Device.field. windows reads the
 * director's visible window list, top takes its last entry, and tap finds a widget there and taps
 * its centre after the slide-in frames. Settings are static and saved to ConfigStore, so each test
 * compares against values read at its start, and restoreSettings writes the install defaults back
 * after every test.
 */
package com.talnovia.zenrelin;

import static device.Device.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.activity.BaseActivity;
import app.audio.SoundManager;
import app.io.Game;
import app.lang.Language;
import app.lang.Strings;
import app.layout.ActionSet;
import app.queue.ObjectList;
import app.ui.widget.CheckBox;
import app.ui.widget.ProgressBar;
import app.ui.widget.Widget;
import app.ui.widget.Window;
import app.zenrelin.ZenreLinActions;
import app.zenrelin.play.ZenreLinGame;
import app.util.ConfigStore;
import app.util.ScriptVariables;
import app.util.Utils;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import device.Device;
import device.ShadowAndroidGraphics;
import zenrelin.core.GameSettings;

/** J1-J4 of jobs.md, played in the real app from its launch: launch, sound/music switches, language, table choice. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Device.SCREEN, shadows = ShadowAndroidGraphics.class, instrumentedPackages = Device.GDX)
public class MenuJobsTest {
    private Device device;

    @Before
    public void setUp() {
        device = new Device(WelcomeActivity.class);
    }

    /** The settings are static and kept in the process; put back what a fresh install has. */
    @After
    public void restoreSettings() {
        GameSettings.soundOn = GameSettings.musicOn = true;
        GameSettings.sceneIndex = 6;
        GameSettings.signedIn = false;
        Language.setLanguage(Language.ENGLISH);
        // Saving matters here because the next launch reads the stored settings, not the static
        // fields.
        GameSettings.saveSettings();
    }

    private void toMenu() {
        device.launch();
        device.frames(120); // loading window, then the menu buttons slide in
        device.key(KeyEvent.KEYCODE_BACK); // closes the interstitial "Ad" over the menu
    }

    private ObjectList windows() {
        // The screen is a private field of the activity's gameApp, and its director holds the
        // visible windows with the last one on top.
        app.io.Screen screen = (app.io.Screen) field(((BaseActivity) device.activity()).gameApp, "screen");
        return (ObjectList) field(screen.getDirector(), "visibleWindows");
    }

    private Window top() {
        ObjectList w = windows();
        return (Window) w.get(w.size() - 1);
    }

    private Widget widget(String name) {
        return top().getChildren().get(name);
    }

    /** A tap in the middle of a widget of the top window, once its slide-in has ended. */
    private void tap(String name) {
        // 80 frames let the window's slide-in end; widget positions read earlier would still be
        // moving.
        device.frames(80);
        Widget w = widget(name);
        device.tap(w.getX() + w.getWidth() / 2, w.getY() + w.getHeight() / 2);
    }

    private static String file(Object texture) {
        // Only textures loaded from a file carry FileTextureData, so a texture made any other way
        // fails the cast.
        return ((FileTextureData) ((Texture) texture).getTextureData()).getFileHandle().path();
    }

    private long musicPlaying() {
        // Counts the audio's music entries that are playing, so 1 means the menu music is on and 0
        // means it is off.
        return ((List<?>) field(device.activity().getAudio(), "musics")).stream()
                .filter(m -> ((com.badlogic.gdx.audio.Music) m).isPlaying()).count();
    }

    @Test
    public void launchLoadsSettingsAndActionsStepsThroughTheListThenShowsTheMenuAndSignsInLater() {
        Device.context().getSharedPreferences("com.google.android.gms.games", Context.MODE_PRIVATE).edit()
                .putBoolean("signedIn", true).commit(); // signed in before: the silent sign-in succeeds
        // Counts are taken before launch so the asserts show what launch adds: four screen
        // corners, eight collide sounds and a fresh action set in place of the old one.
        int corners = GameSettings.screen.corners.size(), collide = ((ObjectList) field(new SoundManager(), "collideSounds")).size();
        ActionSet actions = ZenreLinActions.actions;
        GameSettings.signedIn = false;
        BaseActivity activity = (BaseActivity) device.launch();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals("frm_box2d", GameSettings.screen.getName());
        assertEquals(corners + 4, GameSettings.screen.corners.size());
        assertEquals(collide + 8, ((ObjectList) field(new SoundManager(), "collideSounds")).size());
        assertEquals(GameSettings.musicOn ? 1 : 0, musicPlaying());
        assertNotSame(actions, ZenreLinActions.actions);
        assertNotNull(ZenreLinActions.actions.findAction("balleffect0"));

        ProgressBar bar = (ProgressBar) widget("progress");
        float last = -1;
        // Each frame of the loading window must raise the progress value, so a stalled or repeated
        // step fails.
        while (top() instanceof app.zenrelin.screen.LoadingScreen) {
            float value = (Float) field(bar, "value");
            assertTrue(value > last);
            last = value;
            device.frames(1);
        }
        ScriptVariables list = new ScriptVariables();
        list.load(Utils.readText("ResourceList.txt"));
        // The bar's maximum is the resource count from ResourceList.txt, and it ends on count - 1,
        // the index of the last resource.
        assertEquals(list.getInt("count"), (Float) field(bar, "max"), 0);
        assertEquals(list.getInt("count") - 1, (Float) field(bar, "value"), 0);
        assertEquals(1, windows().size());
        assertTrue(top() instanceof app.zenrelin.screen.MainMenuScreen);
        assertNotNull("menu message 0 requested an interstitial", device.topDialog());
        // The banner either has not been made yet or is hidden on the menu.
        assertTrue(activity.adLayout == null || activity.adLayout.getVisibility() != View.VISIBLE);

        device.key(KeyEvent.KEYCODE_BACK);
        // The silent sign-in is delayed: it is still off after 6 s and on one second later.
        device.waitSeconds(6);
        assertFalse(GameSettings.signedIn);
        device.waitSeconds(1);
        assertTrue("the sign-in helper started 7 s after onCreate", GameSettings.signedIn);
    }

    @Test
    public void soundAndMusicSwitchesFlipSaveAndStartOrStopMenuMusic() {
        toMenu();
        boolean sound = GameSettings.soundOn, music = GameSettings.musicOn;
        // Each tap flips the static flag and saves it under its key. The default passed to getBool
        // is the old value, so a key that was never written fails the assert.
        tap("cmd_sound");
        assertEquals(!sound, GameSettings.soundOn);
        assertEquals(!sound, ConfigStore.getBool("ZenreLinSoundOn", sound));
        tap("cmd_music");
        assertEquals(!music, GameSettings.musicOn);
        assertEquals(!music, ConfigStore.getBool("ZenreLinMusicOn", music));
        // Turning music off stops the menu track, and turning it on again restarts it.
        assertEquals(music ? 0 : 1, musicPlaying());
        tap("cmd_music");
        assertEquals(music ? 1 : 0, musicPlaying());
        // Three music taps leave music flipped from where it started, so after the relaunch both
        // checkboxes show the flipped values and playback follows the saved music setting.
        tap("cmd_music");

        device.relaunch();
        device.frames(120);
        device.key(KeyEvent.KEYCODE_BACK);
        assertEquals(!sound, ((CheckBox) widget("cmd_sound")).isChecked());
        assertEquals(!music, ((CheckBox) widget("cmd_music")).isChecked());
        assertEquals(music ? 0 : 1, musicPlaying());
        tap("cmd_sound");
        assertEquals(sound, ((CheckBox) widget("cmd_sound")).isChecked());
        assertEquals(sound, ConfigStore.getBool("ZenreLinSoundOn", !sound));
    }

    @Test
    public void languageIsSavedAndItsFolderReloadedBackLeavesIt() {
        toMenu();
        // Picks a language other than the current one, Korean unless it is already Korean, so the
        // switch is always a change.
        int lang = Language.getLanguage() == Language.KOREAN ? Language.JAPANESE : Language.KOREAN;
        String dir = Language.getLanguageDir(lang);
        Strings texts = new Strings();
        // The expected title is read from the chosen language's folder before switching, to
        // compare with what the rebuilt menu shows.
        texts.load(Utils.readText(dir + "language.txt"));
        tap("cmd_lang");
        tap("cmd_" + lang); // cmd_2 Korean, cmd_3 Japanese
        assertEquals(lang, Language.getLanguage());
        assertEquals(lang, ConfigStore.getInt("Language", -1));
        // Choosing a language replaces the window stack with one freshly built main menu whose
        // caption, title image and font come from that folder.
        assertEquals(1, windows().size());
        assertTrue(top() instanceof app.zenrelin.screen.MainMenuScreen);
        assertEquals(texts.translate("TITLE"), field(widget("caption"), "text"));
        assertEquals(dir + "title.png", file(field(field(widget("title"), "image"), "texture")));
        assertEquals(dir + "myfont.png", file(field(Game.getRenderer(), "fontTexture")));

        device.key(KeyEvent.KEYCODE_BACK); // the interstitial of the new menu
        tap("cmd_lang");
        // Leaving the language window with back keeps the saved language.
        tap("cmd_back");
        assertEquals(lang, Language.getLanguage());
        assertEquals(lang, ConfigStore.getInt("Language", -1));
        assertTrue(top() instanceof app.zenrelin.screen.MainMenuScreen);
        assertEquals(texts.translate("TITLE"), field(widget("caption"), "text"));
    }

    @Test
    public void savedTableShowsCheckedAndTheNextMatchLoadsTheChosenOne() {
        toMenu();
        tap("cmd_sceneselect");
        // 6 is used when nothing is saved. The chosen table is 3, or 5 when 3 is already saved, so
        // the tap always moves the check.
        int saved = ConfigStore.getInt("ZenreLinSceneIndex", 6), chosen = saved == 3 ? 5 : 3;
        assertTrue(((CheckBox) widget(String.valueOf(saved))).isChecked());
        tap(String.valueOf(chosen));
        assertEquals(chosen, GameSettings.sceneIndex);
        assertEquals(chosen, ConfigStore.getInt("ZenreLinSceneIndex", -1));
        assertTrue(((CheckBox) widget(String.valueOf(chosen))).isChecked());
        // The table checkboxes are named by index and act as a group: checking one unchecks the
        // one that was saved.
        assertFalse(((CheckBox) widget(String.valueOf(saved))).isChecked());
        tap("cmd_back");
        assertTrue(top() instanceof app.zenrelin.screen.MainMenuScreen);

        device.key(KeyEvent.KEYCODE_BACK);
        tap("cmd_vsplayer");
        ZenreLinGame match = GameSettings.world.getScene();
        // The match picks its background and puck images by the chosen index, for example
        // background3.png for table 3.
        assertEquals("Picture/ZenreLin/background" + chosen + ".png", file(field(field(match, "background"), "texture")));
        assertEquals("Picture/ZenreLin/ball" + chosen + ".png", file(field(field(field(match, "puck"), "sprite"), "texture")));
    }
}
