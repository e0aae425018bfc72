/*
 * Serializable base for the bridge's crypto messages, carrying the handshake version each subclass
 * passes to its constructor.
 */
package com.zenvitec.buzzscreen.bridge;

import java.io.Serializable;

class BaseBundle implements Serializable {
    private static final long serialVersionUID = 1L;
    private final int handshakeVersion;

    BaseBundle(int handshakeVersion) {
        this.handshakeVersion = handshakeVersion;
    }

    final int getHandshakeVersion() {
        return handshakeVersion;
    }
}
