/*
 * Explore screen with a vertical list of channels and a three-column grid of categories. onAttach
 * takes the host activity as FeedDependencyProvider, and onCreate gets the presenter and navigator
 * from it. onViewCreated builds both lists and loads content only if the user-visible hint is
 * already true. setUserVisibleHint loads again when the page becomes visible while resumed. The
 * presenter sends data back through showChannels, showCategories and updateChannelAt, and asks for
 * navigation through navigateToChannelFeed and navigateToChannels.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.ExploreContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.Navigator;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedCategory;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedChannel;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.FeedEventTracker;

import java.util.List;

public class ExploreFragment extends Fragment implements ExploreContract.View {
    public static ExploreFragment newInstance() {
        return new ExploreFragment();
    }

    private FeedDependencyProvider dependencyProvider;
    private ExploreContract.Presenter presenter;
    private Navigator navigator;

    private RecyclerView channelsRecyclerView;
    private RecyclerView categoriesRecyclerView;
    private ChannelAdapter channelAdapter;
    private ExploreCategoryAdapter categoryAdapter;

    @Override
    public void navigateToChannelFeed(long channelId, String channelName) {
        // Tracking runs whenever the fragment is added, even if no navigator was provided.
        if (isAdded()) {
            if (navigator != null) {
                navigator.openChannelFeed(getActivity(), channelId, channelName);
            }
            FeedEventTracker.trackEvent(EventType.FEED_CHANNEL_PAGE, "from_explore");
        }
    }

    @Override
    public void navigateToChannels(String categoryId, String categoryName) {
        if (isAdded()) {
            if (navigator != null) {
                // The category page title comes from a format string resource filled with the
                // category name. ChannelListFragment later shows it as its title.
                navigator.openChannelList(getActivity(), categoryId, String.format(getString(R.string.buzzscreen_feed_v2_category_page_title), categoryName));
            }
            FeedEventTracker.trackEvent(EventType.FEED_CATEGORY_PAGE, "from_explore");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement FeedDependencyProvider, and a failed cast is rethrown with
            // the activity named. The provider is set before onCreate reads it.
            dependencyProvider = (FeedDependencyProvider) getActivity();
        } catch (final ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement FeedDependencyProvider");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is bound before any list exists, so presenter callbacks must not arrive before
        // onViewCreated has created the adapters.
        presenter = dependencyProvider.getExplorePresenter();
        presenter.setView(this);
        navigator = dependencyProvider.getNavigator();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bs_feed_v2_explore, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        channelsRecyclerView = view.findViewById(R.id.channelsRecyclerView);
        channelsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        channelAdapter = new ChannelAdapter(new ChannelAdapter.ChannelAdapterListener() {
            @Override
            public void onFollowClicked(FeedChannel channel) {
                // The current follow flag chooses whether the presenter follows or unfollows the
                // channel.
                if (channel.isFollowing()) {
                    presenter.removeFollow(channel);
                } else {
                    presenter.follow(channel);
                }
            }

            @Override
            public void onChannelClicked(FeedChannel channel) {
                presenter.onChannelClicked(channel);
            }
        });
        channelsRecyclerView.setAdapter(channelAdapter);

        categoriesRecyclerView = view.findViewById(R.id.categoriesRecyclerView);
        // The category adapter shares the presenter, so a grid tap reaches onCategoryClicked
        // directly.
        categoriesRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        categoryAdapter = new ExploreCategoryAdapter(presenter);
        categoriesRecyclerView.setAdapter(categoryAdapter);

        // Content loads here only if the page is already visible. Otherwise a later
        // setUserVisibleHint(true) triggers the load through onVisible. The lockscreen vertical
        // swipe is disabled under the same condition.
        loadContent();
        if (getUserVisibleHint()) {
            presenter.disableLockscreenVerticalSwipe();
        }
    }

    /**
     * Reloads both lists and disables the lockscreen vertical swipe. It does nothing until
     * onCreate has set the presenter.
     */
    public void onVisible() {
        if (presenter != null) {
            presenter.loadChannels();
            presenter.loadCategories();
            presenter.disableLockscreenVerticalSwipe();
        }
    }

    private void loadContent() {
        if (getUserVisibleHint() && presenter != null) {
            presenter.loadChannels();
            presenter.loadCategories();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can change before the view exists. Requiring isResumed limits the reload to a
        // running page, and a page that is not yet resumed gets its first load from onViewCreated.
        if (isVisibleToUser && isResumed()) {
            onVisible();
        }
    }

    @Override
    public void showChannels(List<FeedChannel> channels) {
        // The adapter takes the new list and all rows are redrawn.
        channelAdapter.setChannels(channels);
        channelAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCategories(List<FeedCategory> categories) {
        categoryAdapter.setCategories(categories);
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateChannelAt(int position) {
        // Redraws one channel row after its follow flag changes.
        channelAdapter.notifyItemChanged(position);
    }

    @Override
    public void showMessage(String message) {
        if (isAdded()) {
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showMessage(int resId) {
        // Like showMessage(String), this checks isAdded(). getString throws when the
        // fragment is detached.
        if (isAdded()) {
            Toast.makeText(getContext(), getString(resId), Toast.LENGTH_LONG).show();
        }
    }
}
