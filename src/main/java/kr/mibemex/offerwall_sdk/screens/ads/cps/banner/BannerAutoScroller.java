/*
 * Moves a CpsBannerViewPager forward one page, then posts itself again on the pager's handler to
 * run after 3 seconds.
 */
package kr.mibemex.offerwall_sdk.screens.ads.cps.banner;

class BannerAutoScroller implements Runnable {
    final CpsBannerViewPager pager;

    BannerAutoScroller(CpsBannerViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        int count = pager.getViewCount();
        if (count <= 1) {
            return;
        }
        // The page index wraps by view count. With 3 banners there are 5 pages, so page 4 goes to
        // 0.
        int nextItem = (pager.getCurrentItem() + 1) % count;
        pager.setCurrentItem(nextItem, true);
        pager.handler.postDelayed(this, 3000L);
    }
}
