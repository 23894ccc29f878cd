/*
 * Base transport. Subclasses supply read and write and may override skip, getBuffer, getPosition
 * and remaining, whose defaults expose no buffer: null, position 0 and remaining -1.
 */
package org.apache.rpc.transport;

public abstract class Transport {

    public abstract int read(byte[] rd, int start, int n) throws TransportException;
    
    public void skip(int offset) {}
    
    public byte[] getBuffer() {
        return null;
    }
    
    public int getPosition() {
        return 0;
    }

    public abstract void write(byte[] wrtb, int start, int n) throws TransportException;
    
    public int remaining() {
        return -1;
    }
    
    public int readFully(byte[] res, int start, int n) throws TransportException {
        int readed = 0;
        // Loops because read may return fewer bytes than asked. For example, n of 10 filled by
        // reads of 4 then 6 returns 10, while a read of 0 or less before n is reached throws.
        while(readed < n) {
            final int got = read(res, start + readed, n - readed);
            if (got <= 0) {
                throw new TransportException("Cannot read. "
                        + "Remote side has closed. Tried to read "
                        + n + " bytes, but only got "
                        + readed + " bytes.");
            } else {
                readed += got;
            }
        }
        return readed;
    }
}
