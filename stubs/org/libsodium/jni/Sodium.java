/*
 * Stand-in for libsodium-jni's org.libsodium.jni.Sodium: the called members only, doing the real
 * work with the JDK's X25519 and ChaCha20-Poly1305 (the 8-byte nonce is zero-padded to the 12 bytes
 * the JDK takes). Returns 0 on success and -1 on failure, as libsodium does.
 */
package org.libsodium.jni;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.NamedParameterSpec;
import java.security.spec.XECPrivateKeySpec;
import java.security.spec.XECPublicKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Sodium {

    static final Sodium INSTANCE = new Sodium();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final byte[] BASE_POINT = new byte[32];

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
        return run(Cipher.ENCRYPT_MODE, c, clen, m, mlen, ad, adlen, npub, k);
    }

    public static int crypto_aead_chacha20poly1305_decrypt(byte[] m, int[] mlen, byte[] nsec, byte[] c, int clen, byte[] ad,
                                                           int adlen, byte[] npub, byte[] k) {
        return run(Cipher.DECRYPT_MODE, m, mlen, c, clen, ad, adlen, npub, k);
    }

    private static int run(int mode, byte[] out, int[] outLen, byte[] in, int inLen, byte[] ad, int adLen, byte[] npub, byte[] k) {
        try {
            byte[] nonce = new byte[12];
            System.arraycopy(npub, 0, nonce, 4, Math.min(8, npub.length));
            Cipher cipher = Cipher.getInstance("ChaCha20-Poly1305");
            cipher.init(mode, new SecretKeySpec(k, "ChaCha20"), new IvParameterSpec(nonce));
            if (adLen > 0) {
                cipher.updateAAD(ad, 0, adLen);
            }
            byte[] result = cipher.doFinal(in, 0, inLen);
            System.arraycopy(result, 0, out, 0, result.length);
            outLen[0] = result.length;
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }
}
