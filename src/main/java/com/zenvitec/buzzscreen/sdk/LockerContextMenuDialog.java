package com.zenvitec.buzzscreen.sdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.LockerContextMenuContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The lock screen's menu for the campaign on screen: why this ad (ad choices), hide the campaign
 * or its channel, report it, bring back hidden channels, and why there is no campaign.
 */
public class LockerContextMenuDialog extends Dialog implements LockerContextMenuContract.View {
    public interface Interactor {
        void landing(String landingUrl, String preferredBrowser);

        boolean removeCampaignsWithChannel(long channelId);

        void removeCurrentCampaign();
    }

    private LockerContextMenuContract.Presenter presenter;
    private Campaign campaign;
    private final List<Dialog> innerDialogs = new ArrayList<>();
    private final View loadingView;

    public LockerContextMenuDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_locker_context_menu);
        loadingView = findViewById(R.id.loadingView);
        findViewById(R.id.menuAdchoices).setOnClickListener(v -> presenter.onAdchoicesButtonClicked(campaign));
        findViewById(R.id.menuRemoveCampaign).setOnClickListener(v -> presenter.onRemoveCampaignButtonClicked(campaign));
        findViewById(R.id.menuRemoveChannel).setOnClickListener(v -> presenter.onRemoveChannelButtonClicked(campaign));
        findViewById(R.id.menuReport).setOnClickListener(v -> presenter.onReportCampaignButtonClicked(campaign));
        findViewById(R.id.menuFilteredChannels).setOnClickListener(v -> presenter.onShowFilteredChannelButtonClicked(Long.toString(campaign.getId())));
        findViewById(R.id.menuEmptyReason).setOnClickListener(v -> presenter.onEmptyCampaignReasonButtonClicked());
    }

    public void setPresenter(LockerContextMenuContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /** The menu acts on this campaign; ad-only entries show for ads alone. */
    public void updateCampaign(Campaign campaign) {
        this.campaign = campaign;
        boolean isAd = campaign != null && campaign.isAd();
        findViewById(R.id.menuAdchoices).setVisibility(isAd ? View.VISIBLE : View.GONE);
        findViewById(R.id.menuRemoveCampaign).setVisibility(campaign != null ? View.VISIBLE : View.GONE);
        findViewById(R.id.menuRemoveChannel).setVisibility(!isAd && campaign != null ? View.VISIBLE : View.GONE);
        findViewById(R.id.menuReport).setVisibility(campaign != null ? View.VISIBLE : View.GONE);
        findViewById(R.id.menuFilteredChannels).setVisibility(campaign != null ? View.VISIBLE : View.GONE);
        findViewById(R.id.menuEmptyReason).setVisibility(campaign == null ? View.VISIBLE : View.GONE);
    }

    private void showInner(Dialog dialog) {
        innerDialogs.add(dialog);
        dialog.show();
    }

    public void closeAllInnerDialog() {
        for (Dialog dialog : innerDialogs) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        innerDialogs.clear();
    }

    @Override
    public void showEmptyCampaignReasonDialog() {
        showInner(new AlertDialog.Builder(getContext())
                .setMessage(R.string.buzzscreen_empty_campaign_reason)
                .setPositiveButton(android.R.string.ok, null)
                .create());
    }

    @Override
    public void showReportDialog(final Campaign campaign) {
        final List<CampaignReporter.ReportReason> reasons = CampaignReporter.ReportReason.getList();
        showInner(new ReportDialogFactory().makeReportDialogForLocker(getContext(), reasons, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.reportCampaign(campaign, reasons.get(which));
            }
        }));
    }

    @Override
    public void showChannelListDialog(final List<ChannelDialogItem> items) {
        String[] names = new String[items.size()];
        final boolean[] checks = new boolean[items.size()];
        for (int i = 0; i < items.size(); i++) {
            names[i] = items.get(i).getName();
            checks[i] = items.get(i).isChecked();
        }
        showInner(new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(names, checks, (dialog, which, isChecked) -> checks[which] = isChecked)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> presenter.checkUnfollowingChannel(checks, items))
                .setNegativeButton(android.R.string.cancel, null)
                .create());
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void dismissDlg() {
        dismiss();
    }

    @Override
    public void showToast(int msgRes) {
        Toast.makeText(getContext(), msgRes, Toast.LENGTH_SHORT).show();
    }
}
