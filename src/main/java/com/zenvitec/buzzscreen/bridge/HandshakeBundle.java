/*
 * Carries the sender's public key and the public key the sender expects the receiver to hold. Both
 * are stored as Base64 strings, decoded back into CryptoKey objects on read, and either may be
 * null.
 */
package com.zenvitec.buzzscreen.bridge;

class HandshakeBundle extends BaseBundle {
    private static final long serialVersionUID = 1L;
    private String sendersPublicKeyBase64;
    private String receiversPublicKeyBase64;

    HandshakeBundle(int handshakeVersion, CryptoKey sendersPublicKey, CryptoKey receiversPublicKey) {
        super(handshakeVersion);
        if (sendersPublicKey != null) {
            this.sendersPublicKeyBase64 = sendersPublicKey.toBase64();
        }
        if (receiversPublicKey != null) {
            this.receiversPublicKeyBase64 = receiversPublicKey.toBase64();
        }
    }

    final CryptoKey getSendersPublicKeyBase64() {
        // Null when the sender had no key, and onReceivedHandshake then ignores the bundle.
        return sendersPublicKeyBase64 == null ? null : CryptoKey.fromBase64(sendersPublicKeyBase64);
    }

    final CryptoKey getReceiversPublicKeyBase64() {
        return receiversPublicKeyBase64 == null ? null : CryptoKey.fromBase64(receiversPublicKeyBase64);
    }
}
