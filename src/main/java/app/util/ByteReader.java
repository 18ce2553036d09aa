/*
 * Decodes primitive values from a byte array at a given offset. Each numeric read copies exactly
 * its width into a new ByteBuffer set to the shared static byteOrder and reads it back, so
 * changing byteOrder affects every later read in the program.
 */
package app.util;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 字节流读取类
 *
 */
public class ByteReader {

	public static int LITTLE_ENDIAN = 0; // 低字节在前
	public static int BIG_ENDIAN = 1; // 高字节在前
	/**
	 * Global setting; any value other than the two constants leaves ByteBuffer's default
	 * big-endian order.
	 */
	public static int byteOrder = ByteReader.LITTLE_ENDIAN;

	/**
	 * Example: bytes 01 00 00 00 give 1 in little-endian order and 16777216 in big-endian order.
	 * Fewer than four bytes after offset makes arraycopy throw.
	 */
	public static int readInt(byte[] b, int offset) {
		ByteBuffer buf = ByteBuffer.allocate(4);
		if (byteOrder == LITTLE_ENDIAN) {
			buf.order(ByteOrder.LITTLE_ENDIAN);
		}
		if (byteOrder == BIG_ENDIAN) {
			buf.order(ByteOrder.BIG_ENDIAN);
		}

		byte[] data = new byte[4];
		System.arraycopy(b, offset, data, 0, 4);
		buf.put(data);
		// An absolute index is used because put left the buffer's position at its end.
		return buf.getInt(0);
	}

	public static String readUtf8(byte[] buf, int offset, int len) {
		String result = "";
		try {
			// On an unsupported encoding the error is printed and the result stays empty.
			result = new String(buf, offset, len, "UTF8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static short readShort(byte[] b, int offset) {
		ByteBuffer buf = ByteBuffer.allocate(2);
		if (byteOrder == LITTLE_ENDIAN) {
			buf.order(ByteOrder.LITTLE_ENDIAN);
		}
		if (byteOrder == BIG_ENDIAN) {
			buf.order(ByteOrder.BIG_ENDIAN);
		}

		byte[] data = new byte[2];
		System.arraycopy(b, offset, data, 0, 2);
		buf.put(data);
		return buf.getShort(0);
	}

	public static float readFloat(byte[] b, int offset) {
		ByteBuffer buf = ByteBuffer.allocate(4);
		if (byteOrder == LITTLE_ENDIAN) {
			buf.order(ByteOrder.LITTLE_ENDIAN);
		}

		if (byteOrder == BIG_ENDIAN) {
			buf.order(ByteOrder.BIG_ENDIAN);
		}

		byte[] data = new byte[4];
		System.arraycopy(b, offset, data, 0, 4);
		buf.put(data);
		return buf.getFloat(0);
	}

	public static double readDouble(byte[] b, int offset) {
		ByteBuffer buf = ByteBuffer.allocate(8);
		if (byteOrder == LITTLE_ENDIAN) {
			buf.order(ByteOrder.LITTLE_ENDIAN);
		}

		if (byteOrder == BIG_ENDIAN) {
			buf.order(ByteOrder.BIG_ENDIAN);
		}

		byte[] data = new byte[8];
		System.arraycopy(b, offset, data, 0, 8);
		buf.put(data);
		return buf.getDouble(0);
	}

	/**
	 * Only the byte value 1 reads as true; 0, 2 or -1 all read as false.
	 */
	public static boolean readBoolean(byte[] b, int offset) {
		byte p = b[offset];
		return ((p == 1) ? true : false);
	}
}
