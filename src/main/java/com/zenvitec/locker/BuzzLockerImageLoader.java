/*
 * Wraps a shared Universal Image Loader instance set up for disk-only caching, RGB_565 bitmaps and
 * 5-second network timeouts. initImageLoader must run before any image is displayed, because it
 * feeds this configuration into the singleton returned by getInstance. The float overload of
 * displayImageWithOption turns a height-to-width ratio cap into a bitmap post-processor, then
 * passes it to the processor overload, which builds per-call display options.
 */
package com.zenvitec.locker;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * Image loader class for BuzzLocker.
 * The global instance of the BuzzLockerImageLoader is initialized when BuzzLocker is created.
 **/
public class BuzzLockerImageLoader extends ImageLoader {

    /**
     * RGB_565 stores two bytes per pixel instead of four, so decoded bitmaps use half the memory
     * of ARGB_8888 but lose transparency.
     */
    private static final Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;

    /**
     * Used in milliseconds for both the connect and the read timeout of the downloader.
     */
    public static final int HTTP_READ_TIMEOUT = 5000;

    private static volatile BuzzLockerImageLoader sInstance;


    static void initImageLoader(Context context) {
        DisplayImageOptions defaultDisplayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .bitmapConfig(bitmapConfig)
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(defaultDisplayImageOptions)
                .diskCache(DiskCacheFactory.createDiskCache(context, 200))
                .threadPriority(Thread.NORM_PRIORITY + 1)
                .imageDownloader(new BaseImageDownloader(context, HTTP_READ_TIMEOUT, HTTP_READ_TIMEOUT))
                .build();

        getInstance().init(config);
    }

    public static BuzzLockerImageLoader getInstance() {
        if (sInstance == null) {
            // Double-checked locking: the volatile field plus the second null check under the lock
            // ensure that only one instance is created across threads.
            synchronized (BuzzLockerImageLoader.class) {
                if (sInstance == null) {
                    sInstance = new BuzzLockerImageLoader();
                }
            }
        }

        return sInstance;
    }

    public void displayImageWithOption(String uri, ImageView imageView, final ImageLoadingListener synchronizeLoadingListener, boolean isArgb8888Card, final float forceHeightMaxRatio) {
        // A cap of zero or less means no processor, so images are shown uncropped.
        BitmapProcessor bitmapProcessor = forceHeightMaxRatio > 0 ? new BitmapProcessor() {
            @Override
            public Bitmap process(Bitmap bitmap) {
                float resizeRatio = (float) bitmap.getHeight() / (float) bitmap.getWidth();
                // Example: a 1000x2000 bitmap has ratio 2.0; with a cap of 1.5 it is
                // center-cropped to 1000x1500. If the width or the computed height is not
                // positive, or memory runs out, the original bitmap is returned unchanged.
                if (resizeRatio > forceHeightMaxRatio) {
                    try {
                        if ((bitmap.getWidth() > 0) && (int)(bitmap.getWidth() * forceHeightMaxRatio) > 0) {
                            return ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth(), (int) (bitmap.getWidth() * forceHeightMaxRatio));
                        }
                    } catch (OutOfMemoryError th) {
                        // do nothing
                    }
                }
                return bitmap;
            }
        } : null;

        this.displayImageWithOption(uri, imageView, synchronizeLoadingListener, isArgb8888Card, bitmapProcessor);
    }

    public void displayImageWithOption(String uri, ImageView imageView, final ImageLoadingListener synchronizeLoadingListener, boolean isArgb8888Card, BitmapProcessor bitmapProcessor) {
        DisplayImageOptions.Builder displayImageOptionsBuilder = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true);

        // ARGB cards keep the library's default bitmap config so transparency is preserved.
        if (!isArgb8888Card) {
            displayImageOptionsBuilder.bitmapConfig(bitmapConfig);
        }

        if (bitmapProcessor != null) {
            displayImageOptionsBuilder.postProcessor(bitmapProcessor);
        }

        DisplayImageOptions displayImageOptions = displayImageOptionsBuilder.build();
        displayImage(uri, imageView, displayImageOptions, synchronizeLoadingListener);
    }
}
