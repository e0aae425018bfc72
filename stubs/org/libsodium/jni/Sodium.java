/*
 * Stand-in for libsodium-jni's org.libsodium.jni.Sodium: the called members only, doing the real
 * work: X25519 by the JDK; crypto_aead_chacha20poly1305 as libsodium's original construction
 * (8-byte nonce; Poly1305 keyed by the first 32 bytes of ChaCha20 block 0, over
 * ad || le64(adlen) || c || le64(clen); the payload from block 1) with BouncyCastle's ChaCha20 and
 * Poly1305. Returns 0 on success and -1 on failure, as libsodium does.
 */
package org.libsodium.jni;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.NamedParameterSpec;
import java.security.spec.XECPrivateKeySpec;
import java.security.spec.XECPublicKeySpec;
import java.util.Arrays;

import javax.crypto.KeyAgreement;

import org.bouncycastle.crypto.engines.ChaChaEngine;
import org.bouncycastle.crypto.macs.Poly1305;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.util.Pack;

public class Sodium {

    static final Sodium INSTANCE = new Sodium();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final byte[] BASE_POINT = new byte[32];
    private static final int MAC_BYTES = 16;

    static {
        BASE_POINT[0] = 9;
    }

    public static void randombytes_buf(byte[] buf, int size) {
        byte[] bytes = new byte[size];
        RANDOM.nextBytes(bytes);
        System.arraycopy(bytes, 0, buf, 0, size);
    }

    public static int crypto_scalarmult_curve25519_base(byte[] q, byte[] n) {
        return crypto_scalarmult_curve25519(q, n, BASE_POINT);
    }

    public static int crypto_scalarmult_curve25519(byte[] q, byte[] n, byte[] p) {
        try {
            KeyFactory factory = KeyFactory.getInstance("XDH");
            PrivateKey secret = factory.generatePrivate(new XECPrivateKeySpec(NamedParameterSpec.X25519, n.clone()));
            byte[] reversed = new byte[32];
            for (int i = 0; i < 32; i++) {
                reversed[i] = p[31 - i];
            }
            reversed[0] &= 0x7f;
            PublicKey peer = factory.generatePublic(new XECPublicKeySpec(NamedParameterSpec.X25519, new BigInteger(1, reversed)));
            KeyAgreement agreement = KeyAgreement.getInstance("X25519");
            agreement.init(secret);
            agreement.doPhase(peer, true);
            byte[] shared = agreement.generateSecret();
            System.arraycopy(shared, 0, q, 0, 32);
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    public static int crypto_aead_chacha20poly1305_encrypt(byte[] c, int[] clen, byte[] m, int mlen, byte[] ad, int adlen,
                                                           byte[] nsec, byte[] npub, byte[] k) {
        try {
            ChaChaEngine chacha = chacha(npub, k);
            Poly1305 poly1305 = poly1305(chacha);
            chacha.processBytes(m, 0, mlen, c, 0);
            tag(poly1305, ad, adlen, c, mlen, c, mlen);
            clen[0] = mlen + MAC_BYTES;
            return 0;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    public static int crypto_aead_chacha20poly1305_decrypt(byte[] m, int[] mlen, byte[] nsec, byte[] c, int clen, byte[] ad,
                                                           int adlen, byte[] npub, byte[] k) {
        try {
            if (clen < MAC_BYTES) {
                return -1;
            }
            int length = clen - MAC_BYTES;
            ChaChaEngine chacha = chacha(npub, k);
            byte[] tag = new byte[MAC_BYTES];
            tag(poly1305(chacha), ad, adlen, c, length, tag, 0);
            if (!MessageDigest.isEqual(tag, Arrays.copyOfRange(c, length, clen))) {
                return -1;
            }
            chacha.processBytes(c, 0, length, m, 0);
            mlen[0] = length;
            return 0;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** ChaCha20 with the original 8-byte nonce and 64-bit block counter, at block 0. */
    private static ChaChaEngine chacha(byte[] npub, byte[] k) {
        ChaChaEngine chacha = new ChaChaEngine(20);
        chacha.init(true, new ParametersWithIV(new KeyParameter(k), npub, 0, 8));
        return chacha;
    }

    /** Poly1305 keyed by the first 32 bytes of block 0; the stream goes on at block 1. */
    private static Poly1305 poly1305(ChaChaEngine chacha) {
        byte[] block0 = new byte[64];
        chacha.processBytes(block0, 0, 64, block0, 0);
        Poly1305 poly1305 = new Poly1305();
        poly1305.init(new KeyParameter(block0, 0, 32));
        return poly1305;
    }

    /** The tag over ad || le64(adlen) || c || le64(clen). */
    private static void tag(Poly1305 poly1305, byte[] ad, int adlen, byte[] c, int clen, byte[] out, int outOff) {
        poly1305.update(ad, 0, adlen);
        poly1305.update(Pack.longToLittleEndian(adlen), 0, 8);
        poly1305.update(c, 0, clen);
        poly1305.update(Pack.longToLittleEndian(clen), 0, 8);
        poly1305.doFinal(out, outOff);
    }
}
