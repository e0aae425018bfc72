/*
 * Shows a paged, pull-to-refresh list of reward ads behind a permission gate, with an inquiry row
 * at the end. Once permission is present in onStart, or arrives through onGranted, reloadAds asks
 * AdListLoader to fetch ads. Each page the loader delivers passes through filterAds before the
 * adapter replaces or appends it. A background sync restarts the join service for stored entries
 * that are still waiting for a response. Ad completion arrives by local broadcast to
 * AdCompleteReceiver, and a row click either opens the subclass's join flow or, for an ad already
 * joined and installed, asks to launch that app.
 */
package kr.mibemex.offerwall_sdk.screens.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.ad.AdData2;
import kr.mibemex.offerwall_sdk.ad.AdJoinData;
import kr.mibemex.offerwall_sdk.ad.AdJoinList;
import kr.mibemex.offerwall_sdk.ad.UserInfo;
import kr.mibemex.offerwall_sdk.screens.inquiry.InquiryActivity;
import kr.mibemex.offerwall_sdk.screens.permission.PermissionView;
import kr.mibemex.offerwall_sdk.services.AdJoinService;
import kr.mibemex.offerwall_sdk.util.ButtonStyler;
import kr.mibemex.offerwall_sdk.util.ConfigUtils;
import kr.mibemex.offerwall_sdk.util.DeviceInfo;
import kr.mibemex.offerwall_sdk.util.DialogUtils2;
import kr.mibemex.offerwall_sdk.util.Logger;

/**
 * 광고 리스트 추상 프래그먼트
 */
public abstract class AbsAdListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener, AdJoiner.AdJoinListener, PermissionView.PermissionListener, AdListLoader.AdListListener {
    /**
     * Set in onCreateView; AdCompleteReceiver and AdListScrollListener read it directly, so it is
     * null until the view has been created.
     */
    protected AdListAdapter adapter;
    /**
     * Created in onViewCreated with the parameter cps=N; AdListScrollListener uses it to request
     * the next page.
     */
    AdListLoader adLoader;
    /**
     * Registered with LocalBroadcastManager for the ad-complete action in onViewCreated, and
     * unregistered in onDestroy or before a replacement is registered.
     */
    private BroadcastReceiver completeReceiver;
    private ListView listView;
    private Button loadButton;
    private final PermissionView permissionChecker = new PermissionView();
    private ProgressBar progressBar;
    private SwipeRefreshLayout refreshLayout;

    protected abstract AdListAdapter createAdapter(Context context);

    /**
     * Returns the ad indexes, not package names, of stored joined entries whose app is installed
     * on the device, each at most once; filterAds matches ad idx values against this list.
     */
    private List<String> filterInstalledPackages(List<AdJoinData> datas) {
        List<String> packages = new ArrayList<>();
        Iterator iterator = datas.iterator();

        while (iterator.hasNext()) {
            AdJoinData data = (AdJoinData) iterator.next();
            String packageName = data.getPackageName();
            if (DeviceInfo.isPackageInstalled(this.getContext(), packageName)) {
                String adIndex = data.getAdIndex();
                if (!packages.contains(adIndex)) {
                    packages.add(adIndex);
                }
            }
        }

        return packages;
    }

    @Override
    public void onLoadFailed() {
        // Hiding the progress bar and recomputing the empty state brings back the load button when
        // nothing is shown, so the user can retry.
        this.progressBar.setVisibility(View.GONE);
        this.updateEmptyState();
    }

    @Override
    public void onAdsLoaded(List<AdData2> items, boolean reset, String countSuffix) {
        // Results can arrive after the fragment is detached or has lost its context, and filterAds
        // needs the context to read the join list and the installed packages, so such late results
        // are dropped.
        if (!this.isDetached()) {
            Context context = this.getContext();
            if (context != null) {
                this.adapter.setCountSuffix(countSuffix);
                ArrayList<AdData2> filteredItems = filterAds(items);
                // reset replaces the whole list; otherwise the page is appended, and the adapter
                // skips ads whose idx is already shown.
                if (reset) {
                    this.adapter.setItems(filteredItems);
                } else {
                    this.adapter.addItems(filteredItems);
                }

                this.progressBar.setVisibility(View.GONE);
                this.updateEmptyState();
            }
        }
    }

    @Override
    public void onAdRemoved(AdData2 item) {
        // The adapter is null until onCreateView has run.
        if (this.adapter != null) {
            this.adapter.removeItem(item.getIdx());
        }
    }

    @Override
    public void onAdStatusChanged(AdData2 item, boolean positive) {
        // Only a positive status removes the row; a negative one leaves the list unchanged.
        if (positive) {
            if (this.adapter != null) {
                this.adapter.removeItem(item.getIdx());
            }
        }
    }

    void startJoinService(String packageName) {
        // Called both from the UI thread and from AdRefreshRunnable's background thread; the
        // service receives the package under the key bundle_key_package_name.
        Intent intent = new Intent(this.getContext(), AdJoinService.class);
        intent.putExtra("bundle_key_package_name", packageName);
        this.getContext().startService(intent);
    }

    /**
     * Subclasses may override this to change row spacing; onCreateView applies it to the list.
     */
    protected int getDividerHeight() {
        return this.getResources().getDimensionPixelOffset(R.dimen.kr_mibemex_offerwall_sdk_listview_divider_height);
    }

    /**
     * PackageManager returns null when the package has no launchable activity or is not installed,
     * and RunPackageListener then shows an alert instead.
     */
    Intent getLaunchIntent(String packageName) {
        Context context = this.getContext();
        PackageManager pm = context.getPackageManager();
        return pm.getLaunchIntentForPackage(packageName);
    }

    /**
     * Drops ads in three stages. First, an ad already rewarded according to the UserInfo package
     * list or the locally stored completed indexes stays only if it is rejoinable. Then the
     * subclass's shouldShowAd decides. Last, installed apps are checked against the joined list.
     * For example, an ad whose idx is among the completed indexes and is not rejoinable is skipped
     * before shouldShowAd runs, while a joined ad whose app is installed is kept and marked
     * selected.
     */
    private ArrayList<AdData2> filterAds(List<AdData2> list) {
        List<String> packageList = UserInfo.getInstance().getPackageList();
        AdJoinList datas = new AdJoinList();
        datas.load(getContext());
        List<String> completedIndex = datas.getCompletedIndexes();
        List<String> joinedPackages = this.filterInstalledPackages(datas.getJoinedAds());
        List<String> installedPackages = DeviceInfo.getInstalledPackages(this.getContext());
        ArrayList<AdData2> filtered = new ArrayList<>();
        int size = list.size();

        for (int i = 0; i < size; ++i) {
            AdData2 ad = list.get(i);
            // Every list in this method is matched against the ad idx, whatever the variable is
            // called.
            String packageName = ad.getIdx();
            int rejoinable;
            if (packageList.contains(packageName)) {
                Logger.debug("AbsAdListFragment", "[rewarded remote] ----- " + packageName);
                rejoinable = ad.isRejoinable() ? 1 : 0;
                if (rejoinable == 0) {
                    continue;
                }
            }

            if (completedIndex.contains(packageName)) {
                Logger.debug("AbsAdListFragment", "[rewarded local] ----- " + packageName);
                rejoinable = ad.isRejoinable() ? 1 : 0;
                if (rejoinable == 0) {
                    continue;
                }
            }

            if (!this.shouldShowAd(ad)) {
                continue;
            }

            // Installed apps are hidden unless joined, since installing them can no longer be rewarded.
            boolean isInstalled = ad.matchesInstalled(installedPackages);
            if (isInstalled && !joinedPackages.contains(packageName)) {
                Logger.debug("AbsAdListFragment", "[filtered out by package] ----- " + packageName);
            } else {
                // A selected ad is drawn with the check-install button, and a click on it goes to
                // the run-package confirmation instead of onAdSelected.
                if (joinedPackages.contains(packageName)) {
                    ad.setSelected(true);
                }

                filtered.add(ad);
            }
        }

        return filtered;
    }

    protected abstract boolean shouldShowAd(AdData2 item);

    protected abstract void onAdSelected(AdData2 item);

    @Override
    public void onDenied() {
        // No load happens while permission is denied; loading starts only when onGranted is
        // called.
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onGranted() {
        this.reloadAds();
    }

    private void confirmRunPackage(AdData2 item) {
        // On confirmation the listener starts the join service and launches the app.
        RunPackageListener listener = new RunPackageListener(this, item);
        DialogUtils2.showAlert(this.getContext(), R.string.kr_mibemex_offerwall_sdk_alert_run_package, listener);
    }

    /**
     * Returns the loader's point name, or an empty string before onViewCreated has created the
     * loader.
     */
    protected String getCpsCode() {
        String result;
        if (this.adLoader != null) {
            result = this.adLoader.getPointName();
        } else {
            result = "";
        }

        return result;
    }

    /**
     * The join list is read and the services are started on a separate thread, so the ad load and
     * this sync do not wait for each other.
     */
    private void startCompletionSync() {
        Thread thread = new Thread(new AdRefreshRunnable(this));
        thread.start();
    }

    /**
     * Shared by the load button, swipe refresh, onGranted and onStart; the progress bar stays
     * visible until onAdsLoaded or onLoadFailed hides it.
     */
    private void reloadAds() {
        this.progressBar.setVisibility(View.VISIBLE);
        this.loadButton.setVisibility(View.GONE);
        this.adLoader.fetchIdAndLoad();
        this.startCompletionSync();
    }

    private void openInquiry() {
        this.startActivity(new Intent(this.getContext(), InquiryActivity.class));
    }

    /**
     * The adapter reports zero rows only when it holds no ads, because the inquiry row is added
     * only when at least one ad exists. An empty result therefore hides the list and shows the
     * load button for a retry.
     */
    private void updateEmptyState() {
        if (this.listView.getCount() == 0) {
            this.refreshLayout.setVisibility(View.GONE);
            this.loadButton.setVisibility(View.VISIBLE);
        } else {
            this.refreshLayout.setVisibility(View.VISIBLE);
            this.loadButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ad_load_button) {
            this.reloadAds();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kr_mibemex_offerwall_sdk_fragment_ads, container, false);
        this.progressBar = view.findViewById(R.id.progressbar);
        this.loadButton = view.findViewById(R.id.ad_load_button);
        this.loadButton.setOnClickListener(this);
        // These are the same config colours the adapter uses for its status buttons.
        int textColor = ConfigUtils.getColor(this.getContext(), "kr.mibemex.offerwall_sdk.style.button_text");
        int buttonColor = ConfigUtils.getColor(this.getContext(), "kr.mibemex.offerwall_sdk.style.button_bg");
        ButtonStyler.applyStyle(this.loadButton, textColor, buttonColor);
        this.refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        this.refreshLayout.setOnRefreshListener(this);
        this.listView = view.findViewById(R.id.list_view);
        this.listView.setOnScrollListener(new AdListScrollListener(this));
        this.listView.setOnItemClickListener(this);
        this.listView.setDividerHeight(this.getDividerHeight());
        // The adapter must exist before onStart, which checks its count to choose between
        // re-marking rows and reloading.
        this.adapter = this.createAdapter(this.getContext());
        this.listView.setAdapter(this.adapter);
        // Both the progress bar and the load button start hidden; onStart or the permission
        // callback decides whether loading begins.
        this.progressBar.setVisibility(View.GONE);
        this.loadButton.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.permissionChecker.detach(this.getView());
        // Unregistering here stops the receiver from updating UserInfo and this fragment's adapter
        // after destruction.
        if (this.completeReceiver != null) {
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this.getContext());
            manager.unregisterReceiver(this.completeReceiver);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Type 0 is an ad row and type 1 is the trailing inquiry row; with three ads the count is
        // 4, and position 3 opens the inquiry screen.
        int type = this.adapter.getItemViewType(position);
        switch (type) {
            case 0:
                AdData2 clicked = (AdData2) this.adapter.getItem(position);
                if (clicked.isSelected()) {
                    this.confirmRunPackage(clicked);
                } else {
                    this.onAdSelected(clicked);
                }
                break;
            case 1:
                this.openInquiry();
        }

    }

    @Override
    public void onRefresh() {
        this.reloadAds();
        // The swipe spinner is cleared at once, and loading progress is shown by the progress bar
        // that reloadAds makes visible.
        this.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without permission nothing loads; the permission view then calls onGranted.
        if (this.permissionChecker.hasPermission(this.getContext())) {
            this.permissionChecker.removeLayout();
            // When rows are already shown, for example on returning to the screen, only the
            // joined-and-installed flags are refreshed so the loaded pages are kept; otherwise a
            // full reload runs.
            if (this.adapter != null) {
                if (this.adapter.getCount() != 0) {
                    this.adapter.markInstalledItems();
                    return;
                }
            }

            this.reloadAds();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new loader is created each time the view is created, replacing any earlier one.
        this.adLoader = new AdListLoader(this.getContext());
        this.adLoader.putParam("cps", "N");
        this.adLoader.setListener(this);
        this.permissionChecker.attach(view, this);
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this.getContext());
        // A receiver left over from an earlier view is removed first, so only one stays registered
        // for this fragment.
        if (this.completeReceiver != null) {
            manager.unregisterReceiver(this.completeReceiver);
        }
        this.completeReceiver = new AdCompleteReceiver(this);
        manager.registerReceiver(this.completeReceiver, new IntentFilter("kr.mibemex.action.ad_complete"));
        // An optional message in the arguments is shown in an alert each time the view is created.
        Bundle args = this.getArguments();
        if (args != null) {
            String message = args.getString("bundle_key_message");
            if (!TextUtils.isEmpty(message)) {
                DialogUtils2.showAlert(this.getContext(), message, R.string.kr_mibemex_offerwall_sdk_ok);
            }
        }

    }
}
