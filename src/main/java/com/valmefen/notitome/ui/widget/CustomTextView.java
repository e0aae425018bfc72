/*
 * Sets text size relative to screen width instead of as a fixed value. Every size passed to
 * setTextSize, including sizes read from XML attributes, is treated as a divisor of the display
 * width in pixels and then scaled by 160 / densityDpi. A larger number therefore gives smaller
 * text, and the same value yields a similar share of the screen width across devices.
 */
package com.valmefen.notitome.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

import com.valmefen.notitome.R;
import com.valmefen.notitome.utill.DeviceUtils;

public class CustomTextView extends AppCompatTextView{
	private final static String TAG = CustomTextView.class.toString();
	
	private final static int DEFAULT_RESOURCE = 0;
	private final static float DEFAULT_STANDARD_DPI = 160.f;
	private final static int DEFAULT_TEXT_SIZE = 10;
	
	public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}
	
	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public CustomTextView(Context context){
		this(context,null);
	}

	/**
	 * A resource id in attribute 0 wins: its pixel size is used as the divisor. Otherwise the
	 * float in attribute 1 is used, defaulting to 10. With no attributes the inherited size is
	 * left untouched.
	 */
	private void init(AttributeSet attrs){
		if(attrs!=null){
			final TypedArray tArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView);
			int id = tArray.getResourceId(0,DEFAULT_RESOURCE);
			if(id == DEFAULT_RESOURCE){
				setTextSize(tArray.getFloat(1, DEFAULT_TEXT_SIZE));
			}else{
				setTextSize(getResources().getDimensionPixelSize(id));
			}
			tArray.recycle();
		}
	}
	@Override
	public void setTextSize(float size) {
		super.setTextSize(getFontSize(size));
	}
	 /**
	  * For example, with a 1080 px wide display, a size of 10 and densityDpi 480, the result is
	  * 1080 / 10 × 160 / 480 = 36. That value then goes to the single-argument super.setTextSize,
	  * which treats it as sp. The size must be non-zero.
	  */
	 private float getFontSize(float size) {
		 WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		 Display dspl = windowManager.getDefaultDisplay();
		 DisplayMetrics metrics = new DisplayMetrics();
		 windowManager.getDefaultDisplay().getMetrics(metrics);
		 dspl.getMetrics(metrics);
		 // Depending on DeviceUtils' SDK check, the width comes from Display.getSize on newer
		 // releases or from Display.getWidth otherwise.
		 return (DeviceUtils.isHigherLevelSDKThan(Build.VERSION_CODES.HONEYCOMB_MR2) 
				 ?  getDisplayPoint(dspl).x/size : dspl.getWidth()/size ) * (DEFAULT_STANDARD_DPI/metrics.densityDpi);
	 }
	 
	 private Point getDisplayPoint(Display dspl) {
		 Point point = new Point();
		 dspl.getSize(point);
		 return point;
	 }	 
}
