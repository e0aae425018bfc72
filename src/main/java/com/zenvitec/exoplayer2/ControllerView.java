/*
 * Builds the controller panel by inflating its layout into itself and caching the child views:
 * play and pause buttons, a reward progress bar, time-left and description text, an incentive
 * check mark, and an end-of-play panel with replay and goto buttons. BuzzPlayerView forwards its
 * controller calls here. Each method sets the visibility, text, progress or listener of one cached
 * view, and most do nothing when the layout lacks that view.
 */
package com.zenvitec.exoplayer2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvitec.buzzscreen.sdk.R;

/** The controller layout of the player view, with reward progress and play end actions. */
public class ControllerView extends RelativeLayout {

    /**
     * The bar's maximum, set in initViews, so progress is given in thousandths of the full bar,
     * e.g. 500 is half.
     */
    public static final int REWARD_PROGRESSBAR_MAX = 1000;

    private ImageButton playButton;
    private ImageButton pauseButton;
    private ImageView incentiveCheckView;
    private ProgressBar rewardProgressBar;
    private TextView descriptionText;
    private TextView timeLeftForRewardText;
    private LinearLayout replayButton;
    private LinearLayout gotoButton;
    private LinearLayout playEndLayout;
    private RelativeLayout playControlButtonLayout;


    public ControllerView(Context context) {
        super(context);
        initViews(context);
    }

    public ControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Adds ALIGN_PARENT_TOP to the rules already set; the cast requires the text to sit directly
     * in a RelativeLayout, and its other vertical rules still apply.
     */
    public void alignDescriptionTextToTop() {
        if (descriptionText != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) descriptionText.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            descriptionText.setLayoutParams(params);
        }
    }

    public void hideDescription() {
        if (descriptionText != null) {
            descriptionText.setVisibility(View.GONE);
        }
    }

    /**
     * INVISIBLE keeps room in the layout for the check mark while it is hidden.
     */
    public void hideIncentiveCheck() {
        if (incentiveCheckView != null) {
            incentiveCheckView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * INVISIBLE rather than GONE, here and for the end layout, keeps the panel's space reserved
     * while switching between playing and finished states.
     */
    public void hidePlayControlButtonLayout() {
        if (playControlButtonLayout != null) {
            playControlButtonLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void hidePlayEndLayout() {
        if (playEndLayout != null) {
            playEndLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void hideReplayButtonInPlayEndLayout() {
        if (replayButton != null) {
            replayButton.setVisibility(View.GONE);
        }
    }

    public void hideTimeLeftForRewardText() {
        if (timeLeftForRewardText != null) {
            timeLeftForRewardText.setVisibility(View.GONE);
        }
    }

    /**
     * Set description text.
     *
     * @param description video description
     */
    public void setDescriptionText(String description) {
        // Unlike the other setters this has no null check, so it relies on the layout providing
        // the description view.
        descriptionText.setText(description);
    }

    /**
     * Set goto button click listener.
     *
     * @param listener click region. {OnClickListener}.
     */
    public void setOnGotoButtonClickListener(OnClickListener listener) {
        if (gotoButton != null) {
            gotoButton.setOnClickListener(listener);
        }
    }

    /**
     * Set replay button click listener.
     *
     * @param listener click region. {OnClickListener}.
     */
    public void setOnReplayButtonClickListener(OnClickListener listener) {
        if (replayButton != null) {
            replayButton.setOnClickListener(listener);
        }
    }

    public void setRewardProgress(int progress) {
        if (rewardProgressBar != null) {
            // ProgressBar clamps a value outside 0 to REWARD_PROGRESSBAR_MAX.
            rewardProgressBar.setProgress(progress);
        }
    }

    public void setTimeLeftForRewardText(String text) {
        // Skips null and identical text so a repeated countdown string does not trigger another
        // setText and relayout; contentEquals compares against the current CharSequence.
        if (timeLeftForRewardText != null && text != null && !text.contentEquals(timeLeftForRewardText.getText())) {
            timeLeftForRewardText.setText(text);
        }
    }

    public void showDescription() {
        if (descriptionText != null) {
            descriptionText.setVisibility(View.VISIBLE);
        }
    }

    public void showIncentiveCheck() {
        if (incentiveCheckView != null) {
            incentiveCheckView.setVisibility(View.VISIBLE);
        }
    }


    public void showPlayControlButtonLayout() {
        if (playControlButtonLayout != null) {
            playControlButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showPlayEndLayout() {
        if (playEndLayout != null) {
            playEndLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showReplayButtonInPlayEndLayout() {
        if (replayButton != null) {
            replayButton.setVisibility(View.VISIBLE);
        }
    }

    public void showTimeLeftForRewardText() {
        if (timeLeftForRewardText != null) {
            timeLeftForRewardText.setVisibility(View.VISIBLE);
        }
    }

    private void initViews(Context context) {
        // Passing this with attachToRoot true adds the layout's views as children of this view, so
        // the lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_exo_buzz_controller_view, this, true);

        playControlButtonLayout = findViewById(R.id.bsExoControllerPlaycontrolButtonLayout);
        playButton = findViewById(R.id.exo_play);
        pauseButton = findViewById(R.id.exo_pause);
        rewardProgressBar = findViewById(R.id.bsExoControllerRewardProgressbar);
        timeLeftForRewardText = findViewById(R.id.bsExoControllerTimeLeftForRewardText);
        incentiveCheckView = findViewById(R.id.bsExoControllerIncentiveCheck);
        descriptionText = findViewById(R.id.bsExoControllerDescriptionText);
        playEndLayout = findViewById(R.id.bsExoControllerPlayEndLayout);
        replayButton = findViewById(R.id.bsExoControllerReplayButton);
        gotoButton = findViewById(R.id.bsExoControllerGotoButton);

        // Called without a null check, so the layout must contain the reward progress bar; setting
        // the maximum here gives setRewardProgress its 0 to 1000 scale.
        rewardProgressBar.setMax(REWARD_PROGRESSBAR_MAX);
    }
}
