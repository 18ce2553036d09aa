/*
 * Tests engine rules below the UI: duplicate sheet-frame keys, reloading a frame's colliders, a
 * loader with nothing queued, reading a UTF-8 range from bytes, and a texture that unloads on its
 * last release. The texture test first launches the welcome activity through Device.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.cache.loader.LoadListener;
import app.cache.loader.LoadRequest;
import app.cache.loader.RequestHandler;
import app.cache.loader.ResourceLoader;
import app.cache.registry.ResourceRegistry;
import app.layout.Document;
import app.layout.SheetFrame;
import app.layout.Frame;
import app.prefs.Preferences2;
import app.util.ByteReader;
import com.talnovia.zenrelin.WelcomeActivity;
import device.Device;
import device.ShadowAndroidGraphics;

/** Engine rules under the UI: image-module frames, loading, the texture registry and byte reading. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Device.SCREEN, shadows = ShadowAndroidGraphics.class, instrumentedPackages = Device.GDX)
public class EngineRulesTest {

    /** A framedata table holding one collider box from (10, top) to (30, top + 40). */
    private static byte[] colliderTable(float top) {
        // Writes a little-endian header of eleven section counts (one int, then four floats, the
        // rest empty), as in the Preferences2 layout. Each key is a length byte followed by its
        // UTF-8 bytes. Only the written part of the 200-byte buffer is returned.
        ByteBuffer b = ByteBuffer.allocate(200).order(ByteOrder.LITTLE_ENDIAN);
        for (int c : new int[] {1, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0}) b.putInt(c);
        String[] keys = {"cldcount", "cldx1_0", "cldy1_0", "cldx2_0", "cldy2_0"};
        float[] values = {0, 10, top, 30, top + 40};
        for (int i = 0; i < keys.length; i++) {
            b.put((byte) keys[i].length()).put(keys[i].getBytes(StandardCharsets.UTF_8));
            // cldcount is the single int entry; the four corner coordinates go into the float
            // section.
            if (i == 0) b.putInt(1); else b.putFloat(values[i]);
        }
        return Arrays.copyOf(b.array(), b.position());
    }

    @Test
    public void imageModuleFramesKeepKeysAndReloadColliders() {
        Document doc = new Document();
        SheetFrame first = new SheetFrame(), second = new SheetFrame();
        // Both keys are set before addItem, while neither frame has an owner, so no rename runs
        // yet.
        first.setKey("a");
        second.setKey("a");
        doc.addItem(first);
        doc.addItem(second);
        assertEquals(0, doc.indexOfKey("a"));
        // addItem must have given second a key of its own: indexOfKey("a") finds first at 0, so
        // second's key can resolve to 1 only if it differs.
        assertEquals(1, doc.indexOfKey(second.getKey()));

        Frame frame = new Frame();
        Preferences2 prefs = new Preferences2();
        prefs.putByteArray("framedata0", colliderTable(20));
        // The frame is loaded and exported twice, with different tables under the same key. A top
        // of 100 shows that collider 0 comes from the second table, so the reload replaced the
        // first table's colliders.
        frame.load(0, prefs);
        frame.export(false, true);
        prefs.putByteArray("framedata0", colliderTable(100));
        frame.load(0, prefs);
        frame.export(false, true);
        assertEquals(100f, frame.mirrorY(null).getCollider(0).getTop(), 0f);
    }

    @Test
    public void loadingAndReadingEdges() {
        ResourceLoader loader = new ResourceLoader();
        loader.setListener(new LoadListener() {
            public void onStep(int index, int total, LoadRequest task) { }
            public RequestHandler createHandler(int type, LoadRequest task) { return null; }
        });
        // step runs with no request added, so finishing cannot depend on a handler; the factory
        // only returns null.
        loader.step();
        assertTrue(loader.isFinished());

        // Offset 1 and length 2 skip the leading x and read "ab".
        assertEquals("ab", ByteReader.readUtf8("xab".getBytes(StandardCharsets.UTF_8), 1, 2));
    }

    @Test
    public void lastReleaseDisposesTexture() {
        new Device(WelcomeActivity.class).launch();
        String file = "Picture/ZenreLin/ball0.png";
        // The single acquire is matched by one release, after which the file must no longer be
        // loaded.
        ResourceRegistry.load(file);
        ResourceRegistry.acquire(file);
        assertTrue(ResourceRegistry.isLoaded(file));
        ResourceRegistry.release(file);
        assertFalse(ResourceRegistry.isLoaded(file));
    }
}
