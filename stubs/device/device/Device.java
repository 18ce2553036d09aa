/*
 * Plays the phone around a libGDX activity under Robolectric: launch gives the GL surface its size
 * and draws one frame, and then each touch, key or lifecycle step is followed by frames that move
 * the main looper's clock on by FRAME_MS. Started services are run only when runServices is
 * called.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Stands in for the phone around the app, the part Robolectric lacks: a 480x800 screen, the GL
 * thread libGDX draws on (surface size once, then one frame at a time), the touch screen, the
 * keys and volume, the lock screen, Google's services package, and the system running the
 * services the app starts. Android itself is Robolectric's. Use it
 * inside a Robolectric run with
 * {@code @Config(qualifiers = Device.SCREEN, shadows = ShadowAndroidGraphics.class, instrumentedPackages = Device.GDX)}.
 */
public class Device {
    public static final String SCREEN = "w480dp-h800dp-mdpi";
    public static final String GDX = "com.badlogic.gdx.backends.android";
    public static final int WIDTH = 480, HEIGHT = 800, FRAME_MS = 16;

    private final Class<? extends AndroidApplication> activityClass;
    private final javax.microedition.khronos.opengles.GL10 gl10 = GlStandIn.gl10();
    private ActivityController<? extends AndroidApplication> controller;
    private long downTime;
    private boolean destroyed;
    private int musicVolume = 7;

    /** A phone with Google's services installed and a media player that knows every file. */
    public Device(Class<? extends AndroidApplication> activityClass) {
        this.activityClass = activityClass;
        PackageInfo gsf = new PackageInfo();
        gsf.packageName = "com.google.android.gsf";
        gsf.applicationInfo = new ApplicationInfo();
        gsf.applicationInfo.packageName = gsf.packageName;
        shadowOf(context().getPackageManager()).installPackage(gsf);
        // Every media file reports a length of 600000 ms and no preparation delay, whereas a real
        // player reads both from the file.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    /** A field of the app that has no accessor, looked up in the class and its superclasses. */
    public static Object field(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }

    public static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    public AndroidApplication activity() {
        return controller.get();
    }

    public AndroidGraphics graphics() {
        return (AndroidGraphics) activity().getGraphics();
    }

    /** The activity's audio service (Robolectric keeps volumes per instance). */
    public AudioManager audio() {
        return (AudioManager) activity().getSystemService(Context.AUDIO_SERVICE);
    }

    /** Launches the activity as the launcher does, then the GL thread gets its surface and draws the first frame. */
    public AndroidApplication launch() {
        controller = Robolectric.buildActivity(activityClass).setup();
        destroyed = false;
        shadowOf(audio()).setStreamVolume(musicVolume);
        AndroidGraphics g = graphics();
        g.setGL20(GlStandIn.gl20());
        g.onSurfaceChanged(gl10, WIDTH, HEIGHT);
        frames(1);
        return activity();
    }

    /** n frames of the GL thread; Android's clock moves on by one frame's time after each. */
    public void frames(int n) {
        for (int i = 0; i < n && !activity().isFinishing(); i++) {
            graphics().onDrawFrame(gl10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void waitSeconds(double s) {
        // Time passes in whole frames rather than by the real clock; waitSeconds(1) gives 1000 /
        // 16 = 62.5, which rounds to 63 frames.
        frames((int) Math.round(s * 1000 / FRAME_MS));
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) downTime = now;
        MotionEvent e = MotionEvent.obtain(downTime, now, action, x, y, 0);
        Dialog top = topDialog();
        if (top != null) top.dispatchTouchEvent(e);
        else graphics().getView().dispatchTouchEvent(e);
        e.recycle();
        frames(1);
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    public void drag(float x1, float y1, float x2, float y2, int steps) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= steps; i++)
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
        touch(MotionEvent.ACTION_UP, x2, y2);
    }

    /** The dialog over the activity, which gets touches and keys while it shows; else null. */
    public Dialog topDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (destroyed || d == null || !d.isShowing()) return null;
        Context c = d.getContext();
        while (c instanceof ContextWrapper && c != activity()) c = ((ContextWrapper) c).getBaseContext();
        return c == activity() ? d : null;
    }

    /** A key pressed and released, handed to the window in front (a dialog or the activity) as Android does; true when the activity consumed the press. */
    public boolean key(int keyCode) {
        boolean consumed = false;
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            KeyEvent e = new KeyEvent(now, now, action, keyCode, 0);
            Dialog top = topDialog();
            if (top != null) top.dispatchKeyEvent(e);
            else consumed |= activity().dispatchKeyEvent(e) && action == KeyEvent.ACTION_DOWN;
            frames(1);
        }
        return consumed;
    }

    /** The user leaves the app. */
    public void background() {
        onGlThread(() -> controller.pause());
        controller.stop();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * AndroidGraphics.pause() and destroy() wait until the GL thread has seen them, so while
     * Android runs, the GL thread's part is played on another thread: a frame whenever one is due.
     */
    private void onGlThread(Runnable android) {
        AndroidGraphics g = graphics();
        AtomicBoolean done = new AtomicBoolean();
        Thread glThread = new Thread(() -> {
            while (!done.get()) {
                if (flag(g, "pause") || flag(g, "destroy")) g.onDrawFrame(gl10);
                else Thread.onSpinWait();
            }
        }, "GLThread stand-in");
        glThread.start();
        try {
            android.run();
        } finally {
            done.set(true);
            try {
                glThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static boolean flag(AndroidGraphics g, String name) {
        try {
            Field f = AndroidGraphics.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.getBoolean(g);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An activity that has finished is paused, stopped and destroyed, as Android does; false while it runs. */
    public boolean ended() {
        if (destroyed || !activity().isFinishing()) return destroyed;
        onGlThread(() -> controller.pause());
        controller.stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        return destroyed = true;
    }

    /** The user comes back; the next frame resumes the app. */
    public void foreground() {
        controller.restart().resume();
        frames(1);
    }

    /** The activity goes away (its process kept, as after the system reclaims it) and a new one is launched. */
    public AndroidApplication relaunch() {
        musicVolume = audio().getStreamVolume(AudioManager.STREAM_MUSIC);
        if (!ended()) {
            background();
            controller.destroy();
        }
        return launch();
    }

    /**
     * Android runs the services the app started: each gets its start command, and an
     * IntentService's worker thread is waited for. Returns the intents of those started.
     */
    public List<Intent> runServices() {
        List<Intent> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(context()).getNextStartedService()) != null; ) {
            started.add(i);
            // Intents for another package are only recorded and returned, never run.
            if (i.getComponent() == null || !i.getComponent().getPackageName().equals(context().getPackageName())) continue;
            Class<? extends Service> c;
            try {
                c = Class.forName(i.getComponent().getClassName()).asSubclass(Service.class);
            } catch (ClassNotFoundException e) {
                Log.e("Device", "no such service in the app: " + i.getComponent().getClassName());
                continue;
            }
            try {
                // Each service is run to the end at once with start id 1 and then destroyed,
                // unlike Android, which keeps a started service until it is stopped.
                ServiceController<? extends Service> s = Robolectric.buildService(c, i).create().startCommand(0, 1);
                if (s.get() instanceof IntentService) {
                    Field f = IntentService.class.getDeclaredField("mServiceLooper");
                    f.setAccessible(true);
                    shadowOf((Looper) f.get(s.get())).idle();
                }
                s.destroy();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("service " + i.getComponent() + " cannot run", e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return started;
    }

    public void locked(boolean on) {
        KeyguardManager k = (KeyguardManager) context().getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(k).setKeyguardLocked(on);
        // Locking also turns on restricted input mode, which the shadow keeps as a separate flag.
        shadowOf(k).setInRestrictedInputMode(on);
    }

    /** The user unlocks the screen: the lock goes and USER_PRESENT is broadcast. */
    public void unlock() {
        locked(false);
        context().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every saved preference, "file/key" to value. */
    public static Map<String, String> preferences() {
        Map<String, String> all = new TreeMap<>();
        File[] files = new File(context().getDataDir(), "shared_prefs").listFiles();
        if (files == null) return all;
        for (File f : files) {
            String name = f.getName().replaceAll("\\.xml$", "");
            context().getSharedPreferences(name, Context.MODE_PRIVATE).getAll()
                    .forEach((k, v) -> all.put(name + "/" + k, String.valueOf(v)));
        }
        return all;
    }
}
