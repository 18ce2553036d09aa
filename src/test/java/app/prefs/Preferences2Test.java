/*
 * Builds a table byte by byte in the order Preferences2 reads. It then loads the table into an
 * instance that already holds an entry and checks each typed read, including unknown, missing and
 * mismatched keys.
 */
package app.prefs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The .ui/.imd/.anm table format as Preferences2 reads it: little-endian, typed sections in a fixed order. */
public class Preferences2Test {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /**
     * Writes the low bytes of v, least significant first: num(2, 300) writes 44, then 1.
     */
    private void num(int bytes, long v) {
        ByteBuffer b = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(v);
        out.write(b.array(), 0, bytes);
    }

    private void key(String k) {
        byte[] s = k.getBytes(StandardCharsets.UTF_8);
        // Uses a single length byte, and write(int) keeps only the low 8 bits, so a key holds at
        // most 255 bytes.
        out.write(s.length);
        out.write(s, 0, s.length);
    }

    @Test
    public void readsEveryTypedSectionInOrder() {
        // Eleven section counts, matching the entries written below: two ints, one float, one
        // double, three strings, two booleans, one byte array, one byte, and four empty sections.
        int[] counts = {2, 1, 1, 3, 2, 1, 1, 0, 0, 0, 0};
        for (int c : counts) {
            num(4, c);
        }
        key("comCount"); num(4, 3);
        key("comX0"); num(4, -20);
        key("actoriginx0"); num(4, Float.floatToIntBits(1.5f));
        key("comMin0"); num(8, Double.doubleToLongBits(-2.25));
        byte[] name = "主菜单".getBytes(StandardCharsets.UTF_8);
        // Each string carries a type byte. Type 0 takes a one-byte length and type 1 a two-byte
        // length (the 300-byte value). The unknown type 7 is followed directly by the next key.
        key("FrmBk"); out.write(0); out.write(name.length); out.write(name, 0, name.length);
        key("long"); out.write(1); num(2, 300); out.write(new byte[300], 0, 300);
        key("bad"); out.write(7);
        key("comEnable0"); out.write(1);
        key("comVisible0"); out.write(2);
        // Type byte 2, then a four-byte length for the byte array.
        key("framedata0"); out.write(2); num(4, 3); out.write(new byte[] {9, 8, 7}, 0, 3);
        key("b"); out.write(-5);

        Preferences2 p = new Preferences2();
        p.putInt("stale", 1);
        p.load(out.toByteArray());

        // load discards the entries that were put before it.
        assertFalse(p.contains("stale"));
        assertEquals(3, p.getInt("comCount"));
        assertEquals(-20, p.getInt("comX0"));
        assertEquals(1.5f, p.getFloat("actoriginx0"), 0f);
        assertEquals(-2.25, p.getDouble("comMin0"), 0);
        assertEquals("主菜单", p.getString("FrmBk"));
        assertEquals(300, p.getString("long").length());
        assertNull(p.getString("bad"));
        assertTrue(p.getBoolean("comEnable0"));
        assertFalse("only 1 is true", p.getBoolean("comVisible0"));
        assertArrayEquals(new byte[] {9, 8, 7}, p.getByteArray("framedata0"));
        assertTrue(p.contains("b"));
        assertEquals("", p.getString("missing"));
        // Reading a string key as an int gives 0 rather than an error.
        assertEquals(0, p.getInt("FrmBk"));
    }
}
