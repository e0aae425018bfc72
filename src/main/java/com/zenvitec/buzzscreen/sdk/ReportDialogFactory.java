/*
 * Builds list dialogs that ask why a campaign is being reported, one styled for the feed and one
 * for the locker. Both take their item labels from getReasonLabels, so item index which matches
 * the same index in the reason list. The feed dialog also filters and reports the campaign itself
 * when an item is tapped. The locker dialog leaves all handling to the caller's listener.
 */
package com.zenvitec.buzzscreen.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zenvitec.buzzcore.model.CampaignFilter;
import com.zenvitec.buzzscreen.sdk.feed.model.FeedContentConfig;

import java.util.List;

public class ReportDialogFactory {
    /**
     * Labels are produced in list order, one per reason; an empty list yields a dialog with no
     * items.
     */
    private String[] getReasonLabels(Context context, List<CampaignReporter.ReportReason> reasonList) {
        String[] labels = new String[reasonList.size()];
        for(int i=0; i<reasonList.size(); ++i) {
            CampaignReporter.ReportReason reason = reasonList.get(i);
            labels[i] = reason.getString(context);
        }
        return labels;
    }

    /**
     * The reasons here always come from ReportReason.getList(). The same steps run whichever
     * reason is tapped: the campaign is added to CampaignFilter, reported through
     * FeedContentConfig, and a toast confirms. which is passed on only to onClickListener.
     */
    public Dialog makeReportDialogForFeed(final Context context,
                                          final com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign campaign,
                                          final DialogInterface.OnClickListener onClickListener) {
        List<CampaignReporter.ReportReason> reasonList = CampaignReporter.ReportReason.getList();
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.FeedContextMenuDialog)
                .setTitle(context.getString(R.string.buzzscreen_report_dialog_title))
                .setItems(getReasonLabels(context, reasonList), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CampaignFilter campaignFilter = new CampaignFilter(context);
                        campaignFilter.addCampaignToFilter(campaign);

                        FeedContentConfig.reportCampaign(context, campaign);
                        Toast.makeText(context, context.getString(R.string.buzzscreen_dialog_message_report_accepted), Toast.LENGTH_SHORT).show();

                        // The listener is optional; when it is null the callback is skipped after
                        // the report has been made.
                        if (onClickListener != null) {
                            onClickListener.onClick(dialog, which);
                        }
                    }
                });

        return builder.create();
    }

    /**
     * Takes the reasons from the caller and hands onClickListener straight to setItems, so any
     * filtering or reporting is up to that listener.
     */
    public Dialog makeReportDialogForLocker(Context context,
                                            List<CampaignReporter.ReportReason> reasonList,
                                            DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.LockerContextMenuDialog)
                .setTitle(context.getString(R.string.buzzscreen_report_dialog_title))
                .setItems(getReasonLabels(context, reasonList), onClickListener);

        return builder.create();
    }
}
