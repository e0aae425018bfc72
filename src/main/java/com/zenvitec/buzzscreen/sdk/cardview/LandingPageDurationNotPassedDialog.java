/*
 * Dialog telling the user the landing-page time has not been reached yet: it shows a progress bar
 * for progress against maxProgress, the reward text, and Stay and Leave buttons. Values are fixed
 * at construction and the views are built in onCreate. Each button click is passed to the listener
 * together with this dialog, and the dialog never dismisses itself, so the listener decides
 * whether to close it.
 */
package com.zenvitec.buzzscreen.sdk.cardview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvitec.buzzscreen.sdk.R;

public class LandingPageDurationNotPassedDialog extends Dialog {
    /**
     * Implementers receive this dialog and must dismiss it themselves if the click should close
     * it.
     */
    public interface LandingRewardDialogInterface {
        void onStayButtonClicked(DialogInterface dialog);

        void onLeaveButtonClicked(DialogInterface dialog);
    }

    private final int progress;

    private final int maxProgress;
    private final String rewardText;
    private LandingRewardDialogInterface listener;

    private TextView stayButton;
    private TextView leaveButton;

    /**
     * listener must be non-null because both click handlers call it without a check.
     */
    public LandingPageDurationNotPassedDialog(Context context, int progress, int maxProgress, String rewardText, LandingRewardDialogInterface listener) {
        super(context);

        this.progress = progress;
        this.maxProgress = maxProgress;
        this.rewardText = rewardText;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below, or the following calls fail.
        setContentView(R.layout.dialog_bs_cardview_landing_reward_not_passed);

        stayButton = findViewById(R.id.bsCardviewRewardDialogStay);
        stayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onStayButtonClicked(LandingPageDurationNotPassedDialog.this);
            }
        });

        leaveButton = findViewById(R.id.bsCardviewRewardDialogLeave);
        leaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLeaveButtonClicked(LandingPageDurationNotPassedDialog.this);
            }
        });

        ProgressBar progressBar = findViewById(R.id.bsCardviewLandingRewardProgressBar);
        // Setting the maximum first keeps the progress from being clamped to ProgressBar's default
        // maximum of 100; e.g. progress 150 of 300 would otherwise show as 100.
        progressBar.setMax(maxProgress);
        progressBar.setProgress(progress);

        TextView pointText = findViewById(R.id.bsCardviewLandingRewardPointText);
        // Made visible explicitly, whatever visibility the layout gives this text.
        pointText.setVisibility(View.VISIBLE);
        pointText.setText(rewardText);
    }
}
