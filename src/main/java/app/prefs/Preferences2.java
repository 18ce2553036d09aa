/*
 * Holds typed key-value settings in seven separate maps, one per value type. They are filled
 * either by the put methods or by load, which decodes a binary blob through ByteReader. Getters
 * return a type default when the key is absent from that type's map. contains checks all seven
 * maps, so one key may be stored under several types at once.
 */
package app.prefs;

import app.prefs.io.ByteReader;
import app.queue.ObjectMap;

public class Preferences2 {
  /**
   * Each map holds values of one type keyed by name; clear empties all of them.
   */
  ObjectMap ints;
  ObjectMap strings;
  ObjectMap floats;
  ObjectMap doubles;
  ObjectMap booleans;
  ObjectMap byteArrays;
  ObjectMap bytes;
  
  public Preferences2() {
    super();
    ints = new ObjectMap();
    strings = new ObjectMap();
    floats = new ObjectMap();
    doubles = new ObjectMap();
    booleans = new ObjectMap();
    byteArrays = new ObjectMap();
    bytes = new ObjectMap();
  }
  
  public float getFloat(String key) {
    // Absent keys give 0.0f.
    return floats.containsKey(key) ? ((Float)floats.get(key)).floatValue() : 0.0f;
  }
  
  public void clear() {
    ints.clear();
    doubles.clear();
    floats.clear();
    strings.clear();
    booleans.clear();
    byteArrays.clear();
    bytes.clear();
  }
  
  public void putByte(String key, byte value) {
    bytes.put(key, Byte.valueOf(value));
  }
  
  public void putDouble(String key, double value) {
    doubles.put(key, Double.valueOf(value));
  }
  
  public void putFloat(String key, float value) {
    floats.put(key, Float.valueOf(value));
  }
  
  public void putInt(String key, int value) {
    ints.put(key, Integer.valueOf(value));
  }
  
  public void putString(String key, String value) {
    strings.put(key, value);
  }
  
  public void putBoolean(String key, boolean value) {
    booleans.put(key, Boolean.valueOf(value));
  }
  
  public void putByteArray(String key, byte[] value) {
    byteArrays.put(key, value);
  }
  
  public void load(byte[] values) {
    // Clearing first means a loaded blob replaces every current value instead of merging with it.
    clear();
    ByteReader reader = new ByteReader();
    reader.setData(values);
    // The header is eleven 4-byte ints, 44 bytes in all, starting with seven counts in the order
    // int, float, double, string, boolean, byte array, byte.
    int intCount = reader.readInt();
    int floatCount = reader.readInt();
    int doubleCount = reader.readInt();
    int stringCount = reader.readInt();
    int booleanCount = reader.readInt();
    int byteArrayCount = reader.readInt();
    int byteCount = reader.readInt();
    // four header counts that are read but not used
    reader.readInt();
    reader.readInt();
    reader.readInt();
    reader.readInt();
    
    // Sections follow in that same order, and each entry is a byte-length-prefixed UTF-8 key
    // followed by its value. With an int count of 2 and all other counts 0, the body is two
    // entries of a key plus a 4-byte int, right after the header.
    for(int i = 0; i < intCount; ++i) {
      putInt(reader.readByteString(), reader.readInt());
    }
    for(int i = 0; i < floatCount; ++i) {
      putFloat(reader.readByteString(), reader.readFloat());
    }
    for(int i = 0; i < doubleCount; ++i) {
      putDouble(reader.readByteString(), reader.readDouble());
    }
    for(int i = 0; i < stringCount; ++i) {
      // The value uses the tag-chosen length width; an unknown tag yields null, which is stored as
      // the value.
      putString(reader.readByteString(), reader.readTaggedString());
    }
    for(int i = 0; i < booleanCount; ++i) {
      putBoolean(reader.readByteString(), reader.readBoolean());
    }
    for(int i = 0; i < byteArrayCount; ++i) {
      // Same tagged layout as strings, so an unknown tag stores a null array.
      putByteArray(reader.readByteString(), reader.readTaggedBytes());
    }
    for(int i = 0; i < byteCount; ++i) {
      putByte(reader.readByteString(), reader.readByte());
    }
  }
  
  public int getInt(String key) {
    return ints.containsKey(key) ? ((Integer)ints.get(key)).intValue() : 0;
  }
  
  /**
   * Absent keys give an empty string, not null.
   */
  public String getString(String key) {
    return strings.containsKey(key) ? (String)strings.get(key) : "";
  }
  
  public double getDouble(String key) {
    return doubles.containsKey(key) ? ((Double)doubles.get(key)).doubleValue() : 0.0;
  }
  
  public boolean getBoolean(String key) {
    return booleans.containsKey(key) ? ((Boolean)booleans.get(key)).booleanValue() : false;
  }
  
  public byte[] getByteArray(String key) {
    // Absent keys give null, unlike the other getters, whose defaults are non-null.
    return byteArrays.containsKey(key) ? (byte[])byteArrays.get(key) : null;
  }
  
  public boolean contains(String key) {
    return
      ints.containsKey(key) ||
      floats.containsKey(key) ||
      doubles.containsKey(key) ||
      strings.containsKey(key) ||
      booleans.containsKey(key) ||
      byteArrays.containsKey(key) ||
      bytes.containsKey(key);
  }
}
