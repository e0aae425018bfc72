/*
 * Renders one feed article card with a title, an optional description, a main image, the channel
 * icon and name, a relative time with category, a video tag and a bookmark toggle. setPresenter
 * must run before dispatchViews, because dispatchViews asks the presenter for the parsed asset and
 * the video flag. The presenter also handles clicks on the image and bottom area, impressions,
 * reports and the channel page. The fullArticle flag picks which overflow menu is inflated and
 * what a channel tap does. While attached, the card listens on the default EventBus and redraws
 * its bookmark icon on matching BookmarkEvents.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.item;

import android.content.Context;
import android.content.DialogInterface;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.CampaignReporter;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.ReportDialogFactory;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.event.BookmarkEvent;
import com.zenvitec.buzzscreen.sdk.feed.model.FeedChannelConfig;
import com.zenvitec.buzzscreen.sdk.feed.model.FeedContentConfig;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.presenter.FeedItemPresenter;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.RecyclerImpressionTracker;
import com.zenvitec.buzzscreen.sdk.feed.utils.FeedUtils;
import com.zenvitec.buzzscreen.sdk.image.BuzzScreenImageLoader;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.FeedEventTracker;
import com.zenvitec.lib.BuzzLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 피드 컨텐츠 카드
 */
public class FeedContentItemView extends FrameLayout implements RecyclerImpressionTracker.TrackableRecyclerItem {
    private static final String TAG = FeedContentItemView.class.getSimpleName();

    TextView channelView;
    TextView metaView;
    TextView titleView;
    TextView descriptionView;
    ImageView mainImage;
    ImageView iconImage;
    ImageView bookmarkIcon;
    View videoTag;
    View topBorder;

    /**
     * Set by dispatchViews; every click handler reads it at click time, so each handler acts on
     * the card's current campaign.
     */
    private Campaign campaign;
    /**
     * True selects the full-article menu and makes a channel tap open the channel page instead of
     * the article.
     */
    private boolean fullArticle;
    /**
     * Kept so that onDetachedFromWindow can dismiss a menu that is still showing; it is replaced
     * on each tap of the more button.
     */
    private PopupMenu popupMenu;

    private FeedItemPresenter presenter;

    public FeedContentItemView(final Context context) {
        super(context);
        FrameLayout.inflate(context, R.layout.view_feed_content_item, this);

        channelView = (TextView) findViewById(R.id.textChannel);
        metaView = (TextView) findViewById(R.id.textMeta);
        titleView = (TextView) findViewById(R.id.textTitle);
        descriptionView = (TextView) findViewById(R.id.textDescription);
        mainImage = (ImageView) findViewById(R.id.imageMain);
        iconImage = (ImageView) findViewById(R.id.imageIcon);
        bookmarkIcon = (ImageView) findViewById(R.id.imageBookmark);
        videoTag = findViewById(R.id.videoTag);
        topBorder = findViewById(R.id.topBorder);

        mainImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openItem();
            }
        });
        findViewById(R.id.bottomLayout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openItem();
            }
        });

        bookmarkIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the current bookmark state; the snackbar and tracking run only when the
                // campaign becomes bookmarked, not when the bookmark is cleared.
                boolean bookmarked = !FeedContentConfig.isBookmarked(campaign);
                FeedContentConfig.setBookmarked(getContext(), campaign, bookmarked);
                if (bookmarked) {
                    FeedUtils.showDefaultSnackbar(FeedContentItemView.this,
                            getResources().getString(R.string.buzzscreen_snackbar_bookmarked));
                    FeedEventTracker.trackEvent(EventType.FEED, "bookmark");
                }
            }
        });
        findViewById(R.id.imageShare).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedUtils.showShareDialog(getContext(), campaign.getSourceUrl());
            }
        });
        findViewById(R.id.imageMore).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new menu anchored to the tapped button is built on every tap, and its
                // listener, icon setting and menu resource are applied before it is shown.
                popupMenu = new PopupMenu(getContext(), v);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Each branch that returns true marks its item as handled; ids that match
                        // no branch reach the final false.
                        int itemId = item.getItemId();
                        if (itemId == R.id.openInBrowser) {
                            FeedUtils.openDefaultBrowser(getContext(), campaign.getSourceUrl());
                            return true;
                        }
                        if (itemId == R.id.channelPageFeed) {
                            openChannelPage();
                            FeedEventTracker.trackEvent(EventType.FEED_CHANNEL_PAGE, "from_more");
                            return true;
                        }
                        if (itemId == R.id.followChannel) {
                            // Follow and hide both pass the channel name as the format argument of
                            // their snackbar string.
                            FeedChannelConfig.setFollowed(getContext(), campaign.getChannel(), true);
                            FeedUtils.showDefaultSnackbar(FeedContentItemView.this,
                                    String.format(getResources().getString(R.string.buzzscreen_snackbar_followed), campaign.getChannel().getName()));
                            FeedEventTracker.trackEvent(EventType.FEED_FOLLOW, "from_more");
                            return true;
                        }
                        if (itemId == R.id.hideChannel) {
                            // Hiding calls setUnfollowed with true rather than setFollowed with
                            // false, and is tracked as hide_channel under the plain FEED event.
                            FeedChannelConfig.setUnfollowed(getContext(), campaign.getChannel(), true);
                            FeedUtils.showDefaultSnackbar(FeedContentItemView.this,
                                    String.format(getResources().getString(R.string.buzzscreen_snackbar_unfollowed), campaign.getChannel().getName()));
                            FeedEventTracker.trackEvent(EventType.FEED, "hide_channel");
                            return true;
                        }
                        if (itemId == R.id.reportCampaign) {
                            // Showing a dialog throws BadTokenException when the context's window
                            // is no longer valid; the exception is logged and no dialog appears.
                            try {
                                new ReportDialogFactory(
                                ).makeReportDialogForFeed(context, campaign, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The clicked position indexes ReportReason.getList(), so
                                        // position 0 maps to the first reason in that list.
                                        CampaignReporter.ReportReason reason = CampaignReporter.ReportReason.getList().get(which);
                                        presenter.reportCampaign(presenter.getCampaign(), reason);
                                    }
                                }).show();
                            } catch (WindowManager.BadTokenException e) {
                                BuzzLog.w(TAG, e);
                            }
                        }
                        return false;
                    }
                });

                // 팝업 메뉴에 아이콘이 보이도록 한다.
                try {
                    // Scans the menu's declared fields for one named mPopup, reads its value, and
                    // calls that object's public setForceShowIcon(true) so item icons are drawn;
                    // any failure is logged and the menu shows without icons.
                    for (Field field : popupMenu.getClass().getDeclaredFields()) {
                        if ("mPopup".equals(field.getName())) {
                            field.setAccessible(true);
                            Object menuPopupHelper = field.get(popupMenu);
                            Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                            Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                            setForceIcons.invoke(menuPopupHelper, true);
                            break;
                        }
                    }
                } catch (Throwable e) {
                    BuzzLog.e(TAG, e);
                }

                // The resource inflated here decides which of the ids handled above can appear.
                if (fullArticle) {
                    popupMenu.getMenuInflater().inflate(R.menu.feed_menu_article_full, popupMenu.getMenu());
                } else {
                    popupMenu.getMenuInflater().inflate(R.menu.feed_menu_article, popupMenu.getMenu());
                }
                popupMenu.show();
            }
        });
        findViewById(R.id.channelLayout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullArticle) {
                    openChannelPage();
                    FeedEventTracker.trackEvent(EventType.FEED_CHANNEL_PAGE, "from_channel_click");
                } else openItem();
            }
        });
    }

    /**
     * Stores the campaign and the mode, binds the presenter's asset with the channel's icon and
     * name, then builds the meta line and the video tag and refreshes the bookmark icon.
     */
    public void dispatchViews(Campaign campaign, boolean fullArticle, boolean showTopBorder) {
        this.campaign = campaign;
        this.fullArticle = fullArticle;

        FeedItemPresenter.Asset asset = presenter.parseCreativeToAsset();
        bindContent(asset, campaign.getChannel().getIconUrl(), campaign.getChannel().getName(), showTopBorder);

        // createdAt is multiplied by 1000L to give milliseconds as a long, so 1,500,000,000
        // seconds becomes 1,500,000,000,000 ms; the result is phrased relative to now, such as "3
        // hours ago".
        String timeAgo = DateUtils.getRelativeTimeSpanString(campaign.getCreatedAt() * 1000L).toString();

        String category = "";
        if (campaign.getCategory() != null) category = campaign.getCategory().getTranslation();

        String meta = timeAgo;
        // A bullet separates the time from the category, for example "3 hours ago • Sports"; with
        // no category only the time is shown.
        if (!StringUtils.isEmpty(category)) meta += " \u2022 " + category;
        metaView.setText(meta);

        // Visibility is set in both branches, so a reused card never keeps a tag from an earlier
        // campaign.
        if (presenter.isVideoType()) videoTag.setVisibility(VISIBLE);
        else videoTag.setVisibility(GONE);

        updateBookmarkIcon();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unsubscribes first, then dismisses any open menu so that it does not outlive the card's
        // window.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);

        if (popupMenu != null) popupMenu.dismiss();

        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookmarkEvent bookmarkEvent) {
        // Only an event whose article id equals this campaign's id redraws the icon.
        if (campaign.getId() == bookmarkEvent.getArticle().getId()) updateBookmarkIcon();
    }

    @Override
    public void onImpression() {
        // Impression handling is left entirely to the presenter.
        this.presenter.handleImpression();
    }

    public void setPresenter(FeedItemPresenter presenter) {
        // Links both ways, so the presenter gets this card as its view.
        this.presenter = presenter;
        presenter.setView(this);
    }

    private void updateBookmarkIcon() {
        bookmarkIcon.setImageResource(FeedContentConfig.isBookmarked(campaign) ? R.drawable.ic_item_bookmark : R.drawable.ic_item_bookmark_border);
    }

    private void openItem() {
        this.presenter.handleClick(getContext());
    }

    private void openChannelPage() {
        this.presenter.getFeed().showChannelPage(this, campaign.getChannel());
    }


    private void bindContent(FeedItemPresenter.Asset asset, String iconUrl, String channelName, boolean showTopBorder) {
        // The title is always set after trimming; the description is shown trimmed only when it is
        // not blank and is hidden otherwise, so reused cards drop an old description.
        titleView.setText(asset.getTitle().trim());
        if (!StringUtils.isBlank(asset.getDescription())) {
            descriptionView.setText(asset.getDescription().trim());
            descriptionView.setVisibility(VISIBLE);
        } else descriptionView.setVisibility(GONE);

        // When both dimensions are positive the image keeps its aspect ratio, so 1200 by 600 stays
        // at 2:1; a zero or negative side falls back to a plain load.
        if (asset.getWidth() > 0 && asset.getHeight() > 0) {
            FeedUtils.loadImageWithAspectRatio(getContext(), asset.getWidth(), asset.getHeight(), asset.getImageUrl(), mainImage);
        } else {
            BuzzScreenImageLoader.getInstance().displayImage(asset.getImageUrl(), mainImage);
        }

        channelView.setText(channelName);
        BuzzScreenImageLoader.getInstance().displayImage(iconUrl, iconImage);

        // Set both ways for the same reuse reason as the description.
        if (showTopBorder) topBorder.setVisibility(View.VISIBLE);
        else topBorder.setVisibility(View.GONE);
    }

    @Override
    public View getView() {
        return this;
    }
}
