/*
 * Lists CPS ads by category in a two-column grid under a horizontal category bar. Once permission
 * is held, CpsInfoLoader fetches categories and banners; onInfoLoaded builds the category bar and
 * selects its first entry, which sets the cps_category parameter and starts an ad load.
 * AdListLoader then calls onAdsLoaded, which either replaces the grid with the first page plus the
 * selected category's banners or appends a later page asked for by the scroll listener. Sort
 * changes, pull-to-refresh and category taps set parameters and reload from the first page.
 */
package kr.mibemex.offerwall_sdk.screens.ads.cps;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.ad.AdData2;
import kr.mibemex.offerwall_sdk.ad.CpsBanner;
import kr.mibemex.offerwall_sdk.ad.CpsCategoryData;
import kr.mibemex.offerwall_sdk.screens.ads.AdListLoader;
import kr.mibemex.offerwall_sdk.screens.ads.AdListLoader.AdListListener;
import kr.mibemex.offerwall_sdk.screens.ads.cps.banner.BannerAdCollection;
import kr.mibemex.offerwall_sdk.screens.ads.cps.banner.BannerAdsResultHandler;
import kr.mibemex.offerwall_sdk.screens.ads.cps.banner.all.CpsAllBannerActivity;
import kr.mibemex.offerwall_sdk.screens.ads.holder.BannerViewHolder.BannerListener;
import kr.mibemex.offerwall_sdk.screens.ads.detail.AdDetailDialogFragment;
import kr.mibemex.offerwall_sdk.screens.inquiry.InquiryActivity;
import kr.mibemex.offerwall_sdk.screens.permission.PermissionView;
import kr.mibemex.offerwall_sdk.screens.permission.PermissionView.PermissionListener;
import kr.mibemex.offerwall_sdk.util.DisplayUtils;

public class CpsFragment extends Fragment implements CpsAdapter.CpsListener, AdListListener, SwipeRefreshLayout.OnRefreshListener, BannerListener, CategoryAdapter2.CategoryListener, PermissionListener, CpsInfoLoader.CpsInfoListener {
    private RecyclerView categoryListView;
    private CategoryAdapter2 categoryAdapter;
    private ProgressBar progressBar;
    private View emptyLayout;
    CpsAdapter adapter;
    private CpsCategoryData selectedCategory;
    private RecyclerView gridView;
    private SwipeRefreshLayout swipeRefresh;
    AdListLoader adLoader;
    private CpsInfoLoader infoLoader;
    private final PermissionView permissionHelper = new PermissionView();
    /**
     * Holds every banner from the info load; the header shows only those matching the selected
     * category, while the all-banners screen gets the whole set.
     */
    private BannerAdCollection bannerManager = new BannerAdCollection();

    /**
     * The span lookup and scroll listener read the adapter and loader through this fragment's
     * fields when they run, so they can be installed before those fields are set. Cells get 15 dp
     * gaps and 2 dp more at the outer edges, with the header and footer rows skipped.
     */
    private void initGridView(View root, Context context) {
        final int SPAN_COUNT = 2;
        GridLayoutManager layoutManager = new GridLayoutManager(context, SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new CpsSpanSizeLookup(this));
        gridView = root.findViewById(R.id.grid_view);
        gridView.setLayoutManager(layoutManager);
        gridView.addItemDecoration(new GridSpacingDecoration(SPAN_COUNT, (int) DisplayUtils.dpToPx(context, 15), (int) DisplayUtils.dpToPx(context, 2), true, true));
        gridView.addOnScrollListener(new LoadMoreScrollListener(this));
        adapter = new CpsAdapter(getContext(), true, true);
        adapter.setListener(this);
        adapter.setHeaderListener(this);
        gridView.setAdapter(adapter);
    }

    private void showItemDialog(AdData2 data) {
        AdDetailDialogFragment fragment = AdDetailDialogFragment.newInstance(data, adapter.getPointName());
        fragment.show(getChildFragmentManager(), "dialog");
    }

    public static CpsFragment newInstance() {
        CpsFragment fragment = new CpsFragment();
        return fragment;
    }

    private List<CpsBanner> loadBanners() {
        // Filters by the id of the category the bar has selected, so the category adapter must
        // exist.
        String pointKey = categoryAdapter.getSelectedCategory().getId();
        return this.bannerManager.filterByPoint(pointKey);
    }

    /**
     * Empties the grid, banners included, and shows the spinner before fetching, so a failed load
     * leaves an empty list for onLoadFailed to show as the empty layout.
     */
    private void reloadItems() {
        progressBar.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        adapter.setItems(new ArrayList<AdData2>(), new ArrayList<CpsBanner>());
        adLoader.fetchIdAndLoad();
    }

    private void updateEmptyState() {
        if (adapter.isEmpty()) {
            // Hiding the whole swipe container means pull-to-refresh is unavailable until another
            // load fills the list.
            swipeRefresh.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        else {
            swipeRefresh.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.kr_mibemex_offerwall_sdk_fragment_ads_cps, container, false);
        Context context = root.getContext();
        progressBar = root.findViewById(R.id.progressbar);
        emptyLayout = root.findViewById(R.id.empty_layout);
        categoryListView = root.findViewById(R.id.category_list_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        categoryListView.setLayoutManager(layoutManager);

        swipeRefresh = root.findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(this);
        initGridView(root, context);

        progressBar.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = getContext();
        infoLoader = new CpsInfoLoader(context);
        infoLoader.setListener(this);

        adLoader = new AdListLoader(context);
        adLoader.putParam("cps", "Y");
        adLoader.setListener(this);

        permissionHelper.attach(view, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        permissionHelper.detach(getView());
    }

    @Override
    public void onRefresh() {
        // Without category info there is no category to load ads for yet.
        if (categoryAdapter != null) {
            reloadItems();
        }
        // The spinner from reloadItems shows progress instead, so the pull indicator is cleared at
        // once.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (permissionHelper.hasPermission(getContext())) {
            permissionHelper.removeLayout();
            // Info is loaded again only while no ads are shown, so coming back to a filled screen
            // keeps the current list.
            if (adapter == null || adapter.isEmpty()) {
                infoLoader.load();
            }
        }
    }

    @Override
    public void onLoadFailed() {
        progressBar.setVisibility(View.GONE);
        updateEmptyState();
    }

    @Override
    public void onSortChanged(String text, String value) {
        adLoader.putParam("order_by", value);

        // Until category info has loaded (a failed load does not count), no category is set, so
        // the new sort order is only stored and used by the later load.
        if (categoryAdapter != null) {
            reloadItems();
        }
    }

    @Override
    public void onInfoLoaded(ArrayList<CpsCategoryData> list, ArrayList<CpsBanner> banners) {
        // The response may arrive after the fragment has left its host; the category adapter needs
        // a context for its colour lookups.
        if(isDetached() || getContext() == null) {
            return;
        }

        bannerManager.setItems(banners);

        categoryAdapter = new CategoryAdapter2(getContext(), list);
        categoryAdapter.setListener(this);
        categoryListView.setAdapter(categoryAdapter);

        // Routed through onCategorySelected so the first category starts the first ad load.
        CpsCategoryData selected = categoryAdapter.getSelectedCategory();
        onCategorySelected(selected);
    }

    @Override
    public void onInfoFailed() {
    }

    @Override
    public void onAdsLoaded(List<AdData2> list, boolean firstPage, String pointName) {
        if(isDetached() || getContext() == null) {
            return;
        }

        // Stored before the rows refresh, since new item holders read it in onCreateViewHolder and
        // the detail dialog and banner screens read it from the adapter.
        adapter.setPointName(pointName);
        if (firstPage) { // 보여줄 데이터 파라메터가 바뀌거나, 새로고침을 통해 첫번째 페이지가 로드 되었을 때
            // Banners are filtered for the category selected now, so switching category also
            // changes the header.
            List<CpsBanner> ads = loadBanners();
            adapter.setItems(list, ads);
        }
        else { // 리스트 스크롤시 다음 페이지 로드시
            adapter.appendItems(list);
        }

        progressBar.setVisibility(View.GONE);
        updateEmptyState();
    }

    @Override
    public void onItemClick(AdData2 data) {
        showItemDialog(data);
    }

    @Override
    public void onAdSelected(CpsBanner ads) {
        new BannerAdsResultHandler(getContext(), getFragmentManager(), ads, adapter.getPointName()).start();
    }

    @Override
    public void onCategorySelected(CpsCategoryData data) {
        // Selecting the category already shown does nothing, so repeated taps do not reload; this
        // also applies after a repeated info load whose first category has the same id.
        if(selectedCategory != null && selectedCategory.getId().equals(data.getId())) {
            return;
        }

        selectedCategory = data;
        adLoader.putParam("cps_category", selectedCategory.getId());
        reloadItems();
    }

    @Override
    public void onInquiryClick() {
        startActivity(new Intent(getContext(), InquiryActivity.class));
    }

    @Override
    public void onGranted() {
        // Runs the same info load that onStart runs when permission is already held.
        infoLoader.load();
    }

    @Override
    public void onDenied() {
        // Only the spinner is hidden; no info or ad load starts on this path.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onMoreClicked() {
        Intent intent = new Intent(getContext(), CpsAllBannerActivity.class);
        // Passes the full banner set, not only the selected category's banners, with the current
        // point name.
        intent.putParcelableArrayListExtra("bundle_key_cps_banner_list", bannerManager.getItems());
        intent.putExtra("bundle_key_point_name", adapter.getPointName());
        startActivity(intent);
    }
}
