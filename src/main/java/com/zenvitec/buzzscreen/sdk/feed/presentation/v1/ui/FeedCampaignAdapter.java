/*
 * Supplies campaign rows to a RecyclerView, building one presenter per campaign on first bind and
 * handing it to the row's view. Content rows share view type -10, while each ad gets its own type
 * so row creation can look the ad up and host its wrapper view. Each bind also preloads images for
 * the next three rows and asks the endless-scroll listener for more at the last campaign. It may
 * also request an ad, whose result is inserted relative to the latest bound index, and attach and
 * detach keep the impression tracker in step.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzcore.model.BaseCampaign;
import com.zenvitec.buzzcore.model.CampaignComparator;
import com.zenvitec.buzzcore.model.CampaignFilter;
import com.zenvitec.buzzcore.utils.ListUtils;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.Feed;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.model.FeedAdManager;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.presenter.FeedItemPresenter;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.presenter.FeedItemPresenterFactory;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.element.HeaderRecyclerAdapter;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.item.FeedAdItemView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.item.FeedContentItemView;
import com.zenvitec.buzzscreen.sdk.image.BuzzScreenImageLoader;
import com.zenvitec.lib.BuzzLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedCampaignAdapter extends HeaderRecyclerAdapter<FeedCampaignAdapter.ItemHolder, FeedCampaignAdapter.TutorialHolder> implements HeaderRecyclerAdapter.RecyclerHeader<FeedCampaignAdapter.TutorialHolder> {

	public static final String TAG = FeedCampaignAdapter.class.getSimpleName();

	private ArrayList<Campaign> campaigns = new ArrayList<>();
	/**
	 * Despite the names, this maps each ad campaign to its assigned view type, and
	 * positionCampaigns is the reverse map from type back to campaign.
	 */
	private Map<Campaign, Integer> campaignPositions = new HashMap<>();
	private Map<Integer, Campaign> positionCampaigns = new HashMap<>();
	/**
	 * Counts ads assigned a view type; onBindItemHolder stops requesting ads once it reaches 20.
	 */
	private int adTypeCount = 0;
	private int nextAdType = 0;
	/**
	 * Campaign index of the latest inserted ad, -1 when none; passed to isAdNeeded.
	 */
	private int lastAdPosition = -1;
	/**
	 * Highest campaign index whose images have been preloaded, -1 before any.
	 */
	private int preloadedUpTo = -1;
	/**
	 * Campaign index of the last bound row; ad load callbacks insert relative to this value as it
	 * stands when they fire.
	 */
	private int currentPosition = -1;

	private final Feed feed;
	private Map<Campaign, FeedItemPresenter> presenters = new HashMap<>();
	private EndlessScrollListener endlessScrollListener;
	private RecyclerImpressionTracker impressionTracker;
	private FeedAdManager adManager;
	private @Nullable String queryKey;
	private boolean showChannelInfo;
	private String placement;
	private final CampaignFilter campaignFilter;

	// for tutorial
	private int tutorialResId;
	private String tutorialTitle;
	private String tutorialSubtitle;
	private View.OnClickListener tutorialClickListener;

	public interface EndlessScrollListener {
		void onMoreDataNeeded(final int currentPosition);
	}

	public FeedCampaignAdapter(boolean showChannelInfo, String placement, Feed feed) {
		this.showChannelInfo = showChannelInfo;
		this.placement = placement;
		this.feed = feed;

		campaignFilter = new CampaignFilter(feed.getFeedView().getContext());

		Handler handler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Removes filtered campaigns from the caller's own list, iterating a copy so removal is
	 * allowed. It then appends the rest and notifies from getItemCount() taken before appending. A
	 * null list is ignored, and nothing is notified when every campaign is filtered out.
	 */
	public void addArticles(final List<Campaign> addedCampaigns) {
		if (addedCampaigns == null) {
			return;
		}

		int positionStart = getItemCount();
		List<Campaign> filteredOutCampaigns = new ArrayList<>(addedCampaigns);
		for (Campaign campaign : filteredOutCampaigns) {
			if (campaignFilter.isCampaignFilteredOut(campaign)) {
				addedCampaigns.remove(campaign);
			}
		}
		if (addedCampaigns.isEmpty()) {
			return;
		}

		campaigns.addAll(addedCampaigns);
		notifyItemRangeInserted(positionStart, addedCampaigns.size());
	}

	/**
	 * position is an index into the campaign list; the notification adds the extra rows
	 * getItemCount() reports beyond that list, so with one such row an ad at index 4 is announced
	 * at adapter position 5. Filtered campaigns are dropped silently.
	 */
	public void addCampaign(int position, final Campaign campaign) {
		if (!campaignFilter.isCampaignFilteredOut(campaign)) {
			campaigns.add(position, campaign);
			notifyItemInserted(position + getItemCount() - getCount());
		}
	}

	public void destroy() {
		for (Campaign campaign : campaigns) {
			campaign.destroy();
		}
		campaigns.clear();
		queryKey = null;
	}

	@Override
	protected int getCount() {
		return campaigns.size();
	}

	public String getQueryKey() {
		return queryKey;
	}

	public RecyclerImpressionTracker getRecyclerImpressionTracker() {
		return impressionTracker;
	}

	/**
	 * Ads get a type from nextAdType the first time they are seen, recorded both ways so
	 * onCreateItemHolder can recover the campaign. For example, the first two ads seen get types 0
	 * and 1, and a later lookup of the first ad returns 0 again.
	 */
	@Override
	protected int getSubItemViewType(int position) {
		if (campaigns.get(position).isAd()) {  // ad type
			Campaign campaign = campaigns.get(position);
			Integer type = campaignPositions.get(campaign);
			if (type == null) {
				type = nextAdType;
				campaignPositions.put(campaign, type);
				positionCampaigns.put(type, campaign);
				nextAdType++;
				adTypeCount++;
			}
			return type;
		}
		return -10;  // content type
	}

	public boolean isEmpty() {
		return campaigns.isEmpty();
	}

	/**
	 * Registers the trackable item of the row's presenter with the impression tracker when the row
	 * becomes attached. Rows without a presenter or tracker are skipped, and any exception, such
	 * as an out-of-range index, is only logged.
	 */
	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		super.onViewAttachedToWindow(holder);

		try {

			int position = holder.getAdapterPosition();
			Campaign campaign = campaigns.get(position);
			FeedItemPresenter presenter = presenters.get(campaign);

			if(presenter != null && impressionTracker != null){
				RecyclerImpressionTracker.TrackableRecyclerItem trackableRecyclerItem = presenter.getTrackableRecyclerItem();

				if(trackableRecyclerItem != null){
					impressionTracker.updateTrackingItem(trackableRecyclerItem);
				}
			}
		} catch (Exception e) {
			BuzzLog.e(TAG, e);
		}
	}

	/**
	 * Counterpart of onViewAttachedToWindow: stops tracking the row's item when it leaves the
	 * window.
	 */
	@Override
	public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
		super.onViewDetachedFromWindow(holder);

		try {
			int position = holder.getAdapterPosition();
			Campaign campaign = campaigns.get(position);
			FeedItemPresenter presenter = presenters.get(campaign);

			if(presenter != null && impressionTracker != null){
				RecyclerImpressionTracker.TrackableRecyclerItem trackableRecyclerItem = presenter.getTrackableRecyclerItem();

				if(trackableRecyclerItem != null){
					impressionTracker.removeTrackingItem(trackableRecyclerItem);
				}
			}
		} catch (Exception e) {
			BuzzLog.e(TAG, e);
		}
	}

	/**
	 * When the exact instance is absent, the first entry CampaignComparator considers equal is
	 * removed instead. The index is read before removal so the notification points at the old row,
	 * and the presenter and view-type entries are dropped too. Returns false when nothing matches.
	 */
	public boolean removeCampaign(Campaign campaign) {
		if (!campaigns.contains(campaign)) {
			final Campaign target = campaign;
			campaign = ListUtils.findFirst(campaigns, new ListUtils.Predicate<Campaign>() {
				@Override
				public boolean test(Campaign comparedCampaign) {
					return new CampaignComparator().isEqual(target, comparedCampaign);
				}
			});
		}
		final boolean ret;
		if (campaign != null) {
			int index = campaigns.indexOf(campaign);
			campaign.destroy();
			ret = campaigns.remove(campaign);
			presenters.remove(campaign);
			Integer position = campaignPositions.get(campaign);
			if (position != null) {
				campaignPositions.remove(campaign);
				positionCampaigns.remove(position);
			}
			notifyItemRemoved(index + getItemCount() - getCount());
		} else {
			ret = false;
		}
		return ret;
	}

	public void removeChannelArticles(final long channelId) {
		// Iterates a copy because removeCampaign shrinks the list being walked.
		List<Campaign> removedCampaigns = new ArrayList<>(campaigns);
		for (Campaign campaign : removedCampaigns) {
			if (campaign.getChannel() != null && campaign.getChannel().getId() == channelId) {
				removeCampaign(campaign);
			}
		}
	}

	/**
	 * Acts only once showTutorial has stored a non-zero drawable, and notifies adapter position 0
	 * as the removed header row.
	 */
	public void removeTutorial() {
		if (tutorialResId != 0) {
			setRecyclerHeader(null);
			notifyItemRemoved(0);
		}
	}

	public void resume() {
		// Drops every ad and every campaign that cannot display now. Presenters of removed
		// campaigns are already gone from the map, so impressions are cleared only for campaigns
		// that stay.
		List<Campaign> removed = new ArrayList<>(campaigns);
		for (Campaign campaign : removed) {
			if (campaign.isAd() || !campaign.canDisplayNow()) {
				removeCampaign(campaign);
			}
			FeedItemPresenter presenter = presenters.get(campaign);
			if (presenter != null) {
				presenter.clearImpression();
			}
		}
		// Resetting the counter lets ads be loaded again after resume; type numbers keep
		// increasing and are not reused.
		adTypeCount = 0;
		lastAdPosition = -1;
		// Requires setRecyclerImpressionTracker to have been called, as impressionTracker is
		// dereferenced without a null check.
		impressionTracker.scheduleImpressionCheck();
	}

	public void setAdManager(final FeedAdManager adManager) {
		this.adManager = adManager;
		if (adManager != null) {
			adManager.preload();
		}
	}

	public void setEndlessScrollListener(EndlessScrollListener listener) {
		endlessScrollListener = listener;
	}

	public void setQueryKey(String queryKey) {
		this.queryKey = queryKey;
	}

	public void setRecyclerImpressionTracker(RecyclerImpressionTracker recyclerImpressionTracker) {
		impressionTracker = recyclerImpressionTracker;
	}

	// for tutorial
	public void showTutorial(@DrawableRes int drawableResId, String title, String subtitle, final View.OnClickListener clickListener) {
		setRecyclerHeader(FeedCampaignAdapter.this);
		tutorialResId = drawableResId;
		tutorialTitle = title;
		tutorialSubtitle = subtitle;
		tutorialClickListener = clickListener;
	}

	@Override
	public void onBindHeaderHolder(TutorialHolder holder, int position) {
		holder.getTutorialView().updateUi(tutorialResId, tutorialTitle, tutorialSubtitle, tutorialClickListener);
	}

	@Override
	protected void onBindItemHolder(final ItemHolder holder, final int position) {
		// Recorded first so an ad callback that fires later uses the newest bound index.
		currentPosition = position;
		preloadImages(position);
		Campaign campaign = campaigns.get(position);
		FeedItemPresenter presenter = presenters.get(campaign);
		if (presenter == null) {
			presenter = FeedItemPresenterFactory.getPresenter(campaign, placement, feed);
			presenters.put(campaign, presenter);
		}

		if (holder.getItemViewType() == -10) {  // For non-ad content items.
			FeedContentItemView itemView = (FeedContentItemView) holder.getView();
			// We need to update presenters so that each holder view can 'control' attached presenter.
			itemView.setPresenter(presenter);
			itemView.dispatchViews(campaign, showChannelInfo, position != 0);
		} else {  // For ad items.
			// For wrapped ads the holder's view is the wrapper, so the ad view is found by the id
			// set in onCreateItemHolder.
			FeedAdItemView itemView = (FeedAdItemView)holder.getView().findViewById(R.id.bsFeedAdItemView);
			// We need to update presenters so that each holder view can 'control' attached presenter.
			itemView.setPresenter(presenter);
			itemView.dispatchViews(position != 0);
			itemView.initAdClickListener();
			itemView.initMoreView();
		}

		// Fires when the last campaign is bound, and only while a non-empty query key is set.
		if (position == getCount() - 1 && endlessScrollListener != null && !StringUtils.isEmpty(queryKey)) {
			endlessScrollListener.onMoreDataNeeded(position);
		}
		// Ads are requested only while fewer than 20 have been given view types since the last
		// resume.
		if (adTypeCount < 20 && adManager != null && adManager.isAdNeeded(position, lastAdPosition)) {
			adManager.load(new FeedAdManager.AdLoadListener() {
				@Override
				public void onLoaded(Campaign ad, int positionIndex) {
					// Uses currentPosition at callback time, not at request time. If the latest
					// bound index is 5 and the manager reports offset 3, the ad goes in at index
					// 8, but only when the list has at least 8 entries; an index equal to the size
					// appends.
					int adPosition = currentPosition + positionIndex;
					if (adPosition <= campaigns.size()) {
						addCampaign(adPosition, ad);
						lastAdPosition = adPosition;
					}
				}
			});
		}
	}

	@Override
	public TutorialHolder onCreateHeaderHolder(ViewGroup parent, int viewType) {
		FeedTutorialView tutorialView = new FeedTutorialView(parent.getContext());
		return new TutorialHolder(tutorialView);
	}

	@Override
	protected ItemHolder onCreateItemHolder(ViewGroup parent, int viewType) {
		// View type -10 is content; any other type came from getSubItemViewType and maps back to
		// one ad campaign.
		if (viewType == -10) {
			FeedContentItemView feedItemView = new FeedContentItemView(parent.getContext());
			return new ItemHolder(feedItemView);
		} else {
			BaseCampaign campaign = positionCampaigns.get(viewType);
			FeedAdItemView feedItemView = new FeedAdItemView(parent.getContext());
			feedItemView.setId(R.id.bsFeedAdItemView);
			// When the creative supplies a wrapper view, any existing presenter is told it is
			// detached and the ad view is placed inside the wrapper. The wrapper is then hosted in
			// a new FrameLayout that becomes the row.
			ViewGroup wrapperView = campaign.getCreative().getWrapperView();
			if (wrapperView != null) {
				FeedItemPresenter presenter = presenters.get(campaign);
				if (presenter != null) {
					presenter.onDetached();
				}
				wrapperView.addView(feedItemView);
				return new WrappedItemHolder(new FrameLayout(parent.getContext()), wrapperView);
			} else {
				return new ItemHolder(feedItemView);
			}
		}
	}

	static class ItemHolder extends RecyclerView.ViewHolder {
		View view;

		ItemHolder(View view) {
			super(view);
			this.view = view;
			view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		public View getView() {
			return view;
		}
	}

	static class TutorialHolder extends RecyclerView.ViewHolder {
		FeedTutorialView tutorialView;

		TutorialHolder(FeedTutorialView tutorialView) {
			super(tutorialView);
			this.tutorialView = tutorialView;
			tutorialView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		public FeedTutorialView getTutorialView() {
			return tutorialView;
		}
	}

	/**
	 * Returns the wrapper from getView() so binding works on it, while the FrameLayout stays the
	 * RecyclerView row.
	 */
	static class WrappedItemHolder extends ItemHolder {
		View wrappedView;

		WrappedItemHolder(ViewGroup view, View wrappedView) {
			super(view);
			view.addView(wrappedView);
			this.wrappedView = wrappedView;
		}

		@Override
		public View getView() {
			return wrappedView;
		}
	}

	/**
	 * Preloads images for up to three campaigns after position, skipping indexes already done.
	 * From position 0 with nothing preloaded it handles 1 to 3, and binding position 1 next
	 * handles only 4. Binding position 0 again then returns early because 3 <= 4. Presenters made
	 * here only to parse assets are not stored.
	 */
	private void preloadImages(int position) {
		if (position + 3 <= preloadedUpTo) {
			return;
		}

		for (int i = Math.max(position, preloadedUpTo) + 1; i <= position + 3 && i <= campaigns.size() - 1; i++) {
			preloadedUpTo = i;
			Campaign campaign = campaigns.get(i);
			FeedItemPresenter presenter = presenters.get(campaign);
			if (presenter == null) {
				presenter = FeedItemPresenterFactory.getPresenter(campaign, placement, feed);
			}
			FeedItemPresenter.Asset asset = presenter.parseCreativeToAsset();

			//Preload content image and content icon
			BuzzScreenImageLoader.getInstance().preloadBitmap(asset.getImageUrl());
			BuzzScreenImageLoader.getInstance().preloadBitmap(asset.getIconUrl());

			//Preload channel icon
			if(campaign.getChannel() != null) {
				BuzzScreenImageLoader.getInstance().preloadBitmap(campaign.getChannel().getIconUrl());
			}
		}
	}
}
