/*
 * Runnable posted by BannerViewHolder that writes the banner counter. It shows just " +" when
 * there is a single banner; otherwise position 2 of 5 gives "2/5 +".
 */
package kr.mibemex.offerwall_sdk.screens.ads.holder;

import android.widget.TextView;

class PageCountUpdater implements Runnable {
    /**
     * Writes to the holder's package-private pageText, so this class must stay in the holder's
     * package.
     */
    final BannerViewHolder holder;
    final int position;
    final int total;

    PageCountUpdater(BannerViewHolder holder, int total, int position) {
        this.holder = holder;
        this.position = position;
        this.total = total;
    }

    @Override
    public void run() {
        if (this.total == 1)
            holder.pageText.setText(" +");
        else
            holder.pageText.setText(this.position + "/" + this.total + " +");
    }
}
