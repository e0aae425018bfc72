/*
 * Manages temporary image files in a Yandex folder under the app cache. makeTempImageFiles writes
 * two bitmaps there on a new thread and reports their URIs to a listener, and getPath turns a URI
 * into a path string. deleteTempImage removes one file, and sweepTempFiles removes the folder's
 * listed files. makeTempImageFiles and sweepTempFiles both resolve the folder through getTempDir.
 */
package com.zenvitec.buzzcore.utils.adnetwork;

import android.content.Context;
import android.graphics.Bitmap;

import com.zenvitec.buzzcore.utils.FileUtils;

import java.io.File;
import java.net.URI;

public class YandexHelper {
    private static File getTempDir(Context context) {
        File base = context.getCacheDir();
        File tempDir = new File(base, "Yandex");

        // When the subfolder neither exists nor can be created, this falls back to the cache
        // directory itself, so later writes and sweeps then act on the whole cache directory.
        if (tempDir.exists() || tempDir.mkdir()) {
            return tempDir;
        }
        return base;
    }

    public static void deleteTempImage(URI file) {
        if (file != null) {
            FileUtils.delete(file);
        }
    }

    /**
     * Builds "scheme" + ':' + '/' + '/' + raw part on Unix-like systems, e.g. file:/data/x.png becomes
     * "file://" + "/data/x.png"; a null URI gives "".
     */
    public static String getPath(URI file) {
        if (file == null) {
            return "";
        }
        return file.getScheme() + File.pathSeparatorChar + File.separator + File.separator + file.getRawSchemeSpecificPart();
    }

    public static void makeTempImageFiles(Context context, final Bitmap bitmap, final Bitmap barBitmap, final OnImageSaveListener listener) {
        final File tempDir = getTempDir(context);

        if (tempDir == null || !tempDir.isDirectory()) {
            listener.onFailure(new IllegalStateException("Incorrect Directory"));
            return;
        }

        // Listener callbacks from here arrive on this worker thread; only the early directory
        // failure above is reported on the calling thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File imageFile = FileUtils.bitmapToTempFile(tempDir, "Yandex", bitmap);
                    File barFile = FileUtils.bitmapToTempFile(tempDir, "Yandex", barBitmap);

                    // A bitmap that yields no file is reported as a null URI inside onSuccess
                    // rather than through onFailure.
                    listener.onSuccess(imageFile != null ? imageFile.toURI() : null,
                    barFile != null ? barFile.toURI() : null);
                } catch (Throwable e) {
                    listener.onFailure(e);
                }
            }
        }).start();
    }

    public static void sweepTempFiles(Context context) {
        File tempDir = getTempDir(context);
        if (tempDir != null && tempDir.isDirectory()) {
            FileUtils.delete(tempDir.listFiles());
        }
    }

    public interface OnImageSaveListener {
        void onSuccess(URI imageFile, URI barFile);
        void onFailure(Throwable e);
    }
}
