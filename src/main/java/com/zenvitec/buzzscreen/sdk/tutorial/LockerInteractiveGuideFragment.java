/*
 * Drives an on-screen guide of up to four step panels, which it finds as the direct children of
 * the host activity's tutorialContent container rather than inside its own inflated layout. Setup
 * wires each panel's next, close and landing-image controls, then asks the presenter to fetch a
 * promotion. The overridden view methods setDescriptionForStep and showStep each look up a panel
 * by step index; showStep makes that panel the only visible one and starts a looping hand gesture
 * whose type the presenter chooses per step. The blink gesture keeps its Handler and Runnable in
 * fields so that a later blink or onDestroy can cancel the repeating loop.
 */
package com.zenvitec.buzzscreen.sdk.tutorial;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.image.BuzzScreenImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LockerInteractiveGuideFragment extends BaseLockerInteractiveGuideFragment implements LockerInteractiveGuideContract.View {
    public static final String TAG = "LockerInteractiveGuideFragment";

    /**
     * Maps a step index to its panel's view ID, from step 0 as interactiveGuide1 to step 3 as
     * interactiveGuide4; any other step makes setDescriptionForStep and showStep throw
     * IndexOutOfBoundsException.
     */
    private final List<Integer> stepViewIds = new ArrayList<>(Arrays.asList(R.id.interactiveGuide1, R.id.interactiveGuide2, R.id.interactiveGuide3, R.id.interactiveGuide4));
    /**
     * Presenter from the base class, kept only when it implements this guide's contract and null
     * otherwise, which is why every use below is null-checked.
     */
    private LockerInteractiveGuideContract.Presenter presenter2;

    /**
     * Set by startBlinkAnimation and read by showStep and onDestroy to cancel the self-reposting
     * blink; both fields stay null until a blink step is shown.
     */
    private Handler blinkHandler;
    private Runnable blinkRunnable;

    /**
     * Packs the three values into arguments so they survive fragment re-creation; a layout ID of 0
     * or less selects the default layout, and a non-null image URL wins over the image resource
     * ID.
     */
    public static LockerInteractiveGuideFragment newInstance(int layoutResourceId, String landingImageUrl, int landingImageResourceId) {
        LockerInteractiveGuideFragment fragment = new LockerInteractiveGuideFragment();
        Bundle args = new Bundle();
        args.putInt("LAYOUT_RESOURCE_ID_KEY", layoutResourceId);
        args.putString("LANDING_IMAGE_URL_KEY", landingImageUrl);
        args.putInt("LANDING_IMAGE_RESOURCE_ID_KEY", landingImageResourceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Links the presenter back to this view before any view exists; later calls such as
        // fetchPromotion in onViewCreated depend on this link.
        if (getPresenter() != null && getPresenter() instanceof LockerInteractiveGuideContract.Presenter) {
            presenter2 = (LockerInteractiveGuideContract.Presenter) getPresenter();
            presenter2.setView(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Bundle.getInt returns 0 for a missing key, so a missing layout argument falls through to
        // the default layout.
        if (args != null && args.getInt("LAYOUT_RESOURCE_ID_KEY") > 0) {
            return inflater.inflate(args.getInt("LAYOUT_RESOURCE_ID_KEY"), container, false);
        }
        return inflater.inflate(R.layout.fragment_slider_interactive_guide, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the blink loop so it no longer re-posts itself or animates the hand after the
        // fragment is destroyed.
        if (blinkHandler != null && blinkRunnable != null) {
            blinkHandler.removeCallbacks(blinkRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Because the step panels come from the activity, this loop does nothing if the activity
        // lacks the tutorialContent container. Each panel may omit any of the controls, hence the
        // null checks.
        for (View interactiveGuideStepView: getStepViews()) {
            View nextButtonView = interactiveGuideStepView.findViewById(R.id.nextButton);
            if (nextButtonView != null) {
                nextButtonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        proceedToNextStep();
                    }
                });
            }

            View closeButtonView = interactiveGuideStepView.findViewById(R.id.closeButton);
            if (closeButtonView != null) {
                closeButtonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hides every panel before close() so no step stays visible while the base
                        // class closes the guide.
                        hideAllSteps();
                        close();
                    }
                });
            }
            ImageView iconImageView = interactiveGuideStepView.findViewById(R.id.animatedView);
            if (iconImageView != null) {
                // The animated coin drawable is used only on API 21 (Lollipop) and later; older
                // devices get the static one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    iconImageView.setImageResource(R.drawable.ic_coin_animated);
                } else {
                    iconImageView.setImageResource(R.drawable.ic_coins);
                }
            }
            if (getArguments() != null) {
                Bundle args = getArguments();
                ImageView landingImageView = interactiveGuideStepView.findViewById(R.id.landingImageView);
                if (landingImageView != null) {
                    String landingImageUrl = args.getString("LANDING_IMAGE_URL_KEY");
                    // A URL is loaded through the shared image loader, and the resource ID is used
                    // only when there is no URL. A value of 0, the default for a missing key,
                    // leaves the image unset. The click listener is attached in either case.
                    if (landingImageUrl != null) {
                        BuzzScreenImageLoader.getInstance().displayImage(args.getString("LANDING_IMAGE_URL_KEY"), landingImageView);
                    } else if (args.getInt("LANDING_IMAGE_RESOURCE_ID_KEY") > 0) {
                        landingImageView.setImageResource(args.getInt("LANDING_IMAGE_RESOURCE_ID_KEY"));
                    }
                    landingImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (presenter2 != null) {
                                presenter2.imageClicked();
                            }
                        }
                    });
                }
            }
        }
        // Called once, after the loop, so every panel's controls are wired before the promotion
        // fetch begins.
        if (presenter2 != null) {
            presenter2.fetchPromotion();
        }
    }

    @Override
    public void setDescriptionForStep(int step, String descriptions) {

        // Uses the first panel whose ID matches the step's entry. If none matches, or that panel
        // has no description TextView, the text is dropped without error.
        final int viewId = stepViewIds.get(step);
        View targetView = null;
        for (View interactiveGuideStepView : getStepViews()) {
            if (interactiveGuideStepView.getId() == viewId) {
                targetView = interactiveGuideStepView;
                break;
            }
        }

        if (targetView != null) {
            TextView textView = targetView.findViewById(R.id.description);
            if (textView != null) {
                textView.setText(descriptions);
            }
        }
    }

    @Override
    public void showStep(int step) {
        // Visibility is applied after the base class has handled the step. Only the matching panel
        // becomes visible; all others are set to GONE so they take no layout space.
        super.showStep(step);
        final int viewId = stepViewIds.get(step);
        View targetView = null;
        for (View interactiveGuideStepView: getStepViews()) {
            if (interactiveGuideStepView.getId() == viewId) {
                interactiveGuideStepView.setVisibility(View.VISIBLE);
                targetView = interactiveGuideStepView;
            } else {
                interactiveGuideStepView.setVisibility(View.GONE);
            }
        }

        // The gesture type is requested per step; a type with no case below leaves the hand
        // without a new animation.
        if (targetView != null && presenter2 != null) {
            View handView = targetView.findViewById(R.id.tutorialHand);
            switch (presenter2.getHandAnimationType(step)) {
                case Up: {
                    startResourceAnimation(R.anim.interactive_guide_up, handView);
                    break;
                }
                case Down: {
                    startResourceAnimation(R.anim.interactive_guide_down, handView);
                    break;
                }
                case Right: {
                    startResourceAnimation(R.anim.interactive_guide_right, handView);
                    break;
                }
                case Left: {
                    startResourceAnimation(R.anim.interactive_guide_left, handView);
                    break;
                }
                case Blink: {
                    // Cancels the previous blink loop before startBlinkAnimation replaces the
                    // fields; otherwise the old runnable would keep posting, and two loops would
                    // drive the hand views.
                    if (blinkHandler != null && blinkRunnable != null) {
                        blinkHandler.removeCallbacks(blinkRunnable);
                    }
                    startBlinkAnimation(handView);
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    /**
     * clearAnimation stops whatever gesture the view was running; the loaded animation then
     * restarts from its beginning indefinitely.
     */
    private void startResourceAnimation(int animationResId, View handView) {
        handView.clearAnimation();
        Animation anim = AnimationUtils.loadAnimation(getContext(), animationResId);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.RESTART);
        handView.startAnimation(anim);
    }

    /**
     * Builds a new list on each call from the direct children of the activity's tutorialContent
     * container. It returns an empty list, never null, when the fragment is not attached or the
     * container is absent.
     */
    private List<View> getStepViews() {
        List<View> stepViews = new ArrayList<>();
        if (getActivity() == null) {
            return stepViews;
        }
        ViewGroup contentViewGroup = getActivity().findViewById(R.id.tutorialContent);
        if (contentViewGroup != null) {
            for (int i = 0; i < contentViewGroup.getChildCount(); i++) {
                stepViews.add(contentViewGroup.getChildAt(i));
            }
        }
        return stepViews;
    }

    private void hideAllSteps() {
        for (View view: getStepViews()) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * One blink scales both axes together: the scale falls from 1 to 0.8 over the first 250 ms,
     * then the up animators, delayed 250 ms, bring it back to 1 by 500 ms. With the 2000 ms repost
     * below, the hand rests at full size for about 1500 ms between blinks.
     */
    private void startBlinkAnimation(View handView) {
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(handView,
                "scaleX", 1f, 0.8f);
        scaleDownX.setDuration(250);
        scaleDownX.setInterpolator(new FastOutSlowInInterpolator());

        ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(handView,
                "scaleX", 0.8f, 1f);
        scaleUpX.setDuration(250);
        scaleUpX.setStartDelay(250);
        scaleUpX.setInterpolator(new LinearOutSlowInInterpolator());

        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(handView,
                "scaleY", 1f, 0.8f);
        scaleDownY.setDuration(250);
        scaleDownY.setInterpolator(new FastOutSlowInInterpolator());

        ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(handView,
                "scaleY", 0.8f, 1f);
        scaleUpY.setDuration(250);
        scaleUpY.setStartDelay(250);
        scaleUpY.setInterpolator(new LinearOutSlowInInterpolator());

        // All four animators run in one set, so the start delays, not sequencing, place the shrink
        // before the growth; the same set object is restarted on every repeat.
        final AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(scaleDownX, scaleUpX,
                scaleDownY, scaleUpY);

        // Replays the blink every 2 seconds until the callbacks are removed
        blinkHandler = new Handler();
        // The runnable posts itself through blinkHandler, which was created without a Looper
        // argument and so runs on the looper of the thread that called showStep.
        blinkRunnable = new Runnable() {
            @Override
            public void run() {
                mAnimatorSet.start();
                blinkHandler.postDelayed(blinkRunnable, 2000);
            }
        };

        // The first blink plays right away within this call; each later one starts 2000 ms after
        // the previous start.
        blinkRunnable.run();
    }
}
