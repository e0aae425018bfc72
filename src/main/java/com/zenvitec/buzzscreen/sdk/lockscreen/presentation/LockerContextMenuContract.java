/*
 * Defines the view and presenter interfaces for the lock screen's context menu. The presenter
 * receives menu button clicks and the user's report or unfollow choices, and it drives the view's
 * dialogs, loading indicator and toast messages.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.presentation;

import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.CampaignReporter;
import com.zenvitec.buzzscreen.sdk.ChannelDialogItem;

import java.util.List;

public interface LockerContextMenuContract {
  interface View {
    void showEmptyCampaignReasonDialog();

    void showReportDialog(Campaign campaign);

    void showChannelListDialog(List<ChannelDialogItem> channelDialogItemList);

    void showLoading();

    void hideLoading();

    void dismissDlg();

    void showToast(int msgRes);
  }

  interface Presenter {
    void onAdchoicesButtonClicked(Campaign campaign);

    void onEmptyCampaignReasonButtonClicked();

    void onRemoveChannelButtonClicked(Campaign campaign);

    void onRemoveCampaignButtonClicked(Campaign campaign);

    void onReportCampaignButtonClicked(Campaign campaign);

    void onShowFilteredChannelButtonClicked(String type);

    void reportCampaign(Campaign campaign, CampaignReporter.ReportReason reason);

    /**
     * Takes the checked states and the channel items as separate arguments. This interface does
     * not require the array and the list to have the same length.
     */
    void checkUnfollowingChannel(boolean[] checks, List<ChannelDialogItem> itemList);
  }
}
