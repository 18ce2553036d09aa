/*
 * Plays matches through the launched app's taps and keys, and reaches into the static world in
 * GameSettings to place the puck, add points and read the paddle joints, so each rule is checked
 * on the live physics and window stack. launch runs before every test and leaves the main menu
 * with the ad closed. startMatch must come next, because it sets the game field that waitFor,
 * goal, windows and endMatch all read. A goal is made by putting a stopped, awake puck in a pocket
 * and stepping frames. windows and textureHandle read private fields by reflection.
 */
package app.zenrelin.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.io.Game;
import app.io.SpriteRenderer;
import app.queue.ObjectList;
import app.ui.widget.WindowManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.talnovia.zenrelin.WelcomeActivity;
import device.Device;
import device.ShadowAndroidGraphics;
import zenrelin.core.GameSettings;
import zenrelin.physics.PuckBody;

/** The match jobs J5-J9 and J17 and the rules they rest on, played in the real app from the main menu (design pixels, player 1 above y 400). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Device.SCREEN, shadows = ShadowAndroidGraphics.class, instrumentedPackages = Device.GDX)
public class MatchRulesTest {
    /**
     * Y positions just beyond the top and bottom edges; a puck put there counts as a goal in that
     * pocket, the top one being player 1's goal.
     */
    private static final int TOP_POCKET = -45, BOTTOM_POCKET = 845;
    private Device device;
    /**
     * Set by startMatch and read by every helper that waits on or reports the match, so those
     * helpers fail with a null pointer if called before a match starts.
     */
    private ZenreLinGame game;

    @Before
    public void launch() {
        device = new Device(WelcomeActivity.class);
        device.launch();
        device.frames(200); // loading window, then the menu buttons slide in
        device.key(KeyEvent.KEYCODE_BACK); // closes the interstitial "Ad" shown over the menu
    }

    /** From the menu: vs AI at a level (buttons 0..4), or two players when level < 0. */
    private void startMatch(int level) {
        // Taps are in design pixels: the two-player button is at y 372, and the vs-AI button at
        // 292 opens level buttons spaced 80 apart from 232, so level 3 taps y 472 once the 60
        // slide-in frames are over.
        if (level < 0) {
            device.tap(240, 372);
        } else {
            device.tap(240, 292);
            device.frames(60);
            device.tap(240, 232 + 80 * level);
        }
        // The scene is read right after the tap; the wait that follows holds until its rally is
        // actually running.
        game = GameSettings.world.getScene();
        waitFor(ZenreLinGame.STATE_RUNNING);
    }

    private void waitFor(int state) {
        // Steps one frame at a time for at most 600 frames and stops as soon as the state matches;
        // if the state never comes, the assert fails with the last state seen.
        for (int i = 0; i < 600 && game.getCurrentState() != state; i++) device.frames(1);
        assertEquals(state, game.getCurrentState());
    }

    private void putPuck(float x, float y) {
        PuckBody puck = GameSettings.world.getBall();
        puck.setX(x);
        puck.setY(y);
        // Stopping clears any velocity, and waking the body makes the next physics step act on the
        // new position instead of leaving a sleeping body where it was.
        puck.stop();
        puck.getBody().setAwake(true);
    }

    private void goal(int pocketY) {
        // Goals are placed only during play, so a goal right after an earlier one first waits out
        // the scoring and ready phases; the frames before and after let the rally settle and let
        // the goal be detected.
        waitFor(ZenreLinGame.STATE_RUNNING);
        device.frames(3);
        putPuck(240, pocketY);
        device.frames(3);
    }

    private String windows() throws Exception {
        Field f = WindowManager.class.getDeclaredField("visibleWindows");
        f.setAccessible(true);
        // The window list is a private field of the WindowManager that hosts the game screen.
        // Names are joined in list order, so the game screen comes first and an overlay such as
        // PauseScreen follows it.
        ObjectList l = (ObjectList) f.get(game.getScreen().getHost());
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < l.size(); i++) s.append(' ').append(l.get(i).getClass().getSimpleName());
        return s.toString().trim();
    }

    /** Ends the match from 6:0 (or 0:6) with a real goal in the given pocket, then waits for the replay window. */
    private void endMatch(int pocketY) {
        // A top-pocket goal scores for player 2, so player 2 first gets six points and the real
        // goal makes it 0:7; the bottom pocket does the same for player 1.
        for (int i = 0; i < 6; i++) {
            if (pocketY == TOP_POCKET) GameSettings.world.scorePlayer2();
            else GameSettings.world.scorePlayer1();
        }
        goal(pocketY);
        waitFor(ZenreLinGame.STATE_END);
        device.frames(3);
        device.key(KeyEvent.KEYCODE_BACK); // closes the interstitial "Ad" over the replay window
    }

    private int textureHandle() throws Exception {
        Field f = SpriteRenderer.class.getDeclaredField("whiteTexture");
        f.setAccessible(true);
        // The handle of the renderer's private white texture is 0 once the texture is disposed and
        // nonzero after it is rebuilt.
        return ((Texture) f.get(Game.getRenderer())).getTextureObjectHandle();
    }

    /** J5: the computer drives player 1 at 30 + 10 x level Hz, chasing a puck in its half and going home otherwise. */
    @Test
    public void computerDrivesPlayer1AtItsLevel() {
        startMatch(3);
        // Level 3 gives 30 + 10 x 3 = 60 Hz for player 1's joint.
        assertEquals(60f, GameSettings.world.getJoint1().getFrequency(), 0.01f);
        putPuck(100, 600); // in the other half: the paddle keeps its home point
        device.frames(2);
        // Joint targets are scaled by 32 into the design pixels used here; (240, 120) is player
        // 1's home point in the top half.
        assertEquals(new Vector2(240, 120), GameSettings.world.getJoint1().getTarget().cpy().scl(32));

        putPuck(330, 300); // enters its half: it goes for the puck
        device.frames(2);
        Vector2 target = GameSettings.world.getJoint1().getTarget().cpy().scl(32);
        // The 2-pixel tolerance allows for the puck moving during the two frames before the target
        // is read.
        assertEquals(GameSettings.world.getBall().getX(), target.x, 2);
        assertEquals(GameSettings.world.getBall().getY(), target.y, 2);
    }

    /** J6: each paddle follows touches in its own half and stops at the half line. */
    @Test
    public void paddlesStayInTheirOwnHalves() {
        startMatch(-1);
        // The puck is parked in a bottom corner, away from both drag paths.
        putPuck(60, 760);
        device.drag(240, 680, 100, 200, 10);
        device.frames(10);
        // Player 2 is dragged up to y 200 but halts at y 440, which is 40 below the half line at
        // 400. Player 1, dragged down to y 700, halts at 360, which is 40 above it. In both cases
        // x follows the touch.
        assertEquals(100, GameSettings.world.getPlayer2().getX(), 2);
        assertEquals(440, GameSettings.world.getPlayer2().getY(), 1);
        device.drag(240, 120, 400, 700, 10);
        device.frames(10);
        assertEquals(400, GameSettings.world.getPlayer1().getX(), 2);
        assertEquals(360, GameSettings.world.getPlayer1().getY(), 1);
    }

    /** J7: a goal scores for the other side and celebrates, a new rally starts; at 7 the result is saved and the replay window shows. */
    @Test
    public void goalScoresForTheOtherSideAndSevenEndsTheGame() throws Exception {
        startMatch(2);
        // Counters are read before play, so the asserts below check the change this match makes
        // and not values left by earlier runs.
        int wins = GameSettings.getAiWins(2), losses = GameSettings.getAiLosses(2);

        goal(TOP_POCKET); // player 1's goal: player 2 scores
        assertEquals(ZenreLinGame.STATE_SCORING, game.getCurrentState());
        assertEquals("0:1", game.getScore1() + ":" + game.getScore2());
        // The score board holds the celebration effects started by the goal, so a count above zero
        // shows they began.
        assertTrue("celebration effects", game.getScoreBoard().getCount() > 0);
        waitFor(ZenreLinGame.STATE_READY);
        waitFor(ZenreLinGame.STATE_RUNNING);
        // After the two phase waits the rally is running again, and a bottom-pocket goal now
        // scores for player 1.
        goal(BOTTOM_POCKET);
        assertEquals("1:1", game.getScore1() + ":" + game.getScore2());

        // Five more top goals take the score from 1:1 to 1:6. The dialog count is taken before the
        // seventh goal, so only the result message is counted.
        for (int i = 0; i < 5; i++) goal(TOP_POCKET);
        int dialogs = ShadowDialog.getShownDialogs().size();
        goal(TOP_POCKET);
        assertEquals("1:7", game.getScore1() + ":" + game.getScore2());
        // Game over comes first and END follows; the replay window then opens over the game
        // screen.
        waitFor(ZenreLinGame.STATE_GAME_OVER);
        waitFor(ZenreLinGame.STATE_END);
        device.frames(3);
        assertEquals("GameScreen ReplayScreen", windows());
        // Player 2 has won a level-2 match, which adds one to the level-2 win counter and leaves
        // the losses as they were.
        assertEquals(wins + 1, GameSettings.getAiWins(2));
        assertEquals(losses, GameSettings.getAiLosses(2));
        assertEquals("result message reached the activity", dialogs + 1, ShadowDialog.getShownDialogs().size());
    }

    /** J9: replay starts a new rally at 0:0; back leaves only the main menu. */
    @Test
    public void replayStartsAgainAndBackLeavesOnlyTheMenu() throws Exception {
        startMatch(-1);
        endMatch(TOP_POCKET);
        device.tap(240, 362); // cmd_replay
        // Replay resets the score at once, before the new rally is running.
        assertEquals("0:0", game.getScore1() + ":" + game.getScore2());
        assertEquals("GameScreen", windows());
        waitFor(ZenreLinGame.STATE_RUNNING);
        // This match ends at 7:0 in the other pocket, so both ways of ending lead to the same
        // replay window.
        endMatch(BOTTOM_POCKET);
        device.tap(240, 442); // cmd_back
        assertEquals("MainMenuScreen", windows());
    }

    /** J8: back pauses and freezes the match (back again resumes, not a second pause); every second pause brings an interstitial. */
    @Test
    public void backKeyPausesUntilResumeAndBackGoesToTheMenu() throws Exception {
        startMatch(-1);
        device.key(KeyEvent.KEYCODE_BACK);
        // The first back press pauses without an interstitial, so the pause window sits directly
        // over the game screen.
        assertEquals(ZenreLinGame.STATE_PAUSED, game.getCurrentState());
        assertEquals("GameScreen PauseScreen", windows());
        putPuck(240, 300);
        // The velocity is set while paused, so an unchanged y after 20 frames shows the physics is
        // not being stepped; after resuming, the same velocity moves the puck down.
        GameSettings.world.getBall().getBody().setLinearVelocity(0, 50);
        device.frames(20);
        assertEquals(300, GameSettings.world.getBall().getY(), 0.01);
        device.key(KeyEvent.KEYCODE_BACK);
        assertEquals(ZenreLinGame.STATE_RUNNING, game.getCurrentState());
        device.frames(20);
        assertTrue(GameSettings.world.getBall().getY() > 300);

        int dialogs = ShadowDialog.getShownDialogs().size();
        // This is the match's second pause, the one that brings an interstitial dialog.
        device.key(KeyEvent.KEYCODE_BACK);
        assertEquals("second pause: interstitial", dialogs + 1, ShadowDialog.getShownDialogs().size());
        device.key(KeyEvent.KEYCODE_BACK); // closes the "Ad"
        device.tap(240, 372); // cmd_resume
        assertEquals(ZenreLinGame.STATE_RUNNING, game.getCurrentState());
        assertEquals("GameScreen", windows());
        // A third pause brings no interstitial, so cmd_back can be tapped straight away.
        device.key(KeyEvent.KEYCODE_BACK);
        device.tap(240, 452); // cmd_back
        assertEquals("MainMenuScreen", windows());
    }

    /** J17: in the background the renderer's textures are disposed and the match pauses; back in front they are rebuilt. */
    @Test
    public void backgroundDisposesTheRendererAndPausesTheMatch() throws Exception {
        startMatch(-1);
        device.background();
        // While the app is in the background the white texture's handle is 0, showing the renderer
        // disposed it; coming back gives it a new nonzero handle.
        assertEquals(0, textureHandle());
        device.foreground();
        assertTrue(textureHandle() != 0);
        // Coming back leaves the match paused behind a pause window instead of resuming it.
        assertEquals(ZenreLinGame.STATE_PAUSED, game.getCurrentState());
        assertEquals("GameScreen PauseScreen", windows());
        device.background(); // leaving again while paused opens no second pause window
        device.foreground();
        assertEquals("GameScreen PauseScreen", windows());
    }

    @Test
    public void savedSettingsComeBackAfterRelaunch() {
        // The saved values differ from the in-memory ones set next, so only a reload from storage
        // can bring back 3 and false after the relaunch.
        GameSettings.sceneIndex = 3;
        GameSettings.soundOn = false;
        GameSettings.musicOn = false;
        GameSettings.saveSettings();
        GameSettings.sceneIndex = 6;
        GameSettings.soundOn = GameSettings.musicOn = true;
        device.relaunch();
        device.frames(5);
        assertEquals(3, GameSettings.sceneIndex);
        assertFalse(GameSettings.soundOn);
        assertFalse(GameSettings.musicOn);
    }
}
