/*
 * Reads from a caller-supplied byte array window and rejects every write, so it serves as a
 * read-only view for decoding. setBytes must run before any read, because the fields data,
 * position and end define the window.
 */
package org.apache.rpc.transport;

public final class ByteArrayTransport extends Transport {
    private byte[] data;
    private int position;
    private int end;
    
    @Override
    public int read(byte[] rd, int start, int n) {
        int avail = remaining();
        if (n > avail) {
            n = avail;
        }
        if (n > 0) {
            System.arraycopy(data, position, rd, start, n);
            skip(n);
        }
        
        return n;
    }
    
    @Override
    public void skip(int offset) {
        position += offset;
    }
    
    public void setBytes(byte[] src) {
        setBytes(src, 0, src.length);
    }
    
    @Override
    public byte[] getBuffer() {
        return data;
    }
    
    @Override
    public int getPosition() {
        return position;
    }
    
    @Override
    public void write(byte[] src, int st, int n) {
        throw new UnsupportedOperationException("No writing allowed!");
    }

    @Override
    public int remaining() {
        return end - position;
    }
    
    /**
     * The array is kept by reference. For example, setBytes(b, 4, 10) gives position 4 and end 14,
     * so remaining() is 10 and a read asking for 16 copies 10.
     */
    public void setBytes(byte[] bytes, int offset, int length) {
        data = bytes;
        position = offset;
        end = offset + length;
    }
}
