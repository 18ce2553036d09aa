/*
 * Holds its own copy of a byte array and copies sub-ranges out of it.
 */
package app.queue;

public class ByteArray {

    byte[] data;

    public ByteArray() {}

    public ByteArray(byte[] data1) {
        setData(data1);
    }

    public static int length(byte[] data) {
        return data.length;
    }
    /**
     * Returns a new array of length bytes starting at offset. A range past the end throws, and so
     * does a call before any data is set.
     */
    public  byte[] copyRange(int offset,int length)
    {
        byte[] copy=new byte[length];
        System.arraycopy(data,offset,copy,0,length);
        return copy;
    }
    /**
     * Copies the input, so later changes to the caller's array do not reach this one.
     */
    public void setData(byte[] data1) {
        this.data=new byte[data1.length];
        System.arraycopy(data1, 0, this.data, 0, data1.length);
    }
}
