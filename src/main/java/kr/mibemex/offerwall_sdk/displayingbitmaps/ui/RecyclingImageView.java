package kr.mibemex.offerwall_sdk.displayingbitmaps.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import kr.mibemex.offerwall_sdk.bitmap.util.RecyclableDrawable;

public class RecyclingImageView extends ImageView {
    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Walks LayerDrawable layers recursively so nested recyclable drawables also get the displayed
     * flag.
     */
    private static void applyRecycleFlag(Drawable drawable, boolean recycleEnabled) {
        if (drawable instanceof RecyclableDrawable) {
            ((RecyclableDrawable) drawable).setDisplayed(recycleEnabled);
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            final int size = layerDrawable.getNumberOfLayers();
            for (int i = 0; i < size; ++i) {
                applyRecycleFlag(layerDrawable.getDrawable(i), recycleEnabled);
            }
        }
    }

    /**
     * Clearing the drawable on detach marks it as no longer displayed through setImageDrawable, so
     * its bitmap can be recycled.
     */
    @Override
    protected void onDetachedFromWindow() {
        // This has been detached from Window, so clear the drawable
        setImageDrawable(null);

        super.onDetachedFromWindow();
    }

    /**
     * The new drawable is flagged before the old one is unflagged. If both are the same drawable,
     * it ends up marked as not displayed.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        // Keep hold of previous Drawable
        final Drawable previousDrawable = getDrawable();

        // Call super to set new Drawable
        super.setImageDrawable(drawable);

        // Mark the new drawable as displayed
        applyRecycleFlag(drawable, true);

        // Mark the previous drawable as no longer displayed
        applyRecycleFlag(previousDrawable, false);
    }
}
