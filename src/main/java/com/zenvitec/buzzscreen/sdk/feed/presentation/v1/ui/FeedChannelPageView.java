/*
 * Shows one content channel's feed with a follow toggle, back navigation, and error and progress
 * states. prepareData sets the channel and starts fetchContents. Each successful page is posted to
 * the UI thread, where the first page builds the adapter with an endless-scroll listener that
 * calls fetchContents again, so later requests carry the adapter's query key. A failure shows the
 * network error only before any page has loaded, and while attached the view listens on EventBus
 * so follow changes for its channel redraw the follow bar.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.utils.DrawingUtils;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.Feed;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentsParams;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchContentsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.event.FollowingEvent;
import com.zenvitec.buzzscreen.sdk.feed.model.FeedChannelConfig;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.element.RecyclerSpaceDecoration;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.FeedEventTracker;
import com.zenvitec.locker.BuzzLocker;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedChannelPageView extends FrameLayout {

	FeedLandingPageToolbar toolbar;
	FeedErrorView errorView;
	View progressBar;
	RecyclerView recycler;
	FeedCampaignAdapter adapter;
	LinearLayout followStateBar;
	ImageView followImage;
	TextView followText;
	private Feed feed;

	@Inject
	FetchContentsUseCase fetchContentsUseCase;

	ContentChannel channel;

	public FeedChannelPageView(Context context) {
		super(context);
		// Injection runs first so fetchContentsUseCase is set before prepareData can use it.
		BuzzLocker.getInstance().getBuzzScreenComponent().inject(this);
		setId(R.id.bsLayoutFeedChannelPage);
		FrameLayout.inflate(context, R.layout.view_feed_channel_page, this);
		toolbar = findViewById(R.id.toolbar);
		recycler = findViewById(R.id.recycler);
		errorView = findViewById(R.id.errorView);
		followStateBar = findViewById(R.id.followStateBar);
		followImage = findViewById(R.id.imageFollow);
		followText = findViewById(R.id.textFollow);
		progressBar = findViewById(R.id.progressBar);

		// Flips and stores the follow state. The bar itself is redrawn in onEventMainThread when a
		// FollowingEvent for this channel arrives.
		followStateBar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isFollowed = !FeedChannelConfig.isFollowed(channel);
				FeedChannelConfig.setFollowed(getContext(), channel, isFollowed);
				if (isFollowed) {
					FeedEventTracker.trackEvent(EventType.FEED_FOLLOW, "from_channel_page");
				}
			}
		});

		recycler.setLayoutManager(new LinearLayoutManager(getContext()));
		recycler.addItemDecoration(new RecyclerSpaceDecoration(DrawingUtils.dipToPixel(getContext(), 8), false, true));

		toolbar.setNavigationOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				feed.closeView(FeedChannelPageView.this);
			}
		});
	}

	protected void hideErrorView() {
		if (errorView != null) {
			errorView.setVisibility(GONE);
		}
	}

	/**
	 * Visibility changes are posted to the view's message queue so they run on the UI thread
	 * whatever thread the fetch callback uses.
	 */
	protected void hideProgress() {
		if (progressBar != null) {
			post(new Runnable() {
				@Override
				public void run() {
					progressBar.setVisibility(View.GONE);
				}
			});
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// The check avoids registering twice, which EventBus rejects.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}

		// Destroys the adapter's campaigns when the view leaves the window.
		if (adapter != null) {
			adapter.destroy();
		}

		super.onDetachedFromWindow();
	}

	/**
	 * Runs on the main thread per the annotation, so the follow bar can be updated directly.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(FollowingEvent followingEvent) {
		// channel must already be set by prepareData.
		if (channel.equals(followingEvent.getChannel())) {
			updateFollowState();
		}
	}

	/**
	 * setFeed must come before the first page arrives, since showCampaigns passes feed to the
	 * adapter and asks it for the ad manager.
	 */
	public void prepareData(ContentChannel channel) {
		this.channel = channel;
		toolbar.setTitle(channel.getName());
		updateFollowState();
		fetchContents();
	}

	public void setFeed(Feed feed) {
		this.feed = feed;
	}

	protected void showErrorView(FeedErrorView.ErrorType errorType) {
		if (errorView != null) {
			errorView.dispatchErrorType(errorType);
			errorView.setVisibility(VISIBLE);
		}
	}

	protected void showProgress() {
		if (progressBar != null) {
			post(new Runnable() {
				@Override
				public void run() {
					progressBar.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	private void updateFollowState() {
		boolean isFollowed = FeedChannelConfig.isFollowed(channel);
		followStateBar.setBackgroundResource(isFollowed ? R.drawable.bg_feed_gray_gradient : R.drawable.bg_feed_accent_gradient);
		followImage.setImageResource(isFollowed ? R.drawable.ic_feed_follow_active : R.drawable.ic_feed_follow_inactive);
		followText.setText(isFollowed ? R.string.buzzscreen_channel_status_following : R.string.buzzscreen_channel_status_follow);
	}

	/**
	 * Shows the progress bar, then requests contents for the channel; both callbacks hide it
	 * again.
	 */
	private void fetchContents() {
		showProgress();
		ContentsParams params = new ContentsParams();
		params.setChannelId(channel.getId());
		// Once a page has loaded, each endless-scroll request is sent with the query key from the
		// previous response.
		if (adapter != null && adapter.getQueryKey() != null) {
			params.setQueryKey(adapter.getQueryKey());
		}

		fetchContentsUseCase.execute(params, new RequestCallback<Pair<List<Campaign>, String>>() {
			@Override
			public void onSuccess(Pair<List<Campaign>, String> pair) {
				List<Campaign> contents = pair.first;
				String queryKey = pair.second;
				showCampaigns(contents, queryKey);
				hideProgress();
			}

			@Override
			public void onFailure(Throwable t) {
				showNetworkError();
				hideProgress();
			}
		});
	}

	private void showNetworkError() {
		// Errors after the first page leave the existing list on screen instead of covering it.
		if (adapter == null) {
			post(new Runnable() {
				@Override
				public void run() {
					showErrorView(FeedErrorView.ErrorType.NETWORK);
				}
			});
		}
	}

	private void showCampaigns(final List<Campaign> campaigns, final String queryKey) {
		post(new Runnable() {
			@Override
			public void run() {
				// Only the first successful response creates and attaches the adapter; later
				// responses just append.
				if (adapter == null) {
					adapter = new FeedCampaignAdapter(false, "feed_channel_page", feed);
					adapter.setAdManager(feed.getFeedAdManager());

					adapter.setEndlessScrollListener(new FeedCampaignAdapter.EndlessScrollListener() {
						@Override
						public void onMoreDataNeeded(int currentPosition) {
							fetchContents();
						}
					});
					recycler.setAdapter(adapter);
					// The tracker is set before the scheduleImpressionCheck call below, which
					// would otherwise dereference null.
					adapter.setRecyclerImpressionTracker(new RecyclerImpressionTracker());
				}

				adapter.setQueryKey(queryKey);
				adapter.addArticles(campaigns);
				adapter.getRecyclerImpressionTracker().scheduleImpressionCheck();

				updateEmptyState();
			}
		});
	}

	/**
	 * Shows the empty state when filtering or the response left no campaigns.
	 */
	private void updateEmptyState() {
		if (adapter.isEmpty()) {
			showErrorView(FeedErrorView.ErrorType.EMPTY);
		} else {
			hideErrorView();
		}
	}
}
