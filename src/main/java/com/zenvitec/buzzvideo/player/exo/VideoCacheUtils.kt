/*
 * Builds data source factories that read through one process-wide 50 MiB disk cache with
 * least-recently-used eviction, created lazily on first use. The cache folder "buzz-videos" is
 * taken from the internal cache directory if it already exists. Otherwise it goes in the external
 * cache directory when that is writable, and in the internal path if not.
 */
package com.zenvitec.buzzvideo.player.exo

import android.content.Context
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import java.io.File

object VideoCacheUtils {

    /**
     * Paired with double-checked locking in makeCacheDataSourceFactory so that only one
     * SimpleCache is created; SimpleCache allows only one instance per folder.
     */
    @Volatile
    private var cache: SimpleCache? = null

    private fun getCacheDirectory(context: Context, preferExternal: Boolean): File {
        val cacheDirectory: File? = getDiskCacheDirectory(context, "buzz-videos", preferExternal)
        // Throws if no directory resolves at all; mkdir creates only the last path segment.
        if (!cacheDirectory!!.exists()) {
            cacheDirectory.mkdir()
        }
        return cacheDirectory
    }

    fun makeCacheDataSourceFactory(context: Context): CacheDataSourceFactory {
        val ctx = context.applicationContext
        val bandwidthMeter: DefaultBandwidthMeter = DefaultBandwidthMeter.Builder(ctx).build()
        val dataSourceFactory: DefaultDataSourceFactory = DefaultDataSourceFactory(
            ctx, Util.getUserAgent(ctx, ctx.packageName), bandwidthMeter
        )
        if (cache == null) {
            synchronized(VideoCacheUtils::class.java) {
                if (cache == null) {
                    // 50 × 1024 × 1024 = 52,428,800 bytes; toLong comes before the multiply.
                    val mSizeMiB = 50
                    val cacheEvictor: LeastRecentlyUsedCacheEvictor =
                        LeastRecentlyUsedCacheEvictor(
                            mSizeMiB.toLong() * 1024L * 1024L
                        )
                    val cacheDirectory: File = getCacheDirectory(ctx, true)
                    cache = SimpleCache(cacheDirectory, cacheEvictor)
                }
            }
        }
        return CacheDataSourceFactory(
            cache!!, dataSourceFactory,
            CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR or CacheDataSource.FLAG_BLOCK_ON_CACHE
        )
    }

    private fun getDiskCacheDirectory(
        context: Context, diskCacheName: String?, preferExternal: Boolean
    ): File? {
        // Example: if cacheDir/buzz-videos exists, it is returned. If not, and the external cache
        // is writable, external/buzz-videos is returned even though it does not yet exist, and
        // getCacheDirectory creates it.
        val result: File? = getCacheSubdirectory(context, diskCacheName)
        if (result != null && result.exists()) {
            return result
        }
        if (!preferExternal) {
            return result
        }
        val cacheDir = context.externalCacheDir
        if (cacheDir != null && cacheDir.canWrite()) {
            return if (diskCacheName != null) {
                File(cacheDir, diskCacheName)
            } else {
                cacheDir
            }
        }
        return result
    }

    private fun getCacheSubdirectory(context: Context, diskCacheName: String?): File? {
        var result: File?
        val cacheDir: File? = context.cacheDir
        if (cacheDir != null) {
            result =
                if (diskCacheName != null) File(cacheDir, diskCacheName) else cacheDir
        } else {
            result = null
        }
        return result
    }
}
