/*
 * Handles the context menu of a lock-screen campaign. Each button handler first closes the menu
 * dialog and then acts through one collaborator: adchoices landing and campaign removal go through
 * the interactor, hiding a campaign goes through the campaign filter, and following channels goes
 * through channelConfigManager, which is pushed to the server after a change. The filtered-channel
 * button is the exception: it shows a loading state, and the dialog is dismissed only when the
 * fetch ends. Reports are sent through a use case in the background, while the campaign is
 * filtered out at once.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v1;

import com.zenvitec.buzzcore.model.CampaignFilter;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.CampaignReporter;
import com.zenvitec.buzzscreen.sdk.ChannelDialogItem;
import com.zenvitec.buzzscreen.sdk.LockerContextMenuDialog;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.content.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.content.domain.usecase.FetchContentChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.LockerContextMenuContract;
import com.zenvitec.buzzscreen.sdk.model.ChannelConfigManager;
import com.zenvitec.buzzscreen.sdk.model.NetworkManager;
import com.zenvitec.buzzscreen.sdk.report.domain.ReportCampaignUseCase;
import com.zenvitec.buzzscreen.sdk.report.domain.model.ReportCampaignParams;
import com.zenvitec.lib.BuzzLog;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LockerContextMenuPresenter implements LockerContextMenuContract.Presenter {
    private static final String TAG = "LockerContextMenuPresenter";

    private final LockerContextMenuContract.View view;
    /**
     * Performs locker-side actions: external landing, removing the current campaign, and removing
     * campaigns of a channel.
     */
    private final LockerContextMenuDialog.Interactor interactor;
    private final CampaignFilter campaignFilter;
    private final NetworkManager networkManager;
    private final ChannelConfigManager channelConfigManager;
    private final ReportCampaignUseCase reportCampaignUseCase;
    private final FetchContentChannelsUseCase fetchContentChannelsUseCase;

    public LockerContextMenuPresenter(
            final LockerContextMenuContract.View view,
            final CampaignFilter campaignFilter,
            final LockerContextMenuDialog.Interactor interactor,
            final NetworkManager networkManager,
            final ChannelConfigManager channelConfigManager,
            ReportCampaignUseCase reportCampaignUseCase,
            FetchContentChannelsUseCase fetchContentChannelsUseCase) {
        this.view = view;
        this.campaignFilter = campaignFilter;
        this.interactor = interactor;
        this.networkManager = networkManager;
        this.channelConfigManager = channelConfigManager;
        this.reportCampaignUseCase = reportCampaignUseCase;
        this.fetchContentChannelsUseCase = fetchContentChannelsUseCase;
    }

    @Override
    public void onAdchoicesButtonClicked(Campaign campaign) {
        view.dismissDlg();
        // The dialog is dismissed before the adchoices URL is opened with the campaign's preferred
        // browser.
        interactor.landing(campaign.getCreative().getAdchoiceUrl(), campaign.getPreferredBrowser());
    }

    @Override
    public void onReportCampaignButtonClicked(Campaign campaign) {
        view.dismissDlg();
        view.showReportDialog(campaign);
    }

    @Override
    public void onRemoveCampaignButtonClicked(Campaign campaign) {
        view.dismissDlg();
        filterOutCampaign(campaign);
    }

    @Override
    public void onRemoveChannelButtonClicked(Campaign campaign) {
        view.dismissDlg();
        removeChannel(campaign);
    }

    @Override
    public void onShowFilteredChannelButtonClicked(String campaignId) {
        // Loading stays visible, and the dialog open, until the fetch in showFilteredChannels
        // finishes, either way.
        view.showLoading();
        showFilteredChannels(campaignId);
    }

    @Override
    public void onEmptyCampaignReasonButtonClicked() {
        view.dismissDlg();
        view.showEmptyCampaignReasonDialog();
    }

    @Override
    public void reportCampaign(Campaign campaign, CampaignReporter.ReportReason reason) {
        // A null reason is sent as the SLOW_LANDING reason value.
        ReportCampaignParams params = new ReportCampaignParams(
                campaign.getId(),
                campaign.getName(),
                campaign.isAd(),
                reason != null ? reason.getValue() : CampaignReporter.ReportReason.SLOW_LANDING.getValue(),
                campaign.getAdReportData()
        );

        // The report is sent in the background: completion is ignored and errors are only logged
        // as warnings. Filtering and the toast happen right away, whatever the report's outcome.
        reportCampaignUseCase.execute(params, campaign.getCreative().getExtraData())
                .subscribe(() -> { }, e -> BuzzLog.w(TAG, e));
        filterOutCampaign(campaign);
        view.showToast(R.string.buzzscreen_dialog_message_report_accepted);
    }

    private void filterOutCampaign(Campaign currentCampaign) {
        BuzzLog.d(TAG, "filterOutCurrentCampaign : " + currentCampaign.getName());

        // The campaign is recorded in the filter first; then the interactor removes the locker's
        // current campaign and an applied toast is shown.
        campaignFilter.addCampaignToFilter(currentCampaign);
        interactor.removeCurrentCampaign();
        view.showToast(R.string.buzzscreen_dialog_message_applied);
    }

    /**
     * remove the campaign's channel contents if network available
     * @param campaign currently shown campaign
     */
    private void removeChannel(Campaign campaign) {
        // The network check comes first: when offline, the retry toast is shown and nothing else
        // happens.
        if (!networkManager.isNetworkConnected()) {
            view.showToast(R.string.buzzscreen_network_error_retry);
            return;
        }

        // For an ad, the method returns with no change and no toast.
        if (campaign.isAd()) {
            return;
        }

        long channelId = campaign.getChannelId();
        // Thanks to short-circuit evaluation, addUnfollowing is called only when campaigns were
        // actually removed for the channel. The server is updated only when both steps return
        // true, but the applied toast is shown either way.
        if (interactor.removeCampaignsWithChannel(channelId) && channelConfigManager.addUnfollowing(channelId)) {
            channelConfigManager.sendToServer();
        }

        view.showToast(R.string.buzzscreen_dialog_message_applied);
    }

    private void showFilteredChannels(String campaignId) {
        fetchContentChannelsUseCase.execute(campaignId)
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        view.hideLoading();
                        view.dismissDlg();
                    }
                }).subscribe(
                        new Consumer<Collection<ContentChannel>>() {
                            @Override
                            public void accept(Collection<ContentChannel> contentChannels) throws Exception {
                                List<ChannelDialogItem> contentItems = new ArrayList<>();

                                for (ContentChannel contentChannel : contentChannels) {
                                    // Each fetched channel becomes an unchecked dialog item
                                    // carrying its id and name.
                                    contentItems.add(new ChannelDialogItem(contentChannel.getId(), contentChannel.getName(), false));
                                }

                                view.showChannelListDialog(contentItems);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed fetch is logged and the user gets the network retry
                                // toast; no channel dialog is shown.
                                BuzzLog.e(TAG, "Failure to fetch Content Channels", throwable);

                                view.showToast(R.string.buzzscreen_network_error_retry);
                            }
                        }
                );
    }

    @Override
    public void checkUnfollowingChannel(boolean[] isCheckedList, List<ChannelDialogItem> channels) {
        boolean newFilterChannelFlag = false;

        // isCheckedList lines up by index with channels. Each checked entry's string id is parsed
        // as an int and removed from the unfollowing set. For example, checks [true, false] with
        // ids "12" and "34" re-follow only channel 12. An id that is not numeric throws
        // NumberFormatException.
        for (int i = 0; i < isCheckedList.length; i++) {
            if (isCheckedList[i]) {
                channelConfigManager.removeUnfollowing(Integer.parseInt(channels.get(i).getChannelId()));
                newFilterChannelFlag = true;
            }
        }

        // At most one server sync per call, and only if at least one channel was changed; the
        // applied toast is shown even when nothing was checked.
        if (newFilterChannelFlag) {
            channelConfigManager.sendToServer();
        }

        view.showToast(R.string.buzzscreen_dialog_message_applied);
    }
}
