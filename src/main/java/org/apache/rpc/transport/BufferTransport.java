/*
 * Holds bytes passed to write in an in-memory output buffer and returns them through read from a
 * cursor that only moves forward, so one object can stage data and then replay it.
 */
package org.apache.rpc.transport;

import org.apache.rpc.ByteArrayOutputBuffer;

public class BufferTransport extends Transport {
    private ByteArrayOutputBuffer store;
    private int position;
    
    public BufferTransport(int initialSize) {
        store = new ByteArrayOutputBuffer(initialSize);
    }

    @Override
    public int read(byte[] rd, int offset, int len) {
        byte[] src = store.getBuffer();
        // The copy is capped at what lies between the cursor and length(); once the two meet, read
        // copies nothing and returns 0.
        if (len > store.length() - position) {
            len = store.length() - position;
        }
        if (len > 0) {
            System.arraycopy(src, position, rd, offset, len);
            position = position + len;
        }
        return len;
    }

    @Override
    public void write(byte[] wrtb, int offset, int len) {
        store.write(wrtb, offset, len);
    }
    
    public int size() {
        return store.size();
    }
}
