/*
 * Supplies banner image pages to a ViewPager. When there are two or more banners, it adds one
 * extra copy at each end so the pager can loop. toRealPosition maps pager positions to banner
 * indexes. Each page stores its position as a tag, so a click resolves back to its banner and is
 * passed to the BannerClickListener.
 */
package kr.mibemex.offerwall_sdk.screens.ads.cps.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.ad.CpsBanner;

public class BannerPagerAdapter extends PagerAdapter implements View.OnClickListener {

    private List<CpsBanner> banners;
    private BannerClickListener clickListener;

    public BannerPagerAdapter(List<CpsBanner> banners, BannerClickListener clickListener) {
        this.banners = banners;
        this.clickListener = clickListener;
    }

    private CpsBanner getBannerAt(int index) {
        return banners.get(toRealPosition(index));
    }

    // number of banners
    public int getBannerCount() {
        return banners.size();
    }

    // pager position -> banner index
    public int toRealPosition(int index) { //if count == 3,{2,3,1,2,3}
        // With 3 banners, position 0 gives 2, position 4 gives 0 and position 2 gives 1. With a
        // single banner there is no padding, and position 0 gives 1 - 1 = 0.
        if (index == 0) {
            return getBannerCount() - 1;
        } else if (index == (getBannerCount() + 1)) {
            return 0;
        } else {
            return index - 1;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((View) object));
    }

    @Override
    public int getCount() {
        int count = getBannerCount();
        // A single banner gets exactly one page with no padding copies, so the pager has nothing
        // to loop.
        return count > 1 ? count + 2 : count; // 3이면 {2,3,1,2,3}
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View bannerView = inflater.inflate(R.layout.kr_mibemex_offerwall_sdk_layout_cps_banner, container, false);
        // The pager position is stored so that onClick can map it back to the banner.
        bannerView.setTag(position);
        bannerView.setOnClickListener(this);
        CpsBanner banner = getBannerAt(position);
        ImageView imageView = bannerView.findViewById(R.id.kr_mibemex_offerwall_sdk_banner_image_view);
        Context context = imageView.getContext();
        // The image fades in over 500 ms.
        Glide.with(context)
                .load(banner.getImage())
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .into(imageView);

        // The view is returned as the page key. isViewFromObject and destroyItem both rely on the
        // key being this same view.
        container.addView(bannerView);
        return bannerView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void onClick(View view) {
        // The tag holds the pager position, not the banner index, so it is mapped again through
        // toRealPosition.
        int index = (int) view.getTag();
        CpsBanner banner = getBannerAt(index);

        if (clickListener != null) {
            clickListener.onBannerClick(banner);
        }
    }

    public interface BannerClickListener {
        void onBannerClick(CpsBanner banner);
    }
}
