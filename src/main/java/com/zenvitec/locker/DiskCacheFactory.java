/*
 * Builds the disk cache for images. A positive size gives a size-limited LRU cache. A size of zero
 * or less, or an LRU cache that fails to open, gives an unlimited cache in the general cache
 * directory instead. Both caches use a "bs-images" folder as their reserve directory and the image
 * loader's default file name generator.
 */
package com.zenvitec.locker;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.io.IOException;

class DiskCacheFactory {

    static DiskCache createDiskCache(Context context, int maxDiskCacheSize) {
        File imageCacheDirectory = getImageCacheDirectory(context);
        FileNameGenerator fileNameGenerator = DefaultConfigurationFactory.createFileNameGenerator();
        DiskCache diskCache = null;

        if (maxDiskCacheSize > 0) {
            File individualImageCacheDirectory = getIndividualImageCacheDirectory(context);

            try {
                // The size limit is in bytes, and the final 0 sets no limit on the file count; an
                // IOException is logged and leaves diskCache null, so the fallback below runs.
                diskCache = new LruDiskCache(individualImageCacheDirectory, imageCacheDirectory, fileNameGenerator, maxDiskCacheSize, 0);
            } catch (IOException e) {
                L.e(e);
            }
        }

        if(diskCache == null) {
            File cacheDirectory = CustomStorageUtils.getCacheDirectory(context);
            diskCache = new UnlimitedDiskCache(cacheDirectory, imageCacheDirectory, fileNameGenerator);
        }

        return diskCache;
    }

    private static File getIndividualImageCacheDirectory(Context context) {
        return CustomStorageUtils.getIndividualCacheDirectory(context, "bs-images");
    }

    private static File getImageCacheDirectory(Context context) {
        File cacheDir = CustomStorageUtils.getCacheDirectory(context, false);

        File individualDir = new File(cacheDir, "bs-images");
        // If the subfolder neither exists nor can be created, the parent cache directory is
        // returned instead.
        return individualDir.exists() || individualDir.mkdir() ? individualDir : cacheDir;
    }

}
