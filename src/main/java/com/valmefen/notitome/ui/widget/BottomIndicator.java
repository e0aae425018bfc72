/*
 * Builds a row of page-indicator dots. initIndicator clears the row and adds one ImageView per
 * page, each with the indicator drawable as background, then calls setCurrentPosition. That method
 * clears the selected state on every child and sets it on the one at the given index, so a
 * state-list background can mark it. The image and gap resource ids come from the styled
 * attributes or the setters and are read only while initIndicator builds the row, so set them
 * before calling it.
 */
package com.valmefen.notitome.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valmefen.notitome.R;

public class BottomIndicator extends LinearLayout{
	
	private final Context mContext;
	private int mIndicatorImage = 0;
	private int mIndicatorGap = 0;
	

	public BottomIndicator(Context context) {
		this(context, null);
	}

	public BottomIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		if(attrs != null){
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomIndicator);
			// index 1: indicator image, index 0: indicator gap
			mIndicatorImage = a.getResourceId(1, 0);
			// The gap is kept as a dimension resource id and turned into pixels only when the dots
			// are laid out.
			mIndicatorGap = a.getResourceId(0, 0);
			a.recycle();
		}
	}

	public void setIndicatorImage(int indicatorImage){
		mIndicatorImage = indicatorImage;
	}
	
	public void setIndicatorGap(int indicatorGap){
		mIndicatorGap = indicatorGap;
	}
	
	public void initIndicator(int totalCount, int nCurrentPosition) {
		removeAllViews();
		
		// With no pages the row stays empty and no selection is attempted.
		if(totalCount == 0){
			return;
		}
	    for ( int i = 0; i < totalCount; i ++ ) {
	    		
	        ImageView pNode = new ImageView(mContext) ;
	        LinearLayout.LayoutParams pParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
	        		LinearLayout.LayoutParams.WRAP_CONTENT) ;
	        // Only dots after the first get a left margin, so 3 dots produce two gaps and no
	        // leading space.
	        if(i != 0) pParams.leftMargin = getResources().getDimensionPixelSize(mIndicatorGap) ;
	        pNode.setLayoutParams(pParams) ;
	        
	        pNode.setBackgroundResource(mIndicatorImage) ;
	        addView(pNode) ;
	    }
	    setCurrentPosition( nCurrentPosition ) ;
	}

	public void setCurrentPosition(int nCurrentPosition) {
		View pNode = null ;
		int total = getChildCount() ;
		
		for(int i = 0 ; i < total; i ++) {
			pNode = getChildAt(i) ;
			if(pNode != null) pNode.setSelected(false) ;
		}
		
		// getChildAt returns null for an out-of-range index, so position 5 in a row of 3 leaves
		// every dot unselected.
		if(total != 0 && getChildAt(nCurrentPosition) != null) {
			getChildAt(nCurrentPosition).setSelected(true);
		}
	}
}
