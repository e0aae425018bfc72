/*
 * Binds banner images into RecyclerView rows and reports row taps through OnBannerClickListener.
 * Each bind loads the image with Glide and attaches a fresh BannerItemClickListener. That listener
 * reads the package-private listener field at tap time, not when it is created, so replacing the
 * field redirects later taps.
 */
package kr.mibemex.offerwall_sdk.screens.ads.cps.banner.all;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;

import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.ad.CpsBanner;
import kr.mibemex.offerwall_sdk.util.DpUtils;

public class CpsBannerAdapter extends RecyclerView.Adapter<CpsBannerAdapter.BannerViewHolder> {
    private ArrayList<CpsBanner> items;
    /**
     * Package-private so BannerItemClickListener can read it; it may be null, and then taps do
     * nothing.
     */
    OnBannerClickListener listener;

    public CpsBannerAdapter(ArrayList<CpsBanner> items, OnBannerClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        CpsBanner bannerItem = items.get(position);

        holder.bind(bannerItem);
        // A new click listener is needed on every bind because recycled holders are rebound to
        // other banners; keeping the old one would report the banner the row showed before.
        holder.itemView.setOnClickListener(new BannerItemClickListener(this, bannerItem));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.kr_mibemex_offerwall_sdk_layout_cps_banner, parent, false);
        return new BannerViewHolder(view);
    }

    public interface OnBannerClickListener {
        void onBannerClick(CpsBanner bannerItem);
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        private ImageView bannerImage;

        public BannerViewHolder(View itemView) {
            super(itemView);

            // 4dp bottom padding
            int bottomPadding = (int) DpUtils.toPx(itemView.getContext(), 4.0F);
            // setPadding replaces all four sides, so any left, top or right padding from the
            // inflated layout is reset to zero.
            itemView.setPadding(0,0,0,bottomPadding);

            bannerImage = itemView.findViewById(R.id.kr_mibemex_offerwall_sdk_banner_image_view);
        }

        public void bind(CpsBanner bannerItem) {
            Context context = bannerImage.getContext();

            // The 500 ms cross-fade fades the loaded image in over whatever the view was showing
            // before.
            Glide.with(context)
                    .load(bannerItem.getImage())
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .into(bannerImage);
        }
    }
}
