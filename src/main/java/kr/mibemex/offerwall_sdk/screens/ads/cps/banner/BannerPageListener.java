/*
 * Keeps the looping banner pager seamless and pauses auto-scroll while the user drags.
 * onPageSelected records a jump target when a padding page is reached. When scrolling goes idle,
 * the pager jumps without animation to the matching real page and auto-scroll restarts.
 */
package kr.mibemex.offerwall_sdk.screens.ads.cps.banner;

import androidx.viewpager.widget.ViewPager;

class BannerPageListener implements ViewPager.OnPageChangeListener {
    final CpsBannerViewPager pager;

    BannerPageListener(CpsBannerViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The pending jump is done before auto-scroll restarts, so the next timed step begins from
        // the real page.
        if (pager.pendingPage >= 0) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                pager.setCurrentItem(pager.pendingPage, false);
                pager.pendingPage = -1;
            }
        }
        if (state == ViewPager.SCROLL_STATE_DRAGGING) { //SCROLL_STATE_DRAGGING = 1, SCROLL_STATE_IDLE = 0
            pager.stopAutoScroll();
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            pager.startAutoScroll();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With 3 banners, the pages are 0 to 4. Landing on page 0 queues page 3, and landing on
        // page 4 queues page 1.
        if (position == 0) {
            pager.pendingPage = pager.getModelCount();
        } else if (position == (pager.getModelCount() + 1)) {
            pager.pendingPage = 1;
        }
    }
}
