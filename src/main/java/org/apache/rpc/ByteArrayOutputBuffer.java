/*
 * A growable byte buffer for BufferTransport: a ByteArrayOutputStream that lets the reader see
 * its backing array and the number of bytes written, without the copy toByteArray would make.
 */
package org.apache.rpc;

import java.io.ByteArrayOutputStream;

public class ByteArrayOutputBuffer extends ByteArrayOutputStream {

    public ByteArrayOutputBuffer(int size) {
        super(size);
    }

    public byte[] getBuffer() {
        return buf;
    }

    public int length() {
        return count;
    }
}
