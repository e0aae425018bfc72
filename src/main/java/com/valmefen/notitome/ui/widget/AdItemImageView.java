/*
 * Shows any bitmap rescaled to a target width with its aspect ratio kept, using the MATRIX scale
 * type so the view adds no further scaling. The width comes from the int constructor or setWidth;
 * while it is still 0, the first image set loads it from the ad_item_image_width dimension and
 * keeps it. setImageResource decodes the resource and goes through setImageBitmap, so both paths
 * are resized.
 */
package com.valmefen.notitome.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valmefen.notitome.R;

public class AdItemImageView extends ImageView {

	private int mWidth = 0;
	private String Type = "TOP";


	public AdItemImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AdItemImageView(Context context) {
		this(context, null);
	}

	public AdItemImageView(Context context, int mWidth) {
		this(context, null);
		this.mWidth = mWidth;
	}

	public AdItemImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public void setType(String type){
		Type = type;
	}

	public void setWidth(int width){
		mWidth = width;
	}


	@Override
	public void setImageBitmap(Bitmap bitm) {

		setScaleType(ImageView.ScaleType.MATRIX);
		super.setImageBitmap(getResizeBitmap(bitm));
	}

	@Override
	public void setImageResource(int resId) {
		// The resource must resolve to a BitmapDrawable; any other drawable type makes this cast
		// throw.
		Bitmap bitmap = (((BitmapDrawable) getResources().getDrawable(resId)).getBitmap());
		setImageBitmap(bitmap);
	}

	private Bitmap getResizeBitmap(Bitmap bitmap) {
		if (mWidth == 0) {
			mWidth = (int) getResources().getDimension(R.dimen.ad_item_image_width);
		}
		int orgWidth = bitmap.getWidth();
		int orgHeight = bitmap.getHeight();
		// scale the height by the same ratio as the width
		float resizeRatio = (float) mWidth / orgWidth;
		// Example: a 1080x600 source with mWidth 360 gives a ratio of 0.333 and a height of 200;
		// the int cast drops any fraction.
		int resizeHeight = (int) (orgHeight * resizeRatio);

		Bitmap resizeBitmap = Bitmap.createScaledBitmap(bitmap, mWidth, resizeHeight, true);
		if (bitmap.isRecycled()) {
			bitmap.recycle();
		}
		return resizeBitmap;

	}
}
