/*
 * Scales every bitmap it shows to a fixed width while keeping its aspect ratio. The width comes
 * from the constructor or setWidth. Otherwise it is read from the ad_item_image_width dimension on
 * first use, and the scaled copy is drawn with FIT_XY.
 */
package com.valmefen.notitome.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valmefen.notitome.R;

public class ResizeImageView extends ImageView {
	private int mWidth=0;
	
	public ResizeImageView(Context context, int width) {
		this(context);
		mWidth=width;
	}

	public ResizeImageView(Context context) {
		this(context, null);
		
	}

	public ResizeImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ResizeImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		// FIT_XY is applied on every call, even for a null bitmap, which clears the image.
		setScaleType(ScaleType.FIT_XY);
		if (bitmap != null) {
			bitmap = getResizeBitmap(bitmap);
		}
		super.setImageBitmap(bitmap);
	}
	@Override
	public void setImageResource(int resId) {
		// Only BitmapDrawable resources can be shown here. Any other drawable type fails the cast
		// and lands in the catch below.
		BitmapDrawable bitmapDrawable;
		try {
			bitmapDrawable = ((BitmapDrawable)getResources().getDrawable(resId));
			setImageBitmap(bitmapDrawable.getBitmap());
		} catch (OutOfMemoryError e) {
			// image is silently left unchanged
		} catch (Exception e) {
			// image is silently left unchanged
		}
	}
	
	/**
	 * For example, with a target width of 300 and a 600 × 400 source, height = 300 / 600 × 400 =
	 * 200. Once the dimension fallback has filled mWidth, it stays set for later bitmaps.
	 */
	private Bitmap getResizeBitmap(Bitmap origin) {
		if (mWidth == 0){
			mWidth = (int)(getResources().getDimension(R.dimen.ad_item_image_width));
		}

		int height = (int)((mWidth/(float)origin.getWidth())*origin.getHeight());
		Bitmap resize = Bitmap.createScaledBitmap(origin, mWidth, height, true);
		return resize;
	}
	
	public void setWidth(int width) {
		mWidth = width;
	}
}
