package com.zenvitec.buzzcore.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {

    private FileUtils() {
    }

    public static void delete(File... files) {
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file != null && file.exists()) {
                file.delete();
            }
        }
    }

    /** Writes the bitmap as PNG to a new temporary file in dir, or returns null when it cannot. */
    public static File bitmapToTempFile(File dir, String prefix, Bitmap bitmap) {
        try {
            dir.mkdirs();
            File file = File.createTempFile(prefix, ".png", dir);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
