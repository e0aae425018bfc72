/*
 * Lists one banner's ads in a two-column grid and opens an ad detail dialog when an ad is tapped.
 * newInstance stores the banner, the ad list and the point name as arguments, and onCreate copies
 * them into fields. onCreateView then sets up the grid and a CpsAdapter filled with that list and
 * point name, with this fragment receiving item taps.
 */
package kr.mibemex.offerwall_sdk.screens.ads.cps.banner_ad_list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.ad.AdData2;
import kr.mibemex.offerwall_sdk.ad.CpsBanner;
import kr.mibemex.offerwall_sdk.screens.ads.detail.AdDetailDialogFragment;
import kr.mibemex.offerwall_sdk.screens.ads.cps.CpsAdapter;
import kr.mibemex.offerwall_sdk.screens.ads.cps.GridSpacingDecoration;
import kr.mibemex.offerwall_sdk.util.DpUtils;

public class CpsBannerAdListFragment extends Fragment implements CpsAdapter.CpsListener {
    private CpsBanner bannerItem;
    private String pointName;
    private ArrayList<AdData2> adDataList;
    private RecyclerView recyclerView;
    private CpsAdapter adapter;

    public CpsBannerAdListFragment() {
    }

    /**
     * The data travels in arguments so it survives the framework recreating the fragment through
     * its empty constructor.
     */
    public static CpsBannerAdListFragment newInstance(CpsBanner bannerItem, ArrayList<AdData2> adDataList, String pointName) {
        CpsBannerAdListFragment fragment = new CpsBannerAdListFragment();
        Bundle args = new Bundle();
        args.putParcelable("bundle_key_cps_banner", bannerItem);
        args.putParcelableArrayList("bundle_key_ad_data_list", adDataList);
        args.putString("bundle_key_point_name", pointName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onItemClick(AdData2 item) {
        // The detail dialog receives the same point name the grid adapter was given.
        AdDetailDialogFragment.newInstance(item, pointName).show(getFragmentManager(), "dialog");
    }

    @Override
    public void onInquiryClick() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            this.bannerItem = args.getParcelable("bundle_key_cps_banner");
            this.adDataList = args.getParcelableArrayList("bundle_key_ad_data_list");
            this.pointName = args.getString("bundle_key_point_name");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kr_mibemex_offerwall_sdk_fragment_recycler_view, container, false);

        this.recyclerView = view.findViewById(R.id.kr_mibemex_offerwall_sdk_recycler_view);

        Context context = getContext();
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        // The 12dp top padding is converted to pixels and cut to a whole number by the int cast.
        recyclerView.setPadding(0, (int) DpUtils.toPx(context, 12.0F), 0, 0);
        recyclerView.addItemDecoration(new GridSpacingDecoration(2, (int) DpUtils.toPx(context, 15.0F), (int) DpUtils.toPx(context, 2.0F), false, false));

        this.adapter = new CpsAdapter(context, false, false);
        // The point name, the items and the listener are all set before setAdapter, so the first
        // layout already uses them.
        adapter.setPointName(pointName);
        adapter.replaceItems(adDataList);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        return view;
    }
}
