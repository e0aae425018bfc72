/*
 * Helpers for reading a boolean meta-data flag from another installed package, converting a Bundle
 * to gzip-compressed Parcel bytes and back, and writing an int as 4 little-endian bytes.
 * serializeBundle and deserializeBundle are meant as a pair. Each of them returns null when an
 * IOException occurs.
 */
package com.zenvitec.buzzscreen.bridge;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcel;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

final class Util2 {
    /**
     * Returns false when the package is not installed, has no meta-data, or lacks the key, because
     * getBoolean defaults to false.
     */
    static boolean getPartnerMetaBoolean(Context context, String partnerPackageName, String metaName) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(partnerPackageName, PackageManager.GET_META_DATA).metaData;
            return metaData != null && metaData.getBoolean(metaName);
        } catch (PackageManager.NameNotFoundException nne) {
            LogHelper.d("Util", "Partner package is not found: " + partnerPackageName);
            return false;
        }
    }

    static byte[] serializeBundle(Bundle plaintextBundle) {
        byte[] serializedBundle = null;
        Parcel p = Parcel.obtain();
        try {
            p.writeBundle(plaintextBundle);

            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            final GZIPOutputStream gzipOutputStream = new GZIPOutputStream(new BufferedOutputStream(byteArrayOutputStream));
            gzipOutputStream.write(p.marshall());
            // close must come before toByteArray. It writes the gzip trailer and flushes the
            // BufferedOutputStream, and without it the bytes would be cut short.
            gzipOutputStream.close();

            serializedBundle = byteArrayOutputStream.toByteArray();
        } catch (IOException ioException) {
            LogHelper.e("Util", "serializeBundle: " + ioException.fillInStackTrace());
        }
        return serializedBundle;
    }

    static Bundle deserializeBundle(byte[] serializedBundle) {
        Parcel p = Parcel.obtain();
        Bundle deserializedBundle = null;
        try {
            final int BUFFER = 1024;
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] data = new byte[BUFFER];
            int count;

            final GZIPInputStream gzipInputStream = new GZIPInputStream(new ByteArrayInputStream(serializedBundle));
            // Decompresses in 1 KB chunks into a growing buffer until the stream ends with -1.
            while ((count = gzipInputStream.read(data)) != -1) {
                byteArrayOutputStream.write(data, 0, count);
            }
            gzipInputStream.close();

            p.unmarshall(byteArrayOutputStream.toByteArray(), 0, byteArrayOutputStream.size());
            // unmarshall leaves the read position at the end, so it is rewound before readBundle.
            p.setDataPosition(0);
            deserializedBundle = p.readBundle();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            p.recycle();
        }
        // Input that is not valid gzip raises an IOException, so null is returned.
        return deserializedBundle;
    }

    /**
     * Little-endian: 300 (0x12C) becomes {2C, 01, 00, 00}. The shifts keep the sign bits, so -1
     * becomes four FF bytes.
     */
    static byte[] intToBytes(final int i) {
        byte[] b = new byte[4];
        b[3] = (byte)(i >> 24);
        b[2] = (byte)(i >> 16);
        b[1] = (byte)(i >> 8);
        b[0] = (byte)i;
        return b;
    }
}
