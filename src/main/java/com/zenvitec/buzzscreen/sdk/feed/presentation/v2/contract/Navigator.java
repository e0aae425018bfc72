package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract;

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

/**
 * Where the feed's screens go: browser, card view, video, channel feed and list, saved contents, report.
 */
public interface Navigator {
    interface OnReportListener {
        void onReport(FeedItem item, CampaignReporter.ReportReason reason);
    }

    boolean canHandleBackPressed(FragmentManager fragmentManager);

    void handleBackPressed(FragmentManager fragmentManager);

    LockCardViewFragment landingCardView(FragmentActivity activity, FeedItem item, String from, String place);

    void landingVideo(Context context, FeedItem item, String from);

    void openBrowser(Context context, String url);

    void openChannelFeed(FragmentActivity activity, long channelId, String channelName);

    void openChannelList(FragmentActivity activity, String of, String from);

    void openReport(Context context, FeedItem item, Navigator.OnReportListener listener);

    void openSavedCampaigns(FragmentActivity activity, ArrayList<String> savedCampaigns, String category, String from);
}
