package kr.mibemex.offerwall_sdk.image.loader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading of the SDK's screens (Glide).
 */
public class ImageLoader {
    /** Stops a pending load into the view and clears it. */
    public static void clear(ImageView view) {
        Glide.with(view.getContext()).clear(view);
    }
}
