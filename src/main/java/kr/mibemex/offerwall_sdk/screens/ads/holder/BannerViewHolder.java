/*
 * Header row holding a banner ViewPager, a page counter and a sort spinner. setAds installs a new
 * BannerPagerAdapter. Scroll events map the pager position to a real banner index, and
 * PageCountUpdater, posted to the counter view, redraws the counter. Counter clicks, banner clicks
 * and sort choices reach BannerListener only when a listener was given.
 */
package kr.mibemex.offerwall_sdk.screens.ads.holder;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.ad.CpsBanner;
import kr.mibemex.offerwall_sdk.screens.ads.cps.OrderByOptions;
import kr.mibemex.offerwall_sdk.screens.ads.cps.banner.BannerPagerAdapter;

public class BannerViewHolder extends RecyclerView.ViewHolder implements AdapterView.OnItemSelectedListener,
        ViewPager.OnPageChangeListener, View.OnClickListener, BannerPagerAdapter.BannerClickListener {

    /**
     * Callbacks for the counter tap, a banner tap, and a sort choice given as display text and
     * value.
     */
    public interface BannerListener {
        void onMoreClicked();
        void onAdSelected(CpsBanner data);
        void onSortChanged(String title, String value);
    }

    private OrderByOptions sortOptions;
    private ViewPager pager;
    TextView pageText;
    private Spinner orderBySpinner;
    private BannerPagerAdapter adapter;
    private BannerListener listener;
    /**
     * One-based index of the page the counter last showed; -1 means nothing shown yet, so the
     * first scroll event after setAds always updates the counter.
     */
    private int currentPage = -1;

    public BannerViewHolder(View itemView, BannerListener listener) {
        super(itemView);
        this.listener = listener;
        Context context = itemView.getContext();
        pager = itemView.findViewById(R.id.kr_mibemex_offerwall_sdk_banner_view_pager);
        pager.addOnPageChangeListener(this);
        pageText = itemView.findViewById(R.id.kr_mibemex_offerwall_sdk_page_text_view);
        pageText.setOnClickListener(this);

        // The spinner lists OrderByOptions texts, and a selected position indexes both the text
        // and the value in onItemSelected.
        sortOptions = new OrderByOptions(context);
        orderBySpinner = itemView.findViewById(R.id.order_by_spinner);
        ArrayAdapter<String> orderByAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, sortOptions.getOrderByTexts());
        orderByAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        orderBySpinner.setAdapter(orderByAdapter);
        orderBySpinner.setOnItemSelectedListener(this);
    }

    private void onPageTextClicked() {
        if (listener != null)
            listener.onMoreClicked();
    }

    /**
     * Values above 0 show the counter, and the text is set through a posted Runnable on a later
     * main-loop pass; 0 or less hides it.
     */
    private void showPageText(int currentPage) {
        this.currentPage = currentPage;
        int total = adapter.getBannerCount();
        if (currentPage > 0) {
            pageText.setVisibility(View.VISIBLE);
            pageText.postDelayed(new PageCountUpdater(this, total, currentPage), 0);
        } else {
            pageText.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before any scroll event, because onPageScrolled reads adapter. It resets
     * currentPage so the counter redraws for the new data, and an empty list hides both the pager
     * and the counter.
     */
    public void setAds(List<CpsBanner> data) {
        currentPage = -1;
        adapter = new BannerPagerAdapter(data, this);
        pager.setAdapter(adapter);
        int visibility = data.size() > 0 ? View.VISIBLE : View.GONE;
        pageText.setVisibility(visibility);
        pager.setVisibility(visibility);
    }

    @Override
    public void onBannerClick(CpsBanner data) {
        if (listener != null)
            listener.onAdSelected(data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.kr_mibemex_offerwall_sdk_page_text_view)
            onPageTextClicked();
    }

    /**
     * The spinner position selects the matching display text and sort value from sortOptions.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        String orderByText = sortOptions.getOrderByText(position);
        String orderByValue = sortOptions.getOrderByValue(position);
        if (listener != null)
            listener.onSortChanged(orderByText, orderByValue);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) { }

    /**
     * Scroll callbacks fire many times while a page moves. The pager position is mapped to a
     * one-based real index, and the counter is redrawn only when that index changes; for example
     * toRealPosition returning 2 shows "3/total +".
     */
    @Override
    public void onPageScrolled(int position, float v, int i1) {
        position = adapter.toRealPosition(position) + 1;
        if (currentPage == position)
            return;
        showPageText(position);
    }

    @Override
    public void onPageScrollStateChanged(int state){ }
    @Override
    public void onPageSelected(int position) { }
}
