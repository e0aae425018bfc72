package com.zenvitec.locker;

import android.content.Context;

import java.io.File;

/**
 * Cache directories for the locker's images, inside the app's own cache (no storage permission).
 */
class CustomStorageUtils {

    static File getCacheDirectory(Context context) {
        return getCacheDirectory(context, true);
    }

    /**
     * @param preferExternal use the app's external cache when it is there
     */
    static File getCacheDirectory(Context context, boolean preferExternal) {
        File dir = preferExternal ? context.getExternalCacheDir() : null;
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            dir = context.getCacheDir();
        }
        return dir;
    }

    static File getIndividualCacheDirectory(Context context, String name) {
        File cacheDir = getCacheDirectory(context);
        File individual = new File(cacheDir, name);
        return individual.exists() || individual.mkdir() ? individual : cacheDir;
    }
}
