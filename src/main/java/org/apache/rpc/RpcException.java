/*
 * The checked exception of the rpc transport layer; TransportException adds an error code to it.
 */
package org.apache.rpc;

public class RpcException extends Exception {

    public RpcException() {
    }

    public RpcException(String message) {
        super(message);
    }

    public RpcException(Throwable cause) {
        super(cause);
    }
}
