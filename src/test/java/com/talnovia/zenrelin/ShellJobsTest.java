/*
 * Runs the shell features of WelcomeActivity (sign-in, sharing, leaving, ads, volume keys and push
 * messages) against a local PushServer, whose URL start writes into the push preferences before
 * every launch. Device.runServices and the until helper step started services and frames, so
 * background work such as registration finishes before the asserts. Push messages reach
 * GCMIntentService as intents built by pushIntent, and started activities are read back from
 * Robolectric's application shadow. Every test starts signed out.
 */
package com.talnovia.zenrelin;

import static device.Device.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import app.activity.BaseActivity;
import app.io.Screen;
import app.queue.ObjectList;
import app.ui.widget.Window;
import app.zenrelin.play.ZenreLinGame;
import com.google.android.gcm.GCMRegistrar;
import device.Device;
import device.ShadowAndroidGraphics;
import stubs.device.PushServer;
import zenrelin.core.GameSettings;
import zenrelin.physics.PuckBody;

/** The shell's jobs J10-J16, each played in the real app on the device stand-in (design pixels). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Device.SCREEN, shadows = ShadowAndroidGraphics.class, instrumentedPackages = Device.GDX)
public class ShellJobsTest {
    private final PushServer server = new PushServer();
    private final Application app = Device.context();
    private Device device;
    private int port;

    @Before
    public void start() throws Exception {
        // Port 0 picks a free port. It is kept so the server can later restart on the same
        // address, which the preferences still hold.
        port = server.start(0);
        app.getSharedPreferences("push", Context.MODE_PRIVATE).edit().putString("server_url", server.url()).commit();
        GameSettings.signedIn = false;
        device = new Device(WelcomeActivity.class);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Launches the app to its main menu and closes the interstitial "Ad" over it. */
    private BaseActivity menu() {
        device.launch();
        // Running services here lets the push registration started at launch reach the server.
        device.runServices();
        device.frames(200);
        device.key(KeyEvent.KEYCODE_BACK);
        return (BaseActivity) device.activity();
    }

    private void until(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 5 ms for work off the main thread, then steps a frame and the
        // services; after 300 rounds the final assert fails.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            device.frames(1);
            device.runServices();
        }
        assertTrue(done.getAsBoolean());
    }

    private Intent pushIntent(String type, String direct, String sound, String alert, String content) {
        // The explicit class name delivers the message straight to GCMIntentService, which reads
        // the extras type, direct, sound, alert and content.
        Intent push = new Intent("com.google.android.gcm.MESSAGE").setClassName(app, GCMIntentService.class.getName());
        return push.putExtra("type", type).putExtra("direct", direct).putExtra("sound", sound)
                .putExtra("alert", alert).putExtra("content", content);
    }

    private void push(String type, String direct, String sound, String alert, String content) {
        app.startService(pushIntent(type, direct, sound, alert, content));
        device.runServices();
    }

    private AlertDialog leavingDialog() {
        device.key(KeyEvent.KEYCODE_BACK); // back on the menu: the leaving dialog, an interstitial "Ad" over it
        device.key(KeyEvent.KEYCODE_BACK); // closes the "Ad"
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The title check confirms that the dialog found is the leaving dialog and not an older
        // one.
        assertEquals("Thanks for using this app!", shadowOf(d).getTitle());
        return d;
    }

    /** J10: signed out, cmd_center signs in and shows the cup; then it opens the leaderboards; a won match submits its level's wins. */
    @Test
    public void signInLeaderboardsAndScoreSubmission() throws Exception {
        BaseActivity activity = menu();
        // cmd_center at (240, 532) signs in while signed out; one frame later its image is the cup
        // icon.
        device.tap(240, 532);
        assertTrue(GameSettings.signedIn);
        device.frames(1);
        Window mainMenu = (Window) ((ObjectList) field(((Screen) field(activity.gameApp, "screen")).getDirector(), "visibleWindows")).get(0);
        assertEquals("Picture/ZenreLin/iconcup.png", field(mainMenu.getChildren().get("cmd_center"), "txtImageName"));
        // Once signed in, the same button starts the leaderboards for a result with request code
        // 9002.
        device.tap(240, 532);
        ShadowActivity.IntentForResult leaderboards = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9002, leaderboards.requestCode);
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", leaderboards.intent.getAction());

        device.tap(240, 292); // cmd_vsai
        device.frames(60);
        // Level buttons are 80 pixels apart from y 232, so level 1 is at 312.
        device.tap(240, 312); // level 1
        ZenreLinGame game = GameSettings.world.getScene();
        for (int i = 0; i < 6; i++) GameSettings.world.scorePlayer2();
        until(() -> game.getCurrentState() == ZenreLinGame.STATE_RUNNING);
        PuckBody puck = GameSettings.world.getBall();
        // Six points plus this goal give player 2, the user, 7 points, ending the match as a win
        // at level 1.
        puck.setY(-45); // into player 1's goal: 0:7 for the user
        puck.stop();
        puck.getBody().setAwake(true);
        until(() -> game.getCurrentState() == ZenreLinGame.STATE_END);
        assertEquals(1, GameSettings.getAiWins(1));
        // The level-1 win count becomes 1 and is submitted as that leaderboard's score, which
        // lands in the games score preferences.
        assertEquals(1L, app.getSharedPreferences("com.google.android.gms.games.scores", Context.MODE_PRIVATE).getLong("zenrelin_mode02", 0));
    }

    /** J11: cmd_shared starts a chooser for the store link as plain text. */
    @Test
    public void shareOpensAChooserForTheStoreLink() {
        menu();
        // cmd_shared sits at (404, 712).
        device.tap(404, 712);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("share", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://play.google.com/store/apps/details?id=com.talnovia.zenrelin", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** J12: back on the menu asks; OK opens the store on more apps, Cancel ends the game. */
    @Test
    public void leavingDialogOkOpensTheStoreAndCancelEndsTheGame() {
        menu();
        // OK opens the publisher's store search and leaves the app running; a fresh leaving dialog
        // is then opened for Cancel.
        leavingDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        device.frames(1);
        assertEquals("market://search?q=pub:Talnovia", shadowOf(app).getNextStartedActivity().getDataString());
        assertFalse(device.ended());
        leavingDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        device.frames(1);
        assertTrue(device.ended());
    }

    /** J13: the banner shows during a match and hides on the menu; every second pause and the menu show an interstitial. */
    @Test
    public void bannerDuringMatchesAndInterstitials() {
        BaseActivity activity = menu();
        // The banner layout is made only when the first match starts, so on the menu it is still
        // null.
        assertNull(activity.adLayout);
        device.tap(240, 372); // cmd_vsplayer
        assertEquals(View.VISIBLE, activity.adLayout.getVisibility());
        device.frames(60);
        device.key(KeyEvent.KEYCODE_BACK); // first pause: no interstitial
        // Only every second pause shows an interstitial, so the first leaves no dialog.
        assertNull(device.topDialog());
        device.tap(240, 372); // cmd_resume
        device.key(KeyEvent.KEYCODE_BACK); // second pause
        assertNotNull(device.topDialog());
        device.key(KeyEvent.KEYCODE_BACK); // closes the "Ad"
        device.tap(240, 452); // cmd_back: the menu
        assertEquals(View.INVISIBLE, activity.adLayout.getVisibility());
        // Returning to the menu hides the banner and brings the menu's own interstitial.
        assertNotNull(device.topDialog());
    }

    /** J14: volume keys change the music volume and are consumed; other keys go on to the game. */
    @Test
    public void volumeKeysChangeMusicVolume() {
        menu();
        int volume = device.audio().getStreamVolume(AudioManager.STREAM_MUSIC);
        // key returns whether the activity consumed the key. Up raises the music stream by one,
        // and the two downs leave it one below the start.
        assertTrue(device.key(KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(volume + 1, device.audio().getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(device.key(KeyEvent.KEYCODE_VOLUME_DOWN));
        assertTrue(device.key(KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(volume - 1, device.audio().getStreamVolume(AudioManager.STREAM_MUSIC));
        // The volume handling does not consume back, so it reaches the game, which opens the
        // leaving dialog.
        device.key(KeyEvent.KEYCODE_BACK); // reaches the game: the menu asks whether to leave
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** J15: a new id reaches the push server; a known one is sent again, dropped when refused; a drop tells the server only when registered there. */
    @Test
    public void pushRegistrationReachesTheServer() throws Exception {
        menu();
        String first = GCMRegistrar.getRegistrationId(app);
        // One launch registers one id, and the server knows only that id.
        assertEquals(Collections.singleton(first), server.ids());
        device.relaunch();
        // A relaunch with a known id sends it again, giving a second request answered with 200.
        until(() -> server.requests().size() == 2);
        assertEquals("/register " + first + " -> 200", server.requests().get(1));

        server.stop();
        device.relaunch();
        // With the server down the re-send fails, the stored id is cleared and the app is not
        // marked as registered.
        until(() -> GCMRegistrar.getRegistrationId(app).isEmpty());
        assertFalse(GCMRegistrar.isRegisteredOnServer(app));

        // Restarting on the same port keeps the saved URL valid; the next launch obtains a new id
        // and registers it.
        server.start(port);
        device.relaunch();
        device.runServices();
        String second = GCMRegistrar.getRegistrationId(app);
        assertNotEquals(first, second);
        assertTrue(server.ids().contains(second));
        for (int drop = 0; drop < 2; drop++) { // the messaging service drops the registration twice
            app.startService(new Intent("com.google.android.gcm.REGISTRATION").setClassName(app, GCMIntentService.class.getName())
                    .putExtra("unregistered", app.getPackageName()));
            device.runServices();
        }
        // The first drop unregisters the id on the server and clears the registered mark, so the
        // second drop sends nothing. That makes four requests in all: two for the first id, and
        // one registration and one unregistration of the second.
        assertFalse(server.ids().contains(second));
        assertEquals(4, server.requests().size());
    }

    /** J16: a direct push opens store, browser (after the user unlocks) or the app; otherwise a notification opens it. */
    @Test
    public void pushMessagesOpenPagesOrNotify() {
        push("market", "1", "0", "New", "market://details?id=x");
        Intent store = shadowOf(app).getNextStartedActivity();
        // A direct market push opens the store app with the content as its data.
        assertEquals("com.android.vending", store.getComponent().getPackageName());
        assertEquals("market://details?id=x", store.getDataString());
        push("message", "1", "0", "Hi", "news");
        // A direct message opens the app's WelcomeActivity.
        assertEquals(WelcomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        device.locked(true);
        push("browser", "1", "0", "News", "http://127.0.0.1/news");
        // While the device is locked, a direct browser push waits, and the unlock opens it.
        assertNull(shadowOf(app).getNextStartedActivity());
        device.unlock();
        assertEquals("http://127.0.0.1/news", shadowOf(app).getNextStartedActivity().getDataString());

        push("message", "0", "1", "Hello", "What's new");
        // With direct "0" the push becomes a notification that uses alert as its title and content
        // as its text. Sound "1" adds the default sound, and tapping the notification opens
        // WelcomeActivity.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Hello", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("What's new", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Notification.DEFAULT_SOUND, n.defaults & Notification.DEFAULT_SOUND);
        assertEquals(WelcomeActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** J16: one running service takes two direct pushes while locked; the unlock opens both and leaves no receiver. */
    @Test
    public void twoLockedPushesBothOpenOnUnlock() {
        // Both messages go to one service created directly, so the two waiting pushes share
        // whatever that service keeps until the unlock.
        GCMIntentService service = Robolectric.buildService(GCMIntentService.class).create().get();
        device.locked(true);
        service.onMessage(app, pushIntent("market", "1", "0", "New", "market://details?id=a"));
        service.onMessage(app, pushIntent("browser", "1", "0", "News", "http://127.0.0.1/b"));
        device.unlock();
        Set<String> opened = new HashSet<>();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) opened.add(i.getDataString());
        assertEquals(new HashSet<>(Arrays.asList("market://details?id=a", "http://127.0.0.1/b")), opened);
        // After the unlock no receiver for the user-present broadcast is left registered, so later
        // unlocks open nothing.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_USER_PRESENT)).isEmpty());
    }
}
