/*
 * Feeds the two-column CPS grid: an optional banner header row, one row per ad item, then an
 * optional inquiry footer row. Positions map to the item list by subtracting the header, so with a
 * header, four items and a footer the count is 6, row 0 is the header, rows 1 to 4 show items 0 to
 * 3 and row 5 is the footer. Item and footer taps go through listener classes that read the
 * listener field at tap time and forward to CpsListener.
 */
package kr.mibemex.offerwall_sdk.screens.ads.cps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.ad.AdData2;
import kr.mibemex.offerwall_sdk.ad.CpsBanner;
import kr.mibemex.offerwall_sdk.screens.ads.holder.AdItemViewHolder;
import kr.mibemex.offerwall_sdk.screens.ads.holder.BannerViewHolder;
import kr.mibemex.offerwall_sdk.screens.ads.holder.BannerViewHolder.BannerListener;
import kr.mibemex.offerwall_sdk.screens.ads.holder.CompanyNameViewHolder;
import kr.mibemex.offerwall_sdk.util.ConfigUtils;

public class CpsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Both lists start empty, so counting and binding work before the first load.
     */
    private List<AdData2> items = new ArrayList<>();
    private List<CpsBanner> banners = new ArrayList<>();
    CpsListener listener;
    private boolean hasHeader, hasFooter;
    private BannerListener headerListener;
    private String pointName;
    private int buttonTextColor, buttonBgColor;

    public CpsAdapter(Context context, boolean hasHeader, boolean hasFooter) {
        buttonTextColor = ConfigUtils.getStyleId(context, "kr.mibemex.offerwall_sdk.style.button_text");
        buttonBgColor = ConfigUtils.getStyleId(context, "kr.mibemex.offerwall_sdk.style.button_bg");
        this.hasHeader = hasHeader;
        this.hasFooter = hasFooter;
    }

    private int toDataPosition(int position) {
        return position - (hasHeader? 1 : 0);
    }

    /**
     * Linear scan by idx, run once for each incoming item when appending.
     */
    private boolean containsItem(String idx) {
        for(AdData2 item : this.items) {
            if (item.getIdx().equals(idx)) {
                return true;
            }
        }

        return false;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    /**
     * Drops incoming items whose idx is already held; incoming items are compared only with the
     * held list, not with each other. The insert notice starts one row later to step over the
     * header row: with 4 items held and 3 new ones, rows 5 to 7 are reported inserted.
     */
    public void appendItems(List<AdData2> items) {
        List<AdData2> filteredItems = new ArrayList<>();
        for(AdData2 item : items) {
            if (!containsItem(item.getIdx())) {
                filteredItems.add(item);
            }
        }

        int startPosition = this.items.size();
        this.items.addAll(filteredItems);
        notifyItemRangeInserted(startPosition + 1, filteredItems.size());
    }

    /**
     * Keeps the given list objects rather than copies, and redraws every row because both the
     * header banners and the items may change.
     */
    public void setItems(List<AdData2> items, List<CpsBanner> banners) {
        this.items = items;
        this.banners = banners;
        notifyDataSetChanged();
    }

    public void setHeaderListener(BannerListener listener) {
        this.headerListener = listener;
    }

    public void setListener(CpsListener listener) {
        this.listener = listener;
    }

    public void replaceItems(List<AdData2> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        // Counts only ad items, so a grid showing just the header and footer still counts as
        // empty.
        if (items == null ||  items.size() == 0) return true;
        else return false;
    }

    @Override
    public int getItemCount() {
        return items.size() + (hasHeader ? 1 : 0) + (hasFooter ? 1 : 0);
    }

    // view types: 1 = banner header, 2 = ad item, 3 = inquiry footer
    @Override
    public int getItemViewType(int position) {
        if (hasHeader && position == 0) return 1;
        if (hasFooter && position == getItemCount() - 1) return 3;
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        if(viewType == 1) {
            BannerViewHolder h = (BannerViewHolder) holder;
            h.setAds(banners);
        }
        else if (viewType == 3) {
            CompanyNameViewHolder h = (CompanyNameViewHolder) holder;
            h.itemView.setOnClickListener(new InquiryClickListener(this));
        }
        else if (viewType == 2){
            int dataIdx = toDataPosition(position);
            AdData2 data = items.get(dataIdx);
            AdItemViewHolder itemHolder = (AdItemViewHolder) holder;
            itemHolder.bind(data);
            holder.itemView.setOnClickListener(new ItemClickListener(this, data));
        }
    }

    /**
     * The header holder gets headerListener when it is created, so setHeaderListener must run
     * before the adapter builds its first header row.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if(viewType == 1) {
            View view = inflater.inflate(R.layout.kr_mibemex_offerwall_sdk_list_item_cps_header, parent, false);
            holder = new BannerViewHolder(view, headerListener);
        }
        else if (viewType == 3) {
            View view = inflater.inflate(R.layout.kr_mibemex_offerwall_sdk_list_item_inquiry, parent, false);
            holder = new CompanyNameViewHolder(view);
        }
        else {
            View view = inflater.inflate(R.layout.kr_mibemex_offerwall_sdk_list_item_cps_item, parent, false);
            holder = new AdItemViewHolder(view, pointName, buttonTextColor, buttonBgColor);
        }
        return holder;
    }

    public interface CpsListener {
        void onItemClick(AdData2 data);
        void onInquiryClick();
    }
}
