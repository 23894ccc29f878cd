/*
 * Transport failure carrying a numeric code beside the message or cause. Constructors that take no
 * code leave it at 0, so 0 also appears when no code was given.
 */
package org.apache.rpc.transport;

import org.apache.rpc.RpcException;

public class TransportException extends RpcException {

    protected int code = 0;
    public TransportException() {}

    public TransportException(String message) {
        super(message);
    }

    public TransportException(int code) {
        this.code = code;
    }

    public TransportException(int code, String message) {
        super(message);
        this.code = code;
    }

    public TransportException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

}
