/*
 * Shows the channels of one category as a vertical list with a title and a back button.
 * newInstance puts the category ID and title into the arguments. onAttach takes the host activity
 * as FeedDependencyProvider, and onCreate uses it to get a presenter for that category, bind this
 * fragment as its view and start loading. onViewCreated then builds the list and its click
 * handlers. From there the presenter drives the screen through setItems, updateItemView,
 * openChannelFeed and showMessage, and follow and channel taps are passed back to it.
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

import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.ChannelListContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.Navigator;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedChannel;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.FeedEventTracker;

import java.util.List;

public class ChannelListFragment extends Fragment implements ChannelListContract.View {
    /**
     * Argument keys: the category ID is read back in onCreate and the title in onViewCreated.
     */
    public final static String KEY_CATEGORY_ID = "KEY_CATEGORY_ID";
    public final static String KEY_TITLE = "KEY_TITLE";

    /**
     * Creates Channel List Fragment instance
     *
     * @param categoryId category ID
     * @param title title shown on the page
     * @return ChannelListFragment instance
     */
    public static ChannelListFragment newInstance(@NonNull final String categoryId, @NonNull final String title) {
        final ChannelListFragment fragment = new ChannelListFragment();
        // The values travel in the arguments bundle so that onCreate and onViewCreated can read
        // them through getArguments.
        final Bundle bundle = new Bundle();
        bundle.putString(KEY_CATEGORY_ID, categoryId);
        bundle.putString(KEY_TITLE, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    private FeedDependencyProvider dependencyProvider;
    private ChannelListContract.Presenter presenter;
    private Navigator navigator;

    private RecyclerView recyclerView;
    private ChannelAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement FeedDependencyProvider, and a failed cast is
            // rethrown with a message naming the activity. onAttach runs before onCreate, so the
            // provider is already set when onCreate uses it.
            dependencyProvider = (FeedDependencyProvider) getActivity();
        } catch (final ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement FeedDependencyProvider");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created only when arguments are present. Loading starts here, before
        // the view is inflated.
        if (getArguments() != null) {
            String categoryId = getArguments().getString(KEY_CATEGORY_ID);
            presenter = dependencyProvider.getChannelListPresenter(categoryId);
            presenter.setView(this);
            presenter.loadChannels();
        }
        // The navigator is fetched whether or not arguments were given; openChannelFeed relies on
        // it.
        navigator = dependencyProvider.getNavigator();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bs_feed_v2_channel_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new ChannelAdapter(new ChannelAdapter.ChannelAdapterListener() {
            @Override
            public void onFollowClicked(FeedChannel channel) {
                // The tapped channel's current flag chooses the action: a followed channel is
                // unfollowed and any other is followed. The presenter flips the flag and redraws
                // the row itself.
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
        recyclerView.setAdapter(adapter);

        Bundle bundle = getArguments();
        // The header shows the title passed to newInstance.
        if (bundle != null) {
            TextView titleView = view.findViewById(R.id.titleView);
            titleView.setText(bundle.getString(KEY_TITLE));
        }

        View backButton = view.findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button hands control to the activity's own back handling.
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void openChannelFeed(long channelId, String channelName) {
        // This is called back from the presenter. The isAdded check stops navigation and tracking
        // once the fragment has left its activity, when getActivity would return null.
        if (isAdded()) {
            navigator.openChannelFeed(getActivity(), channelId, channelName);
            FeedEventTracker.trackEvent(EventType.FEED_CHANNEL_PAGE, "from_channel_list");
        }
    }

    @Override
    public void refreshView() {
        // Redraws every row. setItems uses it after replacing the whole list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setItems(List<FeedChannel> items) {
        // The adapter takes the presenter's list and the whole view is redrawn.
        adapter.setChannels(items);
        refreshView();
    }

    @Override
    public void showMessage(String message) {
        if (isAdded()) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void updateItemView(int position) {
        // The position is the channel's index in the presenter's list, so only that row is redrawn
        // after a follow flag changes.
        adapter.notifyItemChanged(position);
    }

    @Override
    public void showMessage(int resId) {
        // Like showMessage(String), this is skipped once the fragment is detached, because
        // getString would throw then.
        if (isAdded()) {
            Toast.makeText(getContext(), getString(resId), Toast.LENGTH_LONG).show();
        }
    }
}
