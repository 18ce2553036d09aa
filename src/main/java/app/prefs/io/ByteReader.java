/*
 * Reads values one after another from a byte array. Each read decodes at the cursor through
 * app.util.ByteReader, or copies a range through ByteArray, then advances the cursor by the bytes
 * consumed. Callers must therefore read in exactly the order the data was written. setData must be
 * called before any read.
 */
package app.prefs.io;

import app.queue.ByteArray;

public class ByteReader {
  private byte[] data;
  /**
   * Wraps the same data and supplies the copied ranges for length-prefixed payloads.
   */
  private ByteArray buffer;
  private int position;
  
  public ByteReader() {
    super();
    this.position = 0;
  }
  
  public void reset() {
    position = 0;
  }
  
  public void setData(byte[] data) {
    this.data = data;
    this.buffer = new ByteArray(data);
    // New data always starts reading from offset 0.
    reset();
  }
  
  /**
   * Widths are int 4, short 2, float 4, double 8, boolean 1, byte 1. Byte order is whatever
   * app.util.ByteReader uses.
   */
  public int readInt() {
    int value = app.util.ByteReader.readInt(data, position);
    position += 4;
    return value;
  }
  public short readShort() {
    short value = app.util.ByteReader.readShort(data, position);
    position += 2;
    return value;
  }
  public float readFloat() {
    float value = app.util.ByteReader.readFloat(data, position);
    position += 4;
    return value;
  }
  public double readDouble() {
    double value = app.util.ByteReader.readDouble(data, position);
    position += 8;
    return value;
  }
  public boolean readBoolean() {
    boolean value = app.util.ByteReader.readBoolean(data, position);
    position += 1;
    return value;
  }
  
  public byte readByte() {
    byte value = data[position];
    position += 1;
    return value;
  }
  
  /**
   * One length byte, then that many UTF-8 bytes: a length of 3 followed by three bytes moves the
   * cursor 4 in total.
   */
  public String readByteString() {
    byte dataSize = readByte();
    byte[] data = buffer.copyRange(position, dataSize);
    position += dataSize;
    return app.util.ByteReader.readUtf8(data, 0, ByteArray.length(data));
  }
  /**
   * Tag 0, 1 or 2 selects a 1-, 2- or 4-byte length prefix. Any other tag returns null after
   * consuming only the tag byte.
   */
  public String readTaggedString() {
    byte tag = readByte();
    if(tag == 0) {
      return readByteString();
    }
    else if(tag == 1) {
      return readShortString();
    }
    else if(tag == 2) {
      return readIntString();
    }
    else {
      return null;
    }
  }
  /**
   * Same tag scheme as readTaggedString, returning the raw bytes.
   */
  public byte[] readTaggedBytes() {
    byte tag = readByte();
    if(tag == 0) {
      return readByteArray();
    }
    else if(tag == 1) {
      return readShortArray();
    }
    else if(tag == 2) {
      return readIntArray();
    }
    else {
      return null;
    }
  }
  
  /**
   * Two-byte length prefix, so the payload can be longer than a one-byte length allows.
   */
  public String readShortString() {
    short dataSize = readShort();
    byte[] data = buffer.copyRange(position, dataSize);
    position += dataSize;
    return app.util.ByteReader.readUtf8(data, 0, ByteArray.length(data));
  }
  
  public String readIntString() {
    int dataSize = readInt();
    byte[] data = buffer.copyRange(position, dataSize);
    position += dataSize;
    return app.util.ByteReader.readUtf8(data, 0, ByteArray.length(data));
  }
  
  /**
   * Like readByteString but returns the copied bytes without decoding.
   */
  public byte[] readByteArray() {
    byte dataSize = readByte();
    byte[] data = buffer.copyRange(position, dataSize);
    position += dataSize;
    return data;
  }
  
  public byte[] readShortArray() {
    short dataSize = readShort();
    byte[] data = buffer.copyRange(position, dataSize);
    position += dataSize;
    return data;
  }
  
  public byte[] readIntArray() {
    int dataSize = readInt();
    byte[] data = buffer.copyRange(position, dataSize);
    position += dataSize;
    return data;
  }
}
