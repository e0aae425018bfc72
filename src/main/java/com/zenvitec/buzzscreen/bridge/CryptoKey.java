/*
 * Wraps a byte array used both for keys and for ciphertexts, with Base64 conversion and comparison
 * by content.
 */
package com.zenvitec.buzzscreen.bridge;

import android.util.Base64;

import java.util.Arrays;

final class CryptoKey {
    private CryptoKey() { }

    /**
     * Keeps the caller's array itself, so later changes to that array show through.
     */
    CryptoKey(byte[] keyBytes) {
        this.bytes = keyBytes;
    }

    static CryptoKey fromBase64(String keyAsString) {
        CryptoKey cryptoKey = new CryptoKey();
        cryptoKey.bytes = Base64.decode(keyAsString, Base64.DEFAULT);
        return cryptoKey;
    }

    final String toBase64() {
        // Base64.DEFAULT wraps the output into lines and ends it with a newline.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    final byte[] getBytes() {
        return bytes;
    }

    /**
     * False whenever either array is null, even when both are.
     */
    final boolean sameKey(Object other) {
        return other != null
                && other instanceof CryptoKey
                && ((CryptoKey) other).bytes != null
                && bytes != null
                && Arrays.equals(((CryptoKey) other).bytes, bytes);
    }

    private byte[] bytes;
}
