/*
 * Holds small string helpers: emptiness tests that also treat the literal text "null" as empty,
 * null-safe equality, MD5 hex hashing, UTF-8 URL encoding and Deflater compression. Each method is
 * static and stateless.
 */
package com.zenvitec.buzzcore.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.Deflater;

public class StringUtils {
    public static boolean isEmpty(CharSequence text) {
        // Returns true for null, "" and the four-character text "null", so a value printed from a
        // null reference counts as empty.
        return text == null || text.equals("") || text.equals("null");
    }

    public static boolean isNotEmpty(CharSequence text) {
        return text != null && !"".equals(text) && !"null".equals(text);
    }

    public static boolean isBlank(String text) {
        // Whitespace-only text counts as blank, but " null " with padding does not, because the
        // "null" comparison uses the untrimmed text.
        return text == null || text.trim().equals("") || "null".equals(text);
    }

    /**
     * Returns true when both are null or equal; returns false when exactly one is null.
     */
    public static boolean equals(String a, String b) {
        if (a == b) return true;
        if (a != null && b != null) {
            return a.equals(b);
        }
        return false;
    }

    public static boolean areEqualStrings(String a, String b) {
        if (a == b) return true;
        if (a != null && b != null) {
            return a.equals(b);
        }
        return false;
    }

    /**
     * Stops at the first empty argument.
     */
    public static boolean hasEmpty(CharSequence... args) {
        for (CharSequence text : args) {
            if (isEmpty(text)) {
                return true;
            }
        }
        return false;
    }

    public static String md5HashString(String str) {
        String result = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input may hash
            // differently across platforms.
            md.update(str.getBytes());
            byte[] digest = md.digest();

            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Adding 0x100 forces three hex digits, and dropping the first keeps a leading
                // zero. For example, byte 0x0a gives 266, which is "10a", which becomes "0a".
                stringBuffer.append(Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1));
            }
            result = stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String urlEncode(String str) {
        String result = "";
        try {
            // When encoding fails, the result stays "" instead of null.
            result = URLEncoder.encode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Compresses the input string with a Deflater.
     *
     * @param str Input string to be compressed
     * @return The compressed bytes, or null if closing the stream fails
     */
    static byte[] compressString(String str) {
        byte[] input = str.getBytes();
        Deflater df = new Deflater();
        df.setInput(input);
        df.finish();

        ByteArrayOutputStream baos = new ByteArrayOutputStream(input.length);

        byte[] buff = new byte[1024];
        // Deflates in 1024-byte chunks until the compressor reports it has finished, which is
        // possible only because finish() was called first.
        while (!df.finished()) {
            int count = df.deflate(buff);
            baos.write(buff, 0, count);
        }

        try {
            baos.close();
            byte[] output = baos.toByteArray();
            return output;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
