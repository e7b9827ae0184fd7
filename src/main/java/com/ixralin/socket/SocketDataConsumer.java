/*
 * Declares two operations an implementer provides, openSocket and socketMuUnregister, with no
 * state.
 */
package com.ixralin.socket;

public interface SocketDataConsumer {

    public void openSocket();

    void socketMuUnregister();
}
