package device;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import app.activity.BaseActivity;
import app.audio.SoundManager;
import app.io.Game;
import app.lang.Language;
import app.zenrelin.ZenreLinActions;
import app.ui.widget.Background;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import app.queue.ObjectList;
import app.ui.widget.CheckBox;
import app.ui.widget.ProgressBar;
import app.ui.widget.Widget;
import app.ui.widget.Window;
import app.zenrelin.play.ZenreLinGame;
import zenrelin.core.GameSettings;
import zenrelin.physics.PhysicsWorld;

import com.talnovia.zenrelin.WelcomeActivity;

import stubs.device.PushServer;

/**
 * The start: launches WelcomeActivity on the device stand-in and plays the user actions of the
 * script named by -Dplay.script (one a line, # starts a comment), printing after each what the
 * screen shows and what reached Android. Run by ./play FILE; its name keeps it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Device.SCREEN, shadows = ShadowAndroidGraphics.class, instrumentedPackages = Device.GDX)
public class Play {
    private static final Pattern FIELD = Pattern.compile("(\\w+)=(.*?)(?=\\s+\\w+=|$)");
    private final Device device = new Device(WelcomeActivity.class);
    private final PushServer pushServer = new PushServer();
    private Map<String, String> prefs = new HashMap<>();
    private int logsSeen, dialogsSeen, notificationsSeen, requestsSeen, serverPort;
    private String lastScreen = "", lastAndroid = "", lastServer = "[]", lastSettings = "", lastRenderer = "";

    @Test
    public void play() throws Exception {
        serverPort = pushServer.start(0);
        Device.context().getSharedPreferences("push", Context.MODE_PRIVATE).edit()
                .putString("server_url", pushServer.url()).commit();
        prefs = Device.preferences();
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("play.script")));
        System.out.println("> launch " + WelcomeActivity.class.getName());
        device.launch();
        settle();
        report();
        try {
            for (String line : lines) {
                line = line.replaceAll("#.*", "").trim();
                if (line.isEmpty()) continue;
                System.out.println("> " + line);
                // Once the activity has ended, every line except relaunch is skipped, since the
                // activity can no longer take input.
                if (device.ended() && !line.equals("relaunch")) {
                    System.out.println("  (the app has ended; only relaunch starts it again)");
                    continue;
                }
                act(line.split("\\s+"), line);
                report();
            }
        } finally {
            pushServer.stop();
        }
    }

    private void act(String[] a, String line) throws java.io.IOException {
        switch (a[0]) {
            case "frames": device.frames(Integer.parseInt(a[1])); break;
            case "wait": device.waitSeconds(Double.parseDouble(a[1])); break;
            case "tap": device.tap(f(a[1]), f(a[2])); break;
            case "drag": device.drag(f(a[1]), f(a[2]), f(a[3]), f(a[4]), Integer.parseInt(a[5])); break;
            case "key": key(a[1]); break;
            case "background": device.background(); break;
            case "foreground": device.foreground(); break;
            case "relaunch": device.relaunch(); break;
            case "locked": device.locked(a[1].equals("on")); break;
            case "unlock": device.unlock(); break;
            case "server": if (a[1].equals("stop")) pushServer.stop(); else pushServer.start(serverPort); break;
            case "unregistered": { // the phone's messaging service drops the app's registration
                String pkg = Device.context().getPackageName();
                Device.context().startService(new Intent("com.google.android.gcm.REGISTRATION").setClassName(pkg, pkg + ".GCMIntentService").putExtra("unregistered", pkg));
                break;
            }
            case "dialog": dialog(a[1]); device.frames(1); break;
            case "push": {
                String pkg = Device.context().getPackageName();
                Intent push = new Intent("com.google.android.gcm.MESSAGE").setClassName(pkg, pkg + ".GCMIntentService");
                // A push carries only string extras, parsed from key=value pairs; for example
                // "push message=hi there id=3" gives message "hi there" and id "3".
                Matcher m = FIELD.matcher(line.substring(4).trim());
                while (m.find()) push.putExtra(m.group(1), m.group(2));
                Device.context().startService(push);
                break;
            }
            default: System.out.println("  unknown action (README, Running the app, lists them)"); return;
        }
        settle();
    }

    /** Android runs the services started meanwhile, and ends a finished activity. */
    private void settle() {
        for (Intent s : device.runServices()) System.out.println("  service started: " + describe(s));
        device.ended();
    }

    private static float f(String s) {
        return Float.parseFloat(s);
    }

    private void key(String name) {
        // Besides back, volup and voldown, any key is given as its numeric key code.
        int code = name.equals("back") ? KeyEvent.KEYCODE_BACK : name.equals("volup") ? KeyEvent.KEYCODE_VOLUME_UP
                : name.equals("voldown") ? KeyEvent.KEYCODE_VOLUME_DOWN : Integer.parseInt(name);
        boolean toActivity = device.topDialog() == null, consumed = device.key(code);
        if (toActivity) System.out.println("  key to the activity: " + (consumed ? "consumed" : "not consumed"));
    }

    private void dialog(String button) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        if (d == null || !d.isShowing()) System.out.println("  no dialog is showing");
        else d.getButton(button.equals("ok") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    /** What changed since the last action: log, screen, match, Android's side, preferences. */
    private void report() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsSeen < logs.size(); logsSeen++) {
            ShadowLog.LogItem l = logs.get(logsSeen);
            if (l.tag.matches("LifecycleMonitor|OverlayConfig|AndroidInput|MediaPlayer|WindowOnBackDispatcher|ActivityThread")
                    || l.msg.matches("(Visible|Loaded)? ?Window ?\\d* ?(Count=\\d+| :.*)|Managed .*")) continue;
            System.out.println("  log " + l.tag + ": " + l.msg + (l.throwable == null ? "" : " " + l.throwable));
        }
        String screen = screen();
        System.out.print(screen.equals(lastScreen) ? "  screen unchanged\n" : screen);
        lastScreen = screen;
        String match = match();
        if (match != null) System.out.println(match);
        app.io.SpriteRenderer r = app.io.Game.getRenderer();
        String renderer = r == null ? "" : "  renderer textures: white " + ((com.badlogic.gdx.graphics.Texture) get(r, "whiteTexture")).getTextureObjectHandle()
                + ", line " + ((com.badlogic.gdx.graphics.Texture) get(r, "lineTexture")).getTextureObjectHandle() + " (0: disposed)";
        if (!renderer.equals(lastRenderer)) System.out.println(renderer);
        lastRenderer = renderer;
        android();
        Object table = GameSettings.world == null ? null : GameSettings.world.getScene();
        String settings = String.format("  settings: table layout %s (%d corners), table %d, sound %s, music %s, language %d, font %s,"
                + " sounds %d collide + 4, musics %d, actions %d of %s%s", GameSettings.screen.getName(), GameSettings.screen.corners.size(),
                GameSettings.sceneIndex, GameSettings.soundOn ? "on" : "off", GameSettings.musicOn ? "on" : "off", Language.getLanguage(),
                file(at(Game.getRenderer(), "fontTexture")), ((ObjectList) get(SoundManager.class, "collideSounds")).size(),
                ((ObjectList) get(SoundManager.class, "musicList")).size(), ZenreLinActions.actions == null ? 0
                : ((ObjectList) get(ZenreLinActions.actions, "actions")).size(), at(ZenreLinActions.actions, "name"), table == null ? ""
                : ", last match table " + file(at(table, "background", "texture")) + " puck " + file(at(table, "puck", "sprite", "texture")));
        if (!settings.equals(lastSettings)) System.out.println(settings);
        lastSettings = settings;
        Map<String, String> now = Device.preferences();
        now.forEach((k, v) -> {
            if (!v.equals(prefs.get(k))) System.out.println("  saved " + k + " = " + v + (prefs.containsKey(k) ? " (was " + prefs.get(k) + ")" : ""));
        });
        prefs = now;
    }

    private String screen() {
        StringBuilder out = new StringBuilder("  windows, bottom to top:\n");
        BaseActivity activity = (BaseActivity) device.activity();
        if (activity.gameApp == null) return out.append("    (no game)\n").toString();
        app.io.Screen game = (app.io.Screen) get(activity.gameApp, "screen");
        ObjectList windows = (ObjectList) get(game.getDirector(), "visibleWindows");
        for (int i = 0; i < windows.size(); i++) {
            Window w = (Window) windows.get(i);
            out.append("    ").append(w.getName()).append(" (").append(w.getClass().getSimpleName()).append(")\n");
            widgets(out, w, "      ");
        }
        return out.toString();
    }

    private void widgets(StringBuilder out, Widget parent, String indent) {
        for (int i = 0; i < parent.getChildren().count(); i++) {
            Widget w = parent.getChildren().getComponent(i);
            if (w.getName() == null || w.getName().isEmpty()) continue;
            out.append(indent).append(w.getName()).append(' ').append(w.getClass().getSimpleName())
                    .append(String.format(" x=%.0f y=%.0f w=%.0f h=%.0f ", w.getX(), w.getY(), w.getWidth(), w.getHeight()))
                    .append(w.isVisibleInTree() ? "shown" : "hidden").append(w.isEnabled() ? "" : " disabled");
            if (w instanceof CheckBox) out.append(((CheckBox) w).isChecked() ? " checked" : " unchecked");
            Object number = get(w, "number");
            if (number != null) out.append(" number=").append(number);
            if (w instanceof ProgressBar) out.append(" value=").append(get(w, "value"));
            Object text = get(w, "text");
            if (text != null && !text.equals("")) out.append(" text=\"").append(text).append('"');
            if (w instanceof Background) out.append(" image=").append(file(at(w, "image", "texture")));
            if (w instanceof app.ui.widget.UiComponent && !"".equals(get(w, "txtImageName"))) out.append(" bk=").append(get(w, "bkImageName")).append(" icon=").append(get(w, "txtImageName"));
            out.append('\n');
            widgets(out, w, indent + "  ");
        }
    }

    /** During a match: its state, the score and where puck and paddles are (design pixels). */
    private String match() {
        if (!lastScreen.contains("(GameScreen)") || GameSettings.world == null || GameSettings.world.getScene() == null) return null;
        PhysicsWorld w = GameSettings.world;
        int state = w.getScene().getCurrentState();
        String name = String.valueOf(state);
        for (Field f : ZenreLinGame.class.getFields()) {
            try {
                if (f.getName().startsWith("STATE_") && f.get(null).equals(state)) name = f.getName().substring(6);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        Object goalEffects = get(w.getScene().getScoreBoard(), "goalEffects"), s1 = get(goalEffects, "sprite1");
        return String.format("  match %s score %d:%d puck %.0f,%.0f scale %.1f paddle1 %.0f,%.0f paddle2 %.0f,%.0f joint1 %.0f Hz, effects %d%s%s", name,
                w.getScene().getScore1(), w.getScene().getScore2(), w.getBall().getX(), w.getBall().getY(),
                ((app.zenrelin.play.Striker) get(w.getScene(), "puck")).getScale(),
                w.getPlayer1().getX(), w.getPlayer1().getY(), w.getPlayer2().getX(), w.getPlayer2().getY(),
                w.getJoint1().getFrequency(), w.getScene().getScoreBoard().getCount(),
                s1 == null ? "" : ", pictures player1 " + get(get(s1, "painter"), "fileName") + " player2 " + get(get(get(goalEffects, "sprite2"), "painter"), "fileName"),
                sounds());
    }

    /** The sounds played since the last report (each Android sound keeps its recent streams; read and cleared). */
    private static String sounds() {
        StringBuilder s = new StringBuilder();
        ObjectList collide = (ObjectList) get(app.audio.SoundManager.class, "collideSounds");
        for (int i = 0; i <= collide.size(); i++) {
            Object player = i < collide.size() ? collide.get(i) : null;
            for (String name : player != null ? new String[] {"collide"} : new String[] {"start", "goal", "win", "lose"}) {
                Object sound = get(player != null ? player : get(app.audio.SoundManager.class, name + "Sound"), "sound");
                com.badlogic.gdx.utils.IntArray streams = sound == null ? null : (com.badlogic.gdx.utils.IntArray) get(sound, "streamIds");
                if (streams != null && streams.size > 0) s.append(s.length() == 0 ? ", sounds " : " ").append(name);
                // Reading clears each sound's recorded stream ids, so a sound that plays once is
                // reported in only one report.
                if (streams != null) streams.clear();
            }
        }
        return s.toString();
    }

    /** Started activities, dialogs, notifications, banner, volume, push server: what reached Android. */
    private void android() {
        BaseActivity activity = (BaseActivity) device.activity();
        ShadowActivity shadow = shadowOf(activity);
        Map<Intent, Integer> forResult = new LinkedHashMap<>();
        for (ShadowActivity.IntentForResult r; (r = shadow.getNextStartedActivityForResult()) != null; ) forResult.put(r.intent, r.requestCode);
        for (Intent i; (i = shadowOf(Device.context()).getNextStartedActivity()) != null; ) {
            Integer code = null;
            for (Map.Entry<Intent, Integer> e : forResult.entrySet()) if (e.getKey().filterEquals(i)) code = e.getValue();
            System.out.println("  activity started" + (code == null || code < 0 ? "" : " for result " + code) + ": " + describe(i));
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
            Dialog d = dialogs.get(dialogsSeen);
            if (d instanceof AlertDialog) {
                ShadowAlertDialog s = shadowOf((AlertDialog) d);
                System.out.println("  dialog \"" + s.getTitle() + "\" \"" + s.getMessage() + "\" buttons ["
                        + ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).getText() + "] ["
                        + ((AlertDialog) d).getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
            } else {
                View v = d.getWindow().getDecorView();
                System.out.println("  dialog " + d.getClass().getSimpleName() + " full screen: " + texts(v));
            }
        }
        NotificationManager nm = (NotificationManager) Device.context().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        for (; notificationsSeen < all.size(); notificationsSeen++) {
            Notification n = all.get(notificationsSeen);
            System.out.println("  notification \"" + n.extras.getCharSequence(Notification.EXTRA_TITLE) + "\" \""
                    + n.extras.getCharSequence(Notification.EXTRA_TEXT) + "\" ticker \"" + n.tickerText + "\""
                    + ((n.defaults & Notification.DEFAULT_SOUND) != 0 ? " with sound" : "")
                    + (n.contentIntent == null ? "" : " opens " + describe(shadowOf(n.contentIntent).getSavedIntent())));
        }
        AudioManager audio = device.audio();
        Dialog top = device.topDialog();
        String state = "  android: activity " + (device.ended() ? "ended" : activity.isFinishing() ? "finishing" : "running")
                + (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? ", portrait" : ", not portrait")
                + ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0 ? ", full screen" : "")
                + ", banner " + (activity.adLayout == null ? "none" : activity.adLayout.getVisibility() == View.VISIBLE ? "shown" : "hidden")
                + ", dialog " + (top != null ? "showing" : "none")
                + ", music volume " + audio.getStreamVolume(AudioManager.STREAM_MUSIC)
                + ", music playing " + playing(get(activity.getAudio(), "musics"))
                + ", signed in " + (GameSettings.signedIn ? "yes" : "no");
        if (!state.equals(lastAndroid)) System.out.println(state);
        lastAndroid = state;
        String server = new java.util.TreeSet<>(pushServer.ids()).toString();
        if (!server.equals(lastServer)) System.out.println("  push server ids " + server);
        lastServer = server;
        for (; requestsSeen < pushServer.requests().size(); requestsSeen++) System.out.println("  push server got " + pushServer.requests().get(requestsSeen));
    }

    private static long playing(Object musics) {
        return musics == null ? 0 : ((List<?>) musics).stream().filter(m -> ((com.badlogic.gdx.audio.Music) m).isPlaying()).count();
    }

    private static String texts(View v) {
        if (v instanceof TextView) return "\"" + ((TextView) v).getText() + "\"";
        StringBuilder s = new StringBuilder();
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) s.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    static String describe(Intent i) {
        StringBuilder s = new StringBuilder(i.toString().replace(" (has extras)", ""));
        Bundle extras = i.getExtras();
        if (extras != null)
            for (String k : extras.keySet()) {
                Object v = extras.get(k);
                s.append(" ").append(k).append('=').append(v instanceof Intent ? "[" + describe((Intent) v) + "]" : v);
            }
        return s.toString();
    }

    /** The file a texture was loaded from, else null. */
    private static String file(Object texture) {
        return texture instanceof Texture && ((Texture) texture).getTextureData() instanceof FileTextureData
                ? ((FileTextureData) ((Texture) texture).getTextureData()).getFileHandle().path() : null;
    }

    /** The field reached through the named fields; null when one of them is null. */
    private static Object at(Object o, String... names) {
        for (String name : names) o = o == null ? null : get(o, name);
        return o;
    }

    /** A field of the app that has no accessor, read as the screen would show it; null when absent. */
    private static Object get(Object o, String name) {
        for (Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o instanceof Class ? null : o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }
}
