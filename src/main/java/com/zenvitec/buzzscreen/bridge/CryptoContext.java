/*
 * Holds one process-wide X25519 key agreement and ChaCha20-Poly1305 encryption state. A caller
 * first generates a key pair and stores the peer's public key, then derives a session key, which
 * also drops the secret key. The encrypt and decrypt methods then seal a Bundle, plus an optional
 * text or int payload, under that session key, with a nonce built from a sequence number. Key
 * fields and the sent flag change under stateLock, the epoch under counterLock and the sequence
 * counter under nonceLock. restart and clearKeys wipe the keys and move the epoch forward so the
 * handshake can run again.
 */
package com.zenvitec.buzzscreen.bridge;

import android.os.Bundle;
import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import org.libsodium.jni.NaCl;
import org.libsodium.jni.Sodium;

class CryptoContext {

    private final Object stateLock = new Object();
    private final Object counterLock = new Object();

    private final Object nonceLock = new Object();

    private static CryptoContext instance;

    private CryptoKey publicKey;
    private CryptoKey secretKey;
    private CryptoKey peerKey;
    private CryptoKey sessionKey;
    /**
     * Handshake generation: starts at 0 and grows by the restart step, so the two sides can tell
     * which exchange a bundle belongs to.
     */
    private Integer epoch;
    /**
     * Set by trySetSent and reset by clearAndBump.
     */
    private boolean sent = false;

    /**
     * Rolls over when it reaches Integer.MAX_VALUE.
     */
    private Integer nonceCounter;

    /**
     * NaCl.sodium() runs before any Sodium call so the native library is set up.
     */
    private CryptoContext() {
        NaCl.sodium();
        epoch = 0;
        nonceCounter = 0;
    }

    /**
     * Lazily builds the shared instance. The second null check inside the class lock keeps two
     * racing first callers from building two instances.
     */
    static CryptoContext getInstance() {
        if (instance == null) {
            synchronized (CryptoContext.class) {
                if (instance == null) {
                    instance = new CryptoContext();
                }
            }
        }
        return instance;
    }

    /**
     * Only names the Sodium class and always returns true.
     */
    static boolean loadSodium() {
        Class<Sodium> sodiumClass = Sodium.class;
        return true;
    }

    /**
     * The secret is 32 random bytes used as a Curve25519 scalar, and the public key is that scalar
     * times the base point. Both keys are replaced together under stateLock, so readers never see
     * one key from the old pair and one from the new.
     */
    final void generateKeyPair() {
        synchronized (stateLock) {
            byte[] publicBytes = new byte[32];
            byte[] secretBytes = new byte[32];

            Sodium.randombytes_buf(secretBytes, 32);
            Sodium.crypto_scalarmult_curve25519_base(publicBytes, secretBytes);
            publicKey = new CryptoKey(publicBytes);
            secretKey = new CryptoKey(secretBytes);
            LogHelper.d("CryptoContext", "Key pair is generated");
        }
    }

    /**
     * Stores the peer's public key.
     * @return false if the given key is already the stored peer key
     */
    final boolean setPeerKey(CryptoKey key) {
        // Unlocked fast path: re-sending the known peer key returns false without taking the lock.
        CryptoKey currentPeerKey = peerKey;
        if (currentPeerKey != null && currentPeerKey.sameKey(key)) {
            return false;
        }
        synchronized (stateLock) {
            if (peerKey == null || !peerKey.sameKey(key)) {
                peerKey = key;
            }
            return true;
        }
    }

    /**
     * Requires generateKeyPair and setPeerKey first, or the key fields are null. The raw X25519
     * shared secret becomes the 32-byte cipher key. Nulling secretKey afterwards makes hasKeyPair
     * false, so a second call needs a fresh key pair.
     */
    final void generateSessionKey() {
        byte[] sessionKeyBytes = new byte[32];
        Sodium.crypto_scalarmult_curve25519(sessionKeyBytes, secretKey.getBytes(), peerKey.getBytes());
        synchronized (stateLock) {
            sessionKey = new CryptoKey(sessionKeyBytes);
            secretKey = null;
        }
        LogHelper.d("CryptoContext", "Session key is generated");
    }

    private CryptoKey encryptBytes(byte[] nonceBytes, byte[] data) throws EncryptException {
        // Copying the field to a local keeps a concurrent clearKeys from nulling the key between
        // the check and its use.
        CryptoKey currentSessionKey = sessionKey;
        if (currentSessionKey == null) {
            throw new EncryptException("Failed to encrypt the message: No session key");
        }

        byte[] ad = new byte[0];
        byte[] npub = new byte[0];
        // Room for the plaintext plus the 16-byte Poly1305 tag. outLen reports how many bytes were
        // actually written.
        byte[] out_cipher = new byte[data.length + 16];
        int[] outLen = new int[1];
        int ret = Sodium.crypto_aead_chacha20poly1305_encrypt(out_cipher, outLen, data, data.length, ad, 0, npub, nonceBytes, currentSessionKey.getBytes());
        if (ret != 0) {
            throw new EncryptException("Failed to encrypt the message");
        }
        return new CryptoKey(Arrays.copyOfRange(out_cipher, 0, outLen[0]));
    }

    /**
     * Nonce layout: the sequence number as 4 little-endian bytes, padded with zeros to the 8 bytes
     * this cipher takes. Byte 6 is 1 for the raw payload and 2 for the bundle, so the two
     * ciphertexts under one sequence number never share a nonce. For sequence 5 that is 05 00 00
     * 00 00 00 01 00 and then 05 00 00 00 00 00 02 00. The epoch and sequence number go out with
     * the ciphertext so the receiver can rebuild the nonce.
     */
    private EncryptedBundle encryptData(byte[] rawData, Bundle data) throws EncryptException {
        final int sequenceNumber = nextNonce();
        byte[] nonce = Util2.intToBytes(sequenceNumber);
        nonce = Arrays.copyOf(nonce, 8);
        LogHelper.d("CryptoContext", "encryptBundle: " + sequenceNumber);
        CryptoKey idKey = null;
        if (rawData != null) {
            nonce[6] = 0x1;
            idKey = getInstance().encryptBytes(nonce, rawData);
        }
        nonce[6] = 0x2;
        byte[] plaintext = Util2.serializeBundle(data);
        CryptoKey dataKey = getInstance().encryptBytes(nonce, plaintext);
        if (idKey == null) {
            return new EncryptedBundle(getInstance().epoch, sequenceNumber, dataKey);
        } else {
            return new EncryptedBundle(getInstance().epoch, sequenceNumber, idKey, dataKey);
        }
    }

    final EncryptedBundle encryptText(String rawData, Bundle data) throws EncryptException {
        byte[] text_data;
        try {
            text_data  = rawData.getBytes("UTF-8");
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            throw new EncryptException("UnsupportedEncodingException");
        }
        return encryptData(text_data, data);
    }

    /**
     * The code travels as the 4 little-endian bytes from intToBytes. decryptToCode reverses that
     * order.
     */
    final EncryptedBundle encryptCode(int rawData, Bundle data) throws EncryptException {
        return encryptData(Util2.intToBytes(rawData), data);
    }

    final EncryptedBundle encryptBundle(Bundle data) throws EncryptException {
        return encryptData(null, data);
    }

    private byte[] decryptBytes(byte[] nonceBytes, CryptoKey message) throws DecryptException {
        if (sessionKey == null) {
            throw new DecryptException("Failed to decrypt the message: No session key");
        }

        byte[] cipherBytes = message.getBytes();

        byte[] ad = new byte[0];
        byte[] npub = new byte[0];
        // The buffer is sized to the whole ciphertext. outLen then trims off the 16 tag bytes.
        byte[] out_msg = new byte[cipherBytes.length];
        int[] outLen = new int[1];
        int ret = Sodium.crypto_aead_chacha20poly1305_decrypt(out_msg, outLen, npub, cipherBytes, cipherBytes.length, ad, 0, nonceBytes, sessionKey.getBytes());

        // A non-zero result means the tag did not verify: wrong key, wrong nonce or altered bytes.
        if (ret != 0) {
            throw new DecryptException("Failed to decrypt the message");
        }

        return Arrays.copyOfRange(out_msg, 0, outLen[0]);
    }

    /**
     * Rebuilds the same nonces as encryptData from the sequence number. The first half of the Pair
     * is null when the bundle has no id payload.
     */
    private static Pair<byte[], Bundle> decryptBundle(EncryptedBundle encryptedBundle) throws DecryptException {
        byte[] nonce = Util2.intToBytes(encryptedBundle.getSequenceNumber());
        nonce = Arrays.copyOf(nonce, 8);

        CryptoKey idKey = encryptedBundle.getIdKey();
        byte[] rawCodeOrText = null;
        if (idKey != null) {
            nonce[6] = 0x1;
            rawCodeOrText = getInstance().decryptBytes(nonce, idKey);
        }
        nonce[6] = 0x2;
        byte[] serializedBundle = getInstance().decryptBytes(nonce, encryptedBundle.getDataKey());
        Bundle plaintextBundle = Util2.deserializeBundle(serializedBundle);

        return new Pair<>(rawCodeOrText, plaintextBundle);
    }

    /**
     * Expects a bundle made by encryptText, so that the id payload is present.
     */
    final Pair<String, Bundle> decryptToText(EncryptedBundle encryptedBundle) throws DecryptException {
        Pair<byte[], Bundle> encryptData = decryptBundle(encryptedBundle);
        try {
            return new Pair<>(new String(encryptData.first, "UTF-8"), encryptData.second);
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            throw new DecryptException("UnsupportedEncodingException");
        }
    }

    final Pair<Integer, Bundle> decryptToCode(EncryptedBundle encryptedBundle) throws DecryptException {
        Pair<byte[], Bundle> encryptData = decryptBundle(encryptedBundle);
        // Reassembles the little-endian int. For example, the bytes 2C 01 00 00 give 300.
        int code =
                ((encryptData.first[3] & 0xFF) << 24) |
                        ((encryptData.first[2] & 0xFF) << 16) |
                        ((encryptData.first[1] & 0xFF) << 8 ) |
                        (encryptData.first[0] & 0xFF);
        return new Pair<>(code, encryptData.second);
    }

    final Bundle decryptToBundle(EncryptedBundle encryptedBundle) throws  DecryptException {
        Pair<byte[], Bundle> encryptData = decryptBundle(encryptedBundle);
        return encryptData.second;
    }

    /**
     * Clears the state, advances the epoch by one and generates a new key pair.
     */
    final void restart() {
        restartWithStep(1);
    }

    /**
     * Clears the state, advances the epoch by the given step and generates a new key pair.
     * @param step the amount the epoch is incremented by
     */
    final void restartWithStep(int step) {
        // Clearing comes first, so the fresh key pair is not wiped straight away.
        clearAndBump(step);
        generateKeyPair();
    }

    /**
     * Invalidates all keys and advances the epoch by one.
     */
    final void clearKeys() {
        clearAndBump(1);
    }

    /**
     * Keys and the epoch are changed under separate locks, so this is not one atomic step.
     * nonceCounter is not reset, so sequence numbers keep rising across restarts.
     */
    private void clearAndBump(int step) {
        synchronized (stateLock) {
            secretKey = null;
            sessionKey = null;
            peerKey = null;
            publicKey = null;
            sent = false;
        }
        synchronized (counterLock) {
            epoch += step;
        }
    }



    final boolean hasSessionKey() {
        return sessionKey != null;
    }

    /**
     * Only the secret key is checked, so this turns false after generateSessionKey even though
     * publicKey remains.
     */
    final boolean hasKeyPair() {
        return secretKey != null;
    }

    final boolean differsFromPublicKey(CryptoKey key) {
        CryptoKey currentPublicKey = publicKey;
        return currentPublicKey == null || !currentPublicKey.sameKey(key);
    }

    /**
     * True once our own key pair exists but no peer key has arrived.
     */
    final boolean isAwaitingPeer() {
        return publicKey != null && peerKey == null;
    }

    /**
     * peerKey may still be null here, before the peer has answered.
     */
    final HandshakeBundle createHandshakeBundle() {
        return new HandshakeBundle(epoch, publicKey, peerKey);
    }

    final int getEpoch() {
        return epoch;
    }

    /**
     * Positive when the bundle comes from a later handshake. For example, a bundle version of 3
     * against an epoch of 1 gives 2.
     */
    final int sequenceDistance(BaseBundle bundle) {
        return bundle.getHandshakeVersion() - this.epoch;
    }

    /**
     * Returns the value before the increment. Taking it modulo Integer.MAX_VALUE means MAX_VALUE-1
     * is followed by 0, so the values stay in 0..MAX_VALUE-1 and the +1 never overflows.
     */
    private int nextNonce() {
        synchronized (nonceLock) {
            int oldNonce = nonceCounter;
            this.nonceCounter = (oldNonce + 1) % Integer.MAX_VALUE;
            return oldNonce;
        }
    }

    static final class DecryptException extends Exception {
        DecryptException(String detailMessage) {
            super(detailMessage);
        }
    }

    static final class EncryptException extends Exception {
        EncryptException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * Marks this context as having sent.
     * @param notifyPeer unused
     * @return true only on the first call since the last reset
     */
    final boolean trySetSent(boolean notifyPeer) {
        // The read and the write happen together under stateLock, so only one of several
        // concurrent callers gets true.
        synchronized (stateLock) {
            boolean isInitialMessage;
            isInitialMessage = !sent;
            sent = true;
            return isInitialMessage;
        }
    }
}
