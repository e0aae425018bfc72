/*
 * Shows every banner in a vertical list and turns a tapped banner into a run of
 * BannerAdsResultHandler. newInstance packs the banner list and point name into arguments, and
 * onCreate copies them into fields. onCreateView then hands the list to a CpsBannerAdapter with
 * this fragment as its click listener. The arguments must therefore be read in onCreate before the
 * view is built.
 */
package kr.mibemex.offerwall_sdk.screens.ads.cps.banner.all;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.ad.CpsBanner;
import kr.mibemex.offerwall_sdk.screens.ads.cps.banner.BannerAdsResultHandler;

public class CpsAllBannerFragment extends Fragment implements CpsBannerAdapter.OnBannerClickListener {
    private ArrayList<CpsBanner> banners;
    private String pointName;
    private RecyclerView recyclerView;

    public CpsAllBannerFragment() {
    }

    /**
     * The data travels in arguments rather than constructor fields because the framework restores
     * arguments when it recreates the fragment through the empty constructor.
     */
    public static CpsAllBannerFragment newInstance(ArrayList<CpsBanner> banners, String pointName) {
        CpsAllBannerFragment fragment = new CpsAllBannerFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("bundle_key_cps_banner_list", banners);
        args.putString("bundle_key_point_name", pointName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onBannerClick(CpsBanner bannerItem) {
        // Each tap starts a new handler for the tapped banner, carrying the point name read in
        // onCreate.
        new BannerAdsResultHandler(getContext(), getFragmentManager(), bannerItem, pointName).start();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            this.banners = args.getParcelableArrayList("bundle_key_cps_banner_list");
            this.pointName = args.getString("bundle_key_point_name");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kr_mibemex_offerwall_sdk_fragment_recycler_view, container, false);

        recyclerView = view.findViewById(R.id.kr_mibemex_offerwall_sdk_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(new CpsBannerAdapter(banners, this));

        return view;
    }
}
