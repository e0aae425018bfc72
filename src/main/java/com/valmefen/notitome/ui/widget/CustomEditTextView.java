/*
 * Text field whose text size value acts as a divisor of the screen width, scaled to the display
 * density. init reads either a dimension resource or a plain float from the styled attributes and
 * passes it to setTextSize. That call, like every other setTextSize(float) call, routes through
 * getFontSize, which divides the screen width in pixels by the value and multiplies by 160 over
 * densityDpi. The standard setter then reads the result in sp, so at the default font scale the
 * text's pixel size is about screenWidth / size on any screen.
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
import android.widget.EditText;

import com.valmefen.notitome.R;
import com.valmefen.notitome.utill.DeviceUtils;

public class CustomEditTextView extends EditText {

	private static final float DEFAULT_STANDARD_DPI = 160.0f;
	private static final int DEFAULT_TEXT_SIZE = 10;
	private static final int DEFAULT_RESOURCE = 0;
    private static final String TAG = CustomTextView.class.toString();


	public CustomEditTextView(Context context) {
        this(context, null);
    }

	public CustomEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs); 
    }
 
	public CustomEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs); 
    }
    
    private void init(AttributeSet attrs) {
    	if (attrs != null) {    		
    		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView);
    		// index 0: text size resource, index 1: text size value
    		int textSizeAttr = a.getResourceId(0, DEFAULT_RESOURCE);
    		// A zero id means no resource was given, so the float attribute at index 1 is used,
    		// defaulting to 10.
    		if(textSizeAttr == DEFAULT_RESOURCE) {
    			float textSizeValue = a.getFloat(1, DEFAULT_TEXT_SIZE);
    			setTextSize(textSizeValue);
    		} else {
    			// The dimension's pixel size becomes the divisor in getFontSize, so a larger
    			// dimension gives smaller text.
    			setTextSize(getResources().getDimensionPixelSize(textSizeAttr));
    		}
			a.recycle();
    	}
    }
    
    @SuppressWarnings("deprecation")
	@Override
    public void setTextSize(float size) {    	
    	super.setTextSize(getFontSize(size));
    }
    
    @SuppressWarnings("deprecation")
	private float getFontSize(float size){
		// The window manager is taken from the context, so any context works.
		WindowManager pWindowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		Display pDisplay = pWindowManager.getDefaultDisplay();
		DisplayMetrics pMetrics = new DisplayMetrics();

		pWindowManager.getDefaultDisplay().getMetrics(pMetrics);
		pDisplay.getMetrics(pMetrics);
		float screenWidth = 0.0f;
		float density = 0.0f;
		// The DeviceUtils check only decides how the width is read, through getSize or the older
		// getWidth; the density comes from the same metrics either way.
		if(DeviceUtils.isHigherLevelSDKThan(Build.VERSION_CODES.HONEYCOMB_MR2)) {
			Point pSize = new Point();
			pDisplay.getSize(pSize);
			screenWidth = (float)pSize.x;
			density = (float)pMetrics.densityDpi;
		} else {
			screenWidth = (float)pDisplay.getWidth();
			density = (float)pMetrics.densityDpi;
		}
		// Example: a 720px-wide screen at densityDpi 320 with size 15 gives 48 * 0.5 = 24sp, about
		// 48px. A size of 0 yields an infinite value.
		return (screenWidth / size) * (DEFAULT_STANDARD_DPI / density);
	}
}
