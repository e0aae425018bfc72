/*
 * Carries an encrypted message's sequence number and its payload as raw bytes: an optional id part
 * and a required data part. The bytes are taken from CryptoKey objects on construction and wrapped
 * in new CryptoKey objects on each read.
 */
package com.zenvitec.buzzscreen.bridge;

class EncryptedBundle extends BaseBundle {
    private static final long serialVersionUID = 1L;
    private final int sequenceNumber;
    private byte[] idBytes;
    private byte[] dataBytes;

    EncryptedBundle(int handshakeVersion, int sequenceNumber, CryptoKey dataKey) {
        this(handshakeVersion, sequenceNumber, dataKey.getBytes());
    }

    EncryptedBundle(int handshakeVersion, int sequenceNumber, CryptoKey idKey, CryptoKey dataKey) {
        this(handshakeVersion, sequenceNumber, idKey.getBytes(), dataKey.getBytes());
    }

    private EncryptedBundle(int handshakeVersion, int sequenceNumber, byte[] dataBytes) {
        super(handshakeVersion);
        this.sequenceNumber = sequenceNumber;
        this.dataBytes = dataBytes;
    }

    private EncryptedBundle(int handshakeVersion, int sequenceNumber, byte[] idBytes, byte[] dataBytes) {
        super(handshakeVersion);
        this.sequenceNumber = sequenceNumber;
        this.idBytes = idBytes;
        this.dataBytes = dataBytes;
    }

    final int getSequenceNumber() {
        return sequenceNumber;
    }

    final CryptoKey getIdKey() {
        // Null when the bundle was built with the data-only constructor.
        return idBytes == null ? null : new CryptoKey(idBytes);
    }

    final CryptoKey getDataKey() {
        return new CryptoKey(dataBytes);
    }
}
