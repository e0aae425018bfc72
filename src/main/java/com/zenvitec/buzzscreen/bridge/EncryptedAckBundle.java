/*
 * Acknowledges an encrypted message by its sequence number and reports whether decryption failed.
 * EventHandler sends one for each received encrypted bundle, and a success ack drops the sender's
 * pending copy.
 */
package com.zenvitec.buzzscreen.bridge;

class EncryptedAckBundle extends BaseBundle {
    private static final long serialVersionUID = 1L;
    private final int sequenceNumber;
    private final boolean failedToDecrypt;

    EncryptedAckBundle(int handshakeVersion, int sequenceNumber, boolean failedToDecrypt) {
        super(handshakeVersion);
        this.sequenceNumber = sequenceNumber;
        this.failedToDecrypt = failedToDecrypt;
    }

    final int getSequenceNumber() {
        return sequenceNumber;
    }

    final boolean getFailedToDecrypt() {
        return failedToDecrypt;
    }
}
