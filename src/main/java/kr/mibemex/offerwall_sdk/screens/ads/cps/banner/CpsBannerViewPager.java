/*
 * A ViewPager for looping CPS banners. It sets its height to the tallest page it has measured and
 * auto-scrolls every 3 seconds. setAdapter keeps a BannerPagerAdapter, starts auto-scroll and
 * shows the first real banner. BannerPageListener and BannerAutoScroller work through the package
 * fields handler and pendingPage and the two count helpers. Auto-scroll stops on a drag or detach
 * and restarts when scrolling goes idle.
 */
package kr.mibemex.offerwall_sdk.screens.ads.cps.banner;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

//모든 이미지는 동일한 비율으로 조절됨 (max height 조절로)
public class CpsBannerViewPager extends ViewPager {
    /**
     * This is set only for a BannerPagerAdapter. With any other adapter both counts stay 0, so
     * auto-scroll is never posted.
     */
    private BannerPagerAdapter mAdapter;
    Handler handler = new Handler();
    private Runnable autoScrollTask = new BannerAutoScroller(this);
    /**
     * This height only grows, so the pager never shrinks when pages with shorter images are
     * measured later.
     */
    private int maxChildHeight = 0;
    int pendingPage = -1; // 스크롤이 끝나면 이동할 페이지 (-1이면 없음)

    public CpsBannerViewPager(Context context, AttributeSet attribute) {
        super(context, attribute);
        this.addOnPageChangeListener(new BannerPageListener(this));
    }

    final void stopAutoScroll() {
        handler.removeCallbacks(autoScrollTask);
    }

    final void startAutoScroll() {
        // Any pending task is removed before posting, so repeated calls never stack several
        // auto-scroll tasks.
        handler.removeCallbacks(autoScrollTask);
        // One banner gives a view count of 1, so nothing is posted.
        if (getViewCount() >= 2) {
            handler.postDelayed(autoScrollTask, 3000L);
        }
    }

    final int getModelCount() {
        return mAdapter == null ? 0 : mAdapter.getBannerCount();
    }

    final int getViewCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Posts are removed on detach so that the handler does not keep scrolling a pager that has
        // left the window.
        handler.removeCallbacks(autoScrollTask);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Subtract horizontal paddings
        int width = View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // Each page is measured at the available width, using the width spec's mode. The height
        // spec 0 is UNSPECIFIED with size 0, so each page reports its natural height.
        int itemHeightSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, width), View.MeasureSpec.getMode(widthMeasureSpec));
        // Find max measured sizing
        int maxMeasuredChildHeight = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View pagerItem = getChildAt(i);
            pagerItem.measure(itemHeightSpec, 0);
            int measuredHeight = pagerItem.getMeasuredHeight();
            if (measuredHeight > maxMeasuredChildHeight) {
                maxMeasuredChildHeight = measuredHeight;
            }
        }
        // Overwrite at the end
        if (maxMeasuredChildHeight != 0 || maxChildHeight > 0) { // 맨 처음에는 maxChildHeight 0
            maxChildHeight = Math.max(maxMeasuredChildHeight, maxChildHeight); // view pager 에서 가장 큰 height
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxChildHeight, View.MeasureSpec.EXACTLY);
        }
        // measureParams 크기 수정한 heightMeasureSpec 이랑 기존 widthMeasureSpec을 SuperClass에 전달
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter == null) {
            return;
        }
        if (adapter instanceof BannerPagerAdapter) {
            mAdapter = (BannerPagerAdapter) adapter;
        }
        // Auto-scroll starts even when this adapter is not a BannerPagerAdapter, but
        // startAutoScroll posts nothing in that case.
        startAutoScroll();
        int count = getModelCount();
        // With several banners, page 1 is the first real banner, because page 0 is a padding copy.
        // A single banner sits at page 0.
        if (count > 1) {
            setCurrentItem(1, false);
        } else if (count == 1) {
            setCurrentItem(0, false);
        }
    }
}
