/*
 * A screen that lists campaign feed items, either for one channel or for a fixed set of content
 * ids, driven by a presenter supplied by the hosting activity. A newInstance factory writes the
 * mode into the arguments. onAttach requires the activity to be a FeedDependencyProvider, and
 * onCreate then reads the arguments, takes the presenter, navigator and session from it, and
 * registers itself as the presenter's view. onViewCreated builds the RecyclerView and adapter,
 * then requests bookmarks, followed channels and the first page. The presenter answers through the
 * View methods: setItems, refreshFeed, removeItemView, messages, share and report. Adapter events
 * return through an interactor to the navigator, the presenter or tracker requests.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzscreen.sdk.CampaignReporter;
import com.zenvitec.buzzscreen.sdk.FeedSession;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.CampaignListContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.FeedContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.Navigator;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedCampaignFilter;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.mapper.FeedItemMapper;
import com.zenvitec.buzzscreen.sdk.feed.utils.CampaignUtil;
import com.zenvitec.buzzscreen.sdk.feed.utils.FeedUtils;

import java.util.ArrayList;
import java.util.List;

public class CampaignListFragment extends Fragment implements CampaignListContract.View {

    /**
     * Argument keys written by the factories and read in onCreate, and for the title in
     * onViewCreated.
     */
    public static final String KEY_CONTENTS_CHANNEL_ID = "KEY_CONTENTS_CHANNEL_ID";
    public static final String KEY_CONTENTS_FILTER_CHANNEL_IDS = "KEY_CONTENTS_FILTER_CHANNEL_IDS";
    public static final String KEY_CONTENTS_IDS = "KEY_CONTENTS_IDS";
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_REMOVE_ITEM_AFTER_UNBOOKMARKED = "KEY_REMOVE_ITEM_AFTER_UNBOOKMARKED";

    private FeedDependencyProvider dependencyProvider;
    private RecyclerView recyclerView;
    private FeedCampaignAdapter adapter;
    private CampaignListContract.Presenter presenter;
    private Navigator navigator;
    private FeedSession feedSession;
    private long contentsChannelId;
    private String filterChannelIds;
    private List<String> contentIds;
    /**
     * Only the content-id factory sets this to true. The presenter reads it through
     * shouldRemoveItemAfterUnbookmarked.
     */
    private boolean removeItemAfterUnbookmarked;
    /**
     * Gates scroll paging. It is false in content-id mode, and doNotLoadMore clears it. Apart from
     * onCreate, nothing here sets it back to true.
     */
    private boolean loadMoreEnabled;

    /**
     * Channel mode. No ids are stored, so onCreate enables scroll paging and the
     * unbookmark-removal flag defaults to false.
     */
    public static CampaignListFragment newInstance(long channelId, String title) {
        Bundle args = new Bundle();
        args.putLong(KEY_CONTENTS_CHANNEL_ID, channelId);
        args.putString(KEY_TITLE, title);
        CampaignListFragment fragment = new CampaignListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Content-id mode. If the list is null or empty, hasContentIds is false and the fragment
     * behaves like channel mode with channel id 0, while the removal flag stays true.
     */
    public static CampaignListFragment newInstance(ArrayList<String> contentIds, String filterChannelIds, String title) {
        Bundle args = new Bundle();
        args.putStringArrayList(KEY_CONTENTS_IDS, contentIds);
        args.putString(KEY_CONTENTS_FILTER_CHANNEL_IDS, filterChannelIds);
        args.putString(KEY_TITLE, title);
        args.putBoolean(KEY_REMOVE_ITEM_AFTER_UNBOOKMARKED, true);
        CampaignListFragment fragment = new CampaignListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void doNotLoadMore() {
        loadMoreEnabled = false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // dependencyProvider must be set here, because onCreate calls it without a check. A failed
        // cast is rethrown with a message naming the activity.
        try {
            dependencyProvider = (FeedDependencyProvider) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement FeedDependencyProvider");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // With no arguments, every field keeps its default: channel id 0, no ids and
        // loadMoreEnabled false, so the list never pages on scroll.
        if (arguments != null) {
            contentsChannelId = arguments.getLong(KEY_CONTENTS_CHANNEL_ID, 0);
            filterChannelIds = arguments.getString(KEY_CONTENTS_FILTER_CHANNEL_IDS);
            contentIds = arguments.getStringArrayList(KEY_CONTENTS_IDS);
            removeItemAfterUnbookmarked = arguments.getBoolean(KEY_REMOVE_ITEM_AFTER_UNBOOKMARKED, false);

            // A fixed id list is loaded as one request, so scroll paging is off in that mode.
            loadMoreEnabled = !hasContentIds();
        }
        // The presenter is bound here, before any view exists. The View methods that touch the
        // adapter rely on onViewCreated having run by the time the presenter calls them.
        presenter = dependencyProvider.getCampaignListPresenter();
        presenter.setView(this);
        navigator = dependencyProvider.getNavigator();
        feedSession = dependencyProvider.getFeedSession();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bs_feed_v2_camapign_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Paging is skipped while disabled, while a request is in flight, or when the
                // presenter reports nothing more to load.
                if (!loadMoreEnabled) {
                    return;
                }
                if (presenter.isRequestingContents()) {
                    return;
                }
                if (!presenter.isMoreContentsAvailable()) {
                    return;
                }

                // The cast holds because onViewCreated installs a LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Fires when the last item is on screen. For example, with 20 items and last
                // visible position 19, 20 <= 20 holds and the next page loads. An empty list never
                // fires. A list whose last visible position is 0 does not fire either.
                if (totalItemCount <= (lastVisibleItemPosition + 1)
                        && totalItemCount > 0
                        && lastVisibleItemPosition > 0) {
                    loadContents();
                }
            }
        });

        TextView titleView = view.findViewById(R.id.titleView);
        Bundle args = getArguments();
        if (args != null) {
            titleView.setText(args.getString(KEY_TITLE));
        }
        view.findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        // Loading starts only after the adapter exists, so setItems and refreshFeed from the
        // presenter have something to update.
        presenter.loadBookmarks(false);
        presenter.loadFollowingChannels();
        loadContents();
    }

    @Override
    public void openBrowser(String url) {
        // isAdded guards the getActivity calls once the fragment is detached. The share and
        // message methods below use the same guard.
        if (isAdded()) {
            navigator.openBrowser(getActivity().getApplicationContext(), url);
        }
    }

    @Override
    public void openReport(FeedItem feedItem) {
        if (isAdded()) {
            navigator.openReport(getActivity(), feedItem, new Navigator.OnReportListener() {
                @Override
                public void onReport(FeedItem feedItem, CampaignReporter.ReportReason reportReason) {
                    presenter.onSelectReportReason(feedItem, reportReason);
                }
            });
        }
    }

    /**
     * Like removeItemView and setItems, this assumes onViewCreated has already created the
     * adapter.
     */
    @Override
    public void refreshFeed() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void removeItemView(int position) {
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void setItems(List<FeedItem> feedItems) {
        adapter.setItems(feedItems);
    }

    @Override
    public void shareItem(FeedItem feedItem) {
        if (isAdded()) {
            FeedUtils.showShareDialog(getActivity(), feedItem.getUrl());
        }
    }

    @Override
    public boolean shouldRemoveItemAfterUnbookmarked() {
        return removeItemAfterUnbookmarked;
    }

    @Override
    public void showMessage(String message) {
        if (isAdded()) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showMessage(int resId) {
        if (isAdded()) {
            Toast.makeText(getActivity(), getString(resId), Toast.LENGTH_LONG).show();
        }
    }

    private boolean hasContentIds() {
        // A null or empty id list means channel mode.
        return contentIds != null && !contentIds.isEmpty();
    }

    private void loadContents() {
        // Picks the presenter overload by mode. Both pass the optional filterChannelIds string.
        if (hasContentIds()) {
            presenter.loadContents(contentIds, filterChannelIds);
        } else {
            presenter.loadContents(contentsChannelId, filterChannelIds);
        }
    }

    private FeedCampaignAdapter createAdapter() {
        // The filter gets the application context, not the activity.
        FeedCampaignFilter feedCampaignFilter = new FeedCampaignFilter(getActivity().getApplicationContext());

        return new FeedCampaignAdapter(getActivity(),
                new CampaignsViewHolderFactory(),
                null,
                new FeedItemMapper(),
                feedCampaignFilter,
                new FeedContract.Interactor() {
                    @Override
                    public void handleUrl(String url) {
                        navigator.openBrowser(getActivity().getApplicationContext(), url);
                    }

                    @Override
                    public void showItem(FeedItem item) {
                        // OVERLAY and YOUTUBE_PLAYER open the video landing. Every other landing
                        // type opens the card view, tagged with this page's name.
                        switch (item.getLandingType()) {
                            case OVERLAY:
                            case YOUTUBE_PLAYER:
                                navigator.landingVideo(getActivity(), item, feedSession.getSessionId());
                                break;

                            default:
                                navigator.landingCardView(getActivity(), item, feedSession.getSessionId(), "campaigns_page");
                                break;
                        }
                    }

                    @Override
                    public void showOptions(final FeedItem item) {
                        // The presenter supplies the menu entries. Choosing one dismisses the
                        // sheet first, then passes the chosen index back to the presenter with the
                        // item.
                        final MenuBottomSheetDialogFragment menuFragment = MenuBottomSheetDialogFragment.newInstance(presenter.getOptionMenu(item));
                        menuFragment.setMenuSelectListener(new MenuBottomSheetDialogFragment.MenuSelectListener() {
                            @Override
                            public void onMenuSelected(int menuIndex) {
                                menuFragment.dismiss();
                                presenter.onSelectOptionMenu(item, menuIndex);
                            }
                        });
                        menuFragment.show(getActivity().getSupportFragmentManager(), menuFragment.getTag());
                    }

                    @Override
                    public void trackClick(List<String> urls, long itemId) {
                        // Click and impression tracking send the same request: the URLs, the
                        // current session id and the same page tag.
                        CampaignUtil.getInstance().requestTrackers(urls, feedSession.getSessionId(), "campaigns_page");
                    }

                    @Override
                    public void trackImpression(List<String> urls, long itemId) {
                        CampaignUtil.getInstance().requestTrackers(urls, feedSession.getSessionId(), "campaigns_page");
                    }
                });
    }
}
