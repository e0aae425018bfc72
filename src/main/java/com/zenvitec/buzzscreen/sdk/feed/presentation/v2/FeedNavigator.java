/*
 * FeedNavigator moves the feed between screens. The card view, channel feed, channel list and
 * saved-campaign list are each added as a fragment on top of one container, using the same slide
 * animations and a back stack entry, and committed while allowing state loss. An optional
 * NavigationListener is told the expected back stack count after pushes and pops. Back presses go
 * first to a top fragment that handles them itself and otherwise pop the stack. Video landing
 * starts its own activity, and reporting shows a dialog whose chosen reason goes to a callback.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.BackButtonHandler;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.CampaignReporter;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.cardview.LockCardViewFragment;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.VideoPlayerActivity;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.Navigator;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedContentItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedNativeAdItem;
import com.zenvitec.buzzscreen.sdk.feed.utils.CampaignUtil;
import com.zenvitec.buzzscreen.sdk.feed.utils.FeedUtils;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.FeedEventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedNavigator implements Navigator {
    /**
     * View id of the container that receives every pushed fragment; landingCardView returns null
     * when it is 0, while the open* methods use it unchecked.
     */
    private final int containerId;
    /**
     * May be null; every call on it is guarded by a null check.
     */
    private final NavigationListener navigationListener;

    public FeedNavigator(int containerId, NavigationListener navigationListener) {
        this.containerId = containerId;
        this.navigationListener = navigationListener;
    }

    @Override
    public boolean canHandleBackPressed(FragmentManager fragmentManager) {
        // True while at least one entry added through the manager is still on the back stack.
        return fragmentManager.getBackStackEntryCount() > 0;
    }

    @Override
    public void handleBackPressed(FragmentManager fragmentManager) {
        List<Fragment> fragmentList = fragmentManager.getFragments();
        // The fragment treated as topmost is the last one in the manager's fragment list.
        Fragment topFragment = fragmentList.get(fragmentList.size() - 1);
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();

        // A top fragment that implements BackButtonHandler consumes the press itself, so nothing
        // is popped or reported here.
        if (topFragment instanceof BackButtonHandler) {
            ((BackButtonHandler)topFragment).deviceBackButtonClick();
        } else if (backStackEntryCount > 0) {
            // The count was read before this pop, so the listener gets the count after it, e.g. 2
            // entries become 1.
            fragmentManager.popBackStack();

            if (navigationListener != null) {
                navigationListener.removedFromBackStack(backStackEntryCount - 1);
            }
        }
    }

    @Override
    public LockCardViewFragment landingCardView(FragmentActivity activity, FeedItem item, String from, String place) {
        // Nothing is pushed and null is returned when the item has no URL or no container id was
        // given.
        if (StringUtils.isEmpty(item.getUrl()) || containerId == 0) {
            return null;
        }
        // Content items pass their clean mode as the fragment type; ads and any other item type
        // use 0.
        final int fragmentType;
        if (item instanceof FeedContentItem) {
            FeedContentItem feedContentItem = (FeedContentItem)item;
            fragmentType = feedContentItem.getCleanMode();
        } else {
            fragmentType = 0;
        }

        final FragmentManager fragmentManager = activity.getSupportFragmentManager();

        LockCardViewFragment.LockCardViewInterface lockCardViewInterface = new LockCardViewFragment.LockCardViewInterface() {
            @Override
            public void onCardViewCreated(LockCardViewFragment fragment) {
                // Once the fragment is created, the card view is opened with the SDK's app key.
                fragment.onOpenCardView(BuzzScreen.getInstance().getAppKey());
            }

            @Override
            public void onLoadUrlFromCardView(LockCardViewFragment.OnLandingListener listener) {
                // The landing URL comes from the item's click URL and payload plus the caller's
                // source, with both numeric arguments fixed at 0, and is then handed back for the
                // card view to load.
                String landingUrl = CampaignUtil.parseClickUrl(item.getClickUrl(),
                        item.getPayload(), from, 0, 0);
                listener.onLanding(landingUrl);

                if (navigationListener != null) {
                    // Reports the count read when landing happens, unlike the open* methods, which
                    // add one to a count read before their commit.
                    navigationListener.addedToBackStack(fragmentManager.getBackStackEntryCount());
                }
            }

            // Orientation requests from the card view have no effect in this navigator.
            @Override
            public void setOrientationToLandscape() {

            }

            @Override
            public void setOrientationToPortrait() {

            }

            @Override
            public void closeCardView() {
                // Read before popping, so a stack of 1 is reported as 0.
                int backStackEntryCount = fragmentManager.getBackStackEntryCount();
                fragmentManager.popBackStack();

                if (navigationListener != null) {
                    navigationListener.removedFromBackStack(backStackEntryCount - 1);
                }
            }

            @Override
            public void onHandleCardViewLandingEvent() {
                // The event always carries from=feed and the item id, and carries place only when
                // it is non-empty; the event name separates content items from every other item,
                // which is logged as an ad.
                Map<String, Object> otherFields = new HashMap<>();
                otherFields.put("from", "feed");

                if (!TextUtils.isEmpty(place)) {
                    otherFields.put("place", place);
                }

                otherFields.put("item_id", item.getId());

                if (item instanceof FeedContentItem) {
                    FeedEventTracker.trackEvent(EventType.LANDING, "content_cardview", otherFields);
                } else {
                    FeedEventTracker.trackEvent(EventType.LANDING, "ad_cardview", otherFields);
                }
            }

            @Override
            public Campaign getCampaign() {
                // No campaign is supplied to the card view.
                return null;
            }
        };

        LockCardViewFragment fragment = LockCardViewFragment.newInstance(fragmentType, item.isAd(), item.getTitle(), item.getUrl());

        fragment.setLockCardViewInterface(lockCardViewInterface);

        // The fragment is added rather than replaced, so the feed stays underneath, and it is
        // tagged with LockCardViewFragment.TAG.
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_right,
                        R.anim.slide_from_right, R.anim.slide_to_right)
                .add(containerId, fragment, LockCardViewFragment.TAG)
                .addToBackStack(null)
                .commitAllowingStateLoss();

        return fragment;
    }

    @Override
    public void landingVideo(Context context, FeedItem item, String from) {
        // Only the item URL is checked here; the URI given to the player is built from the click
        // URL.
        if (StringUtils.isEmpty(item.getUrl())) {
            return;
        }
        // Only content and native ad items supply a video id; for other types the extra is left
        // out.
        String videoId = null;
        if (item instanceof FeedContentItem) {
            FeedContentItem feedContentItem = (FeedContentItem)item;
            videoId = feedContentItem.getVideoId();
        } else if (item instanceof FeedNativeAdItem) {
            FeedNativeAdItem feedNativeAdItem = (FeedNativeAdItem)item;
            videoId = feedNativeAdItem.getVideoId();
        }

        Intent i = new Intent(context, VideoPlayerActivity.class);

        i.putExtra("EXTRA_LANDING_TYPE", item.getLandingType());

        if (videoId != null) {
            i.putExtra("EXTRA_VIDEO_ID", videoId);
        }

        String url = CampaignUtil.parseClickUrl(item.getClickUrl(),
                item.getPayload(), from, 0, 0);

        i.setData(Uri.parse(url));
        // Needed because the given context may not be an activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    @Override
    public void openBrowser(Context context, String url) {
        // Delegates to the feed utility for the default browser.
        FeedUtils.openDefaultBrowser(context, url);
    }

    @Override
    public void openChannelFeed(FragmentActivity activity, long channelId, String channelName) {
        CampaignListFragment campaignListFragment =
                CampaignListFragment.newInstance(channelId, channelName);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Read before the commit, so the listener gets this count plus one as the expected size
        // after the push, e.g. 0 becomes 1.
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_right,
                        R.anim.slide_from_right, R.anim.slide_to_right)
                .add(containerId, campaignListFragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();

        if (navigationListener != null) {
            navigationListener.addedToBackStack(backStackEntryCount + 1);
        }
    }

    @Override
    public void openChannelList(FragmentActivity activity, String of, String from) {
        // Same pattern as openChannelFeed: the count before the commit plus one is reported after
        // the push.
        int backStackEntryCount = activity.getSupportFragmentManager().getBackStackEntryCount();
        ChannelListFragment channelListFragment = ChannelListFragment.newInstance(of, from);

        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_right,
                R.anim.slide_from_right, R.anim.slide_to_right);
        ft.add(containerId, channelListFragment);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();

        if (navigationListener != null) {
            navigationListener.addedToBackStack(backStackEntryCount + 1);
        }
    }

    @Override
    public void openReport(Context context, FeedItem item, Navigator.OnReportListener listener) {
        // Used only to build the labels; the click handler fetches the list again and indexes it
        // by position, so both calls must give the reasons in the same order.
        final List<CampaignReporter.ReportReason> reportReasonList = CampaignReporter.ReportReason.getList();

        new AlertDialog.Builder(context, R.style.LockerContextMenuDialog)
                .setTitle(context.getString(R.string.buzzscreen_report_dialog_title))
                .setItems(buildReportReasonLabels(context, reportReasonList), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final List<CampaignReporter.ReportReason> reportReasonList = CampaignReporter.ReportReason.getList();
                        CampaignReporter.ReportReason reportReason = reportReasonList.get(which);

                        // The item and the chosen reason go to the caller's listener; dismissing
                        // the dialog calls nothing.
                        listener.onReport(item, reportReason);
                    }
                }).create().show();
    }

    @Override
    public void openSavedCampaigns(FragmentActivity activity, ArrayList<String> savedCampaigns, String category, String from) {
        // The list shows the given saved campaigns for the category, and the caller's source is
        // passed along.
        CampaignListFragment campaignListFragment = CampaignListFragment.newInstance(savedCampaigns, category, from);

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Read before the commit; the listener is later given this count plus one.
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_right,
                        R.anim.slide_from_right, R.anim.slide_to_right)
                .add(containerId, campaignListFragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();

        if (navigationListener != null) {
            navigationListener.addedToBackStack(backStackEntryCount + 1);
        }
    }

    /**
     * Labels are produced in list order, so a dialog position maps straight back to the reason at
     * the same index.
     */
    private String[] buildReportReasonLabels(Context context, List<CampaignReporter.ReportReason> reportReasonList) {
        String[] items = new String[reportReasonList.size()];

        for (int i = 0; i < reportReasonList.size(); i++) {
            CampaignReporter.ReportReason reason = reportReasonList.get(i);
            items[i] = reason.getString(context);
        }

        return items;
    }

    /**
     * Receives the back stack count this navigator expects after each push or pop it makes.
     */
    public interface NavigationListener {
        void addedToBackStack(int backStackCount);
        void removedFromBackStack(int backStackCount);
    }
}
