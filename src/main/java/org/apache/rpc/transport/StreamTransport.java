/*
 * Adapts java.io streams to the transport interface: read and write forward to the streams and
 * wrap any IOException in a TransportException with code 0 and the cause attached. The public
 * constructor sets only the output side, so reading needs a subclass that assigns inputStream.
 */
package org.apache.rpc.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamTransport extends Transport {
    
    protected InputStream inputStream = null;
    protected OutputStream outputStream = null;
    
    protected StreamTransport() {}

    public StreamTransport(OutputStream out) {
        outputStream = out;
    }

    @Override
    public int read(byte[] res, int start, int n) throws TransportException {
        if (inputStream == null) {
            throw new TransportException(1, "Cannot read from null inputStream");
        }
        int got = 0;
        try {
            got = inputStream.read(res, start, n);
        } catch(IOException e) {
            throw new TransportException(0, e);
        }
        
        // InputStream.read returns -1 at end of stream, and this becomes code 4 instead of a
        // negative count. A short positive count is returned unchanged for readFully to loop on.
        if (got < 0) {
            throw new TransportException(4);
        }
        return got; 
    }

    @Override
    public void write(byte[] src, int st, int n) throws TransportException {
        if (outputStream == null) {
            throw new TransportException(1, "Cannot write to null outputStream");
        }
        try {
            outputStream.write(src, st, n);
        } catch(IOException e) {
            throw new TransportException(0, e);
        }
    }
}
