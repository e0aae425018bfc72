/*
 * Shows any bitmap rescaled to a target width with its aspect ratio kept, then picks the scale
 * type from the Type string. "CENTER" gives CENTER_CROP, and "TOP", the default, gives MATRIX with
 * an identity matrix, so the scaled bitmap is drawn from the top-left. The width comes from the
 * int constructor or setWidth, or is loaded from ad_item_image_width on first use while it is
 * still 0. setType takes effect only on the next image set.
 */
package com.valmefen.notitome.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valmefen.notitome.R;

public class CustomAdItemImageView extends ImageView {

	private int mWidth = 0;
	private String Type = "TOP";


	public CustomAdItemImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomAdItemImageView(Context context) {
		this(context, null);
	}

	public CustomAdItemImageView(Context context, int mWidth) {
		this(context, null);
		this.mWidth = mWidth;
	}

	public CustomAdItemImageView(Context context, AttributeSet attrs) {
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

		super.setImageBitmap(getResizeBitmap(bitm));
		// Resets to identity so MATRIX mode draws the bitmap at its scaled size from the top-left,
		// not with a matrix left from earlier.
		setImageMatrix(new Matrix());
		// Type must not be null here; after setType(null) this equals call throws.
		if(Type.equals("CENTER")) {
			setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		else if(Type.equals("TOP")){
			setScaleType(ImageView.ScaleType.MATRIX);
		}

	}

	@Override
	public void setImageResource(int resId) {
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
		// Example: a 720x1280 source with mWidth 360 gives a ratio of 0.5 and a height of 640.
		int resizeHeight = (int) (orgHeight * resizeRatio);

		Bitmap resizeBitmap = Bitmap.createScaledBitmap(bitmap, mWidth, resizeHeight, true);
		if (bitmap.isRecycled()) {
			bitmap.recycle();
		}
		return resizeBitmap;

	}
}
