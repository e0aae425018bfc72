/*
 * Builds ExoPlayer data source factories that read video through one process-wide disk cache and
 * fetch misses over the network. The cache is created once, lazily, under double-checked locking.
 * It goes in a "bs-videos" directory chosen by resolveCacheFile: an existing internal directory
 * first, then a writable external cache, then internal.
 */
package com.zenvitec.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheEvictor;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import java.io.File;

public class VideoCacheUtils {
    /**
     * volatile makes the double-checked locking below publish a fully built cache.
     */
    private static volatile SimpleCache simpleCache;

    private static File getVideoCacheDir(Context context, boolean preferExternal) {
        File cacheDir = resolveCacheFile(context, "bs-videos", preferExternal);
        if (!cacheDir.exists()) {
            // mkdir creates only the last path element; its parent is the context's cache
            // directory.
            cacheDir.mkdir();
        }
        return cacheDir;
    }

    public static CacheDataSourceFactory makeCacheDataSourceFactory(Context context) {
        // The application context keeps the shared cache and factories from holding an Activity.
        context = context.getApplicationContext();

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
        String userAgent = Util.getUserAgent(context, context.getPackageName());
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, userAgent, bandwidthMeter);

        if (simpleCache == null) {
            synchronized (VideoCacheUtils.class) {
                if (simpleCache == null) {
                    // 50*1024*1024 = 52,428,800 bytes; past that, least recently used content is
                    // evicted.
                    CacheEvictor cacheEvictor = new LeastRecentlyUsedCacheEvictor(50*1024*1024);
                    simpleCache = new SimpleCache(getVideoCacheDir(context, true), cacheEvictor);
                }
            }
        }

        // Block-on-cache waits when cached data is locked; ignore-cache-on-error falls back to the
        // network source.
        return new CacheDataSourceFactory(
                simpleCache,
                dataSourceFactory,
                CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR
        );
    }

    private static File resolveCacheFile(Context context, String name, boolean preferExternal) {
        File appCacheFile = getAppCacheFile(context, name);
        // An existing internal directory wins even when external is preferred; without that
        // preference, internal is returned and may be null.
        if (appCacheFile != null && appCacheFile.exists()) {
            return appCacheFile;
        } else if (!preferExternal) {
            return appCacheFile;
        }

        File externalCacheDir = context.getExternalCacheDir();
        // A missing or unwritable external cache falls back to the internal path.
        if (externalCacheDir == null || !externalCacheDir.canWrite()) {
            return appCacheFile;
        }

        File externalCacheFile = (name != null) ? new File(externalCacheDir, name) : externalCacheDir;
        return externalCacheFile;
    }

    private static File getAppCacheFile(Context context, String name) {
        File baseFile = context.getCacheDir();
        if (baseFile == null) {
            return null;
        }
        return (name != null) ? new File(baseFile, name) : baseFile;
    }
}
