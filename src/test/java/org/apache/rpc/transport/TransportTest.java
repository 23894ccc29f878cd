package org.apache.rpc.transport;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class TransportTest {

    private static final byte[] HELLO = "hello".getBytes(StandardCharsets.UTF_8);

    @Test
    public void bytesWrittenAreReadBackThroughEachTransport() throws Exception {
        BufferTransport buffer = new BufferTransport(2);
        buffer.write(HELLO, 0, 5);
        byte[] read = new byte[5];
        assertEquals(5, buffer.readFully(read, 0, 5));
        assertArrayEquals(HELLO, read);

        ByteArrayTransport array = new ByteArrayTransport();
        array.setBytes(HELLO, 1, 4);
        array.skip(1);
        assertEquals(2, array.getPosition());
        assertEquals(3, array.remaining());
        byte[] rest = new byte[3];
        array.readFully(rest, 0, 3);
        assertEquals("llo", new String(rest, StandardCharsets.UTF_8));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new StreamTransport(out).write(HELLO, 0, 5);
        assertArrayEquals(HELLO, out.toByteArray());
    }

    @Test
    public void aReadLongerThanWhatIsLeftGetsWhatIsLeftAndReadFullyRefusesIt() throws Exception {
        BufferTransport buffer = new BufferTransport(8);
        buffer.write(HELLO, 0, 5);
        byte[] read = new byte[8];
        assertEquals(3, buffer.read(read, 0, 3));
        assertEquals(2, buffer.read(read, 3, 5));
        try {
            buffer.readFully(read, 0, 1);
            fail();
        } catch (TransportException e) {
            assertTrue(e.getMessage().contains("only got 0 bytes"));
        }
        ByteArrayTransport array = new ByteArrayTransport();
        array.setBytes(HELLO);
        try {
            array.readFully(new byte[6], 0, 6);
            fail();
        } catch (TransportException e) {
            assertTrue(e.getMessage().contains("Tried to read 6 bytes, but only got 5 bytes"));
        }
    }

    @Test
    public void aStreamTransportWithoutInputOrAtItsEndRefusesToRead() throws Exception {
        try {
            new StreamTransport(new ByteArrayOutputStream()).read(new byte[1], 0, 1);
            fail();
        } catch (TransportException e) {
            assertEquals(1, e.code);
        }
        StreamTransport closed = new StreamTransport() { };
        closed.inputStream = new ByteArrayInputStream(new byte[0]);
        try {
            closed.readFully(new byte[1], 0, 1);
            fail();
        } catch (TransportException e) {
            assertEquals(4, e.code);
        }
        try {
            new StreamTransport(null).write(HELLO, 0, 1);
            fail();
        } catch (TransportException e) {
            assertEquals(1, e.code);
        }
        try {
            new ByteArrayTransport().write(HELLO, 0, 1);
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }
}
