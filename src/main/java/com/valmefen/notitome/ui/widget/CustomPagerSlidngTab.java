/*
 * Draws a horizontally scrolling tab strip from an inflated layout and ties it to a ViewPager. The
 * strip paints a full-width underline and a thicker indicator under the current tab. Scroll
 * callbacks from the pager update the shared position and offset fields, and onDraw reads them to
 * slide the indicator between two tabs. A page selection recolours the tab labels and records the
 * selected index in NotiDataManager. setViewPager must be called after the pager has an adapter,
 * and tab clicks only switch pages after that call.
 */
package com.valmefen.notitome.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.valmefen.notitome.R;
import com.valmefen.notitome.manager.NotiDataManager;
import com.valmefen.notitome.ui.activity.AvNotiToMe;

public class CustomPagerSlidngTab extends HorizontalScrollView
{
    private LinearLayout mTabsContainer;
    private ViewPager mViewPager;
    /**
     * One listener instance is kept for the strip's lifetime and is registered on whichever pager
     * is passed to setViewPager.
     */
    private final PageListener pageListener = new PageListener();
    /**
     * The tab count is captured once, right after inflation. onDraw and
     * changeTabMoveEventTextColor use it, so children added to the container later are not
     * counted.
     */
    private int mTabCount;
    /**
     * The page index and fractional offset are written by PageListener.onPageScrolled and read by
     * onDraw. Together they place the indicator.
     */
    private int mCurrentPosition = 0;
    private float mCurrentPositionOffset = 0f;
    private Paint mRectPaint;
    private int mIndicatorColor = 0xFF666666;
    private int mUnnderlineColor = 0x1A000000;
    private int mSelectTextColor = 0x00FFBA50;
    private int mDefaultTextColor = 0x00FFFFFF;
    private int mUnderlineHeight = 2;
    private int mIndicatorHeight = 8;
    private int mIndicatorMargin = 0;
    private int mlayoutResource = R.layout.v_main_tabview;
    public static int[] TRACKER_STRING = new int[] {
            R.string.analytics_name_today,
            R.string.analytics_name_other_style,
            R.string.analytics_name_today_shophead,
            R.string.analytics_name_today_event,
            R.string.analytics_name_today_notice
    };
    /**
     * Half the gap between the indicator and underline heights, used to centre the thinner
     * underline inside the indicator band. With heights 8 and 2, (8 - 2) / 2 = 3, so the underline
     * runs from height - 5 to height - 3. The division is on ints, so an odd gap such as 9 - 2
     * truncates to 3.
     */
    private float mGapIndent=0;

    public CustomPagerSlidngTab(Context context) {
        this(context, null);
    }

    public CustomPagerSlidngTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomPagerSlidngTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSettingView(context, attrs);
    }

    private void initSettingView(Context context, AttributeSet attrs) {
        // Fill-viewport stretches the tab container to at least the scroll view's width when the
        // tabs are narrower than the screen.
        setFillViewport(true);
        // Without this, onDraw may be skipped for this view group and no indicator would be
        // painted.
        setWillNotDraw(false);

        //custom attr setting
        TypedArray tArray= context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        // The indices are positions in the PagerSlidingTabStrip styleable array, so they must
        // follow the order of its attributes. Each default is the field's initial value.
        mIndicatorColor = tArray.getColor(0,mIndicatorColor);
        mUnnderlineColor = tArray.getColor(4,mUnnderlineColor);
        mIndicatorHeight = tArray.getDimensionPixelSize(1,mIndicatorHeight);
        mUnderlineHeight = tArray.getDimensionPixelSize(5,mUnderlineHeight);
        mIndicatorMargin = tArray.getDimensionPixelSize(2, mIndicatorMargin);
        mlayoutResource = tArray.getResourceId(3,mlayoutResource);
        tArray.recycle();

        //color setting
        mSelectTextColor = getResources().getColor(R.color.tab_select_title_color);
        mDefaultTextColor = getResources().getColor(R.color.tab_default_title_color);

        // layout setting
        LayoutInflater viewinflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout's root becomes the single child that HorizontalScrollView allows. Its
        // children are the tabs, with the first child being tab 0.
        mTabsContainer = (LinearLayout)viewinflater.inflate(mlayoutResource, null);
        mTabCount =mTabsContainer.getChildCount();
        addView(mTabsContainer);

        //indicateor setting
        mRectPaint = new Paint();
        mRectPaint.setAntiAlias(true);
        mRectPaint.setStyle(Paint.Style.FILL);
        mGapIndent=(mIndicatorHeight-mUnderlineHeight)/2;
    }

    /**
     * Requires an adapter on the pager and throws IllegalStateException otherwise, although
     * mViewPager is already assigned by then. setOnPageChangeListener replaces any listener set
     * earlier on the pager. Click handlers are attached here, so tabs do nothing before this call.
     */
    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager.setOnPageChangeListener(pageListener);

        for(int i=0;i<mTabsContainer.getChildCount();i++){
        	setChildSet(i);
        }
    }

    /**
     * The final index is captured by the click handler, so child i always selects page i. This
     * assumes the tabs and pages are in the same order.
     */
    private void setChildSet(final int i) {
        mTabsContainer.getChildAt(i).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	mViewPager.setCurrentItem(i);
            }
        });
	}

    /**
     * Every tab child is cast to CustomTextView, so a layout with any other child type throws
     * ClassCastException here. A position outside 0..mTabCount-1 leaves all tabs in the default
     * colour.
     */
    public void changeTabMoveEventTextColor(int position){
        for(int i=0;i<mTabCount;i++){
            if(position ==i ){
                ((CustomTextView)mTabsContainer.getChildAt(position)).setTextColor(mSelectTextColor);
            }else{
                ((CustomTextView)mTabsContainer.getChildAt(i)).setTextColor(mDefaultTextColor);
            }
        }

    }

    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
            // Returning early on zero tabs avoids getChildAt returning null for mCurrentPosition.
            if (isInEditMode() || mTabCount == 0) {
            return;
        }

        final int height = getHeight();
        View currentTab = mTabsContainer.getChildAt(mCurrentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();

        // While a swipe is in progress, both edges are interpolated linearly toward the next tab.
        // For example, with tab 0 at 0..100, tab 1 at 100..220 and offset 0.25, the indicator
        // spans 25..130. The last tab has no next tab, so it is skipped.
        if (mCurrentPositionOffset > 0f && mCurrentPosition < mTabCount - 1) {
            View nextTab = mTabsContainer.getChildAt(mCurrentPosition + 1);
            final float nextTabLeft = nextTab.getLeft();
            final float nextTabRight = nextTab.getRight();
            lineLeft = (mCurrentPositionOffset * nextTabLeft + (1f - mCurrentPositionOffset) * lineLeft);
            lineRight = (mCurrentPositionOffset * nextTabRight+ (1f - mCurrentPositionOffset) * lineRight);
        }

        // draw indicator line
        mRectPaint.setColor(mUnnderlineColor);
        // The underline spans the full width of the strip, not just its visible part, and is drawn
        // first so the indicator paints over it.
        canvas.drawRect(0,height-mIndicatorHeight+mGapIndent,getWidth(),height-mGapIndent, mRectPaint);
        mRectPaint.setColor(mIndicatorColor);
        // The indicator is inset on both sides by mIndicatorMargin and fills the bottom
        // mIndicatorHeight pixels.
        canvas.drawRect(lineLeft+mIndicatorMargin, height-mIndicatorHeight,lineRight-mIndicatorMargin,getHeight(), mRectPaint);

    }

    
    private class PageListener implements ViewPager.OnPageChangeListener {
        /**
         * Each scroll frame stores the new position and offset, then invalidate() schedules onDraw
         * to repaint the indicator at the interpolated spot.
         */
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mCurrentPosition = position;
            mCurrentPositionOffset =positionOffset;
            invalidate();
        }
        
        public void onPageScrollStateChanged(int state) { }
        public void onPageSelected(int position) {
        	// Selecting any page from index 2 onward calls AvNotiToMe.InterViewTab before the
        	// colours and tab type are updated.
        	if(position >1){
        		AvNotiToMe.InterViewTab();
        	}
            changeTabMoveEventTextColor(position);
            NotiDataManager.getInstance().setCurrentTabType(position);
           };
    }

}
