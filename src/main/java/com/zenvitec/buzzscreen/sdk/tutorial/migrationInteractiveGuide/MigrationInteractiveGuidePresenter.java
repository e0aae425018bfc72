/*
 * Runs a four-step lock-screen tutorial (first screen, contents, unlock, landing ad) as a state
 * machine over MigrationInteractiveGuideState. It resumes one step past the step saved in the
 * preference helper. Button presses and view callbacks move the state forward only when it matches
 * the step they belong to, then record progress through markStepDone and redraw through
 * showCurrentStep. The base view draws steps and navigates, while the locker view receives the
 * landing-ad description that fetchPromotion fills in asynchronously, so both setView overloads
 * must be called before the methods that use them. User actions are reported as TUTORIAL events
 * through LockerEventTracker.
 */
package com.zenvitec.buzzscreen.sdk.tutorial.migrationInteractiveGuide;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.promotion.domain.model.Promotion;
import com.zenvitec.buzzscreen.sdk.promotion.domain.usecase.FetchWelcomePromotionUsecase;
import com.zenvitec.buzzscreen.sdk.promotion.presentation.mapper.PromotionMapper;
import com.zenvitec.buzzscreen.sdk.promotion.presentation.model.PromotionModel;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.LockerEventTracker;
import com.zenvitec.buzzscreen.sdk.tutorial.BaseInteractiveGuideContract;
import com.zenvitec.buzzscreen.sdk.tutorial.InteractiveGuideAnimationType;
import com.zenvitec.buzzscreen.sdk.tutorial.LockerInteractiveGuideContract;
import com.zenvitec.buzzscreen.sdk.tutorial.LockerInteractiveGuideListener;
import com.zenvitec.buzzscreen.sdk.tutorial.LockerInteractiveGuidePreferenceHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MigrationInteractiveGuidePresenter implements BaseInteractiveGuideContract.Presenter,
        LockerInteractiveGuideContract.Presenter {
    public static final String TAG = "MigrationInteractiveGuidePresenter";

    private BaseInteractiveGuideContract.View baseView;
    private LockerInteractiveGuidePreferenceHelper preferenceHelper;
    private LockerInteractiveGuideListener listener;
    private MigrationInteractiveGuideState state;
    private List<InteractiveGuideAnimationType> animationTypes;
    /**
     * Set by the close button and not reset afterwards. While true, landing and unlock callbacks
     * still advance the state but skip their tracking, and shouldConsumeLanding returns false.
     */
    private boolean closed;

    private FetchWelcomePromotionUsecase fetchWelcomePromotion;
    private PromotionMapper promotionMapper;

    /**
     * Per-state texts. The LandingAd reward entry may contain the __reward__ placeholder, which
     * fetchPromotion replaces with the promotion amount; the default entry is used when there is
     * no reward.
     */
    private Map<MigrationInteractiveGuideState, String> rewardDescriptions;
    private Map<MigrationInteractiveGuideState, String> defaultDescriptions;
    /**
     * Assigned by the locker setView overload. fetchPromotion's callbacks write to it without a
     * null check, so it must be set before the promotion request returns.
     */
    private LockerInteractiveGuideContract.View lockerView;


    public MigrationInteractiveGuidePresenter(LockerInteractiveGuidePreferenceHelper preferenceHelper,
                                              List<InteractiveGuideAnimationType> animationTypes,
                                              FetchWelcomePromotionUsecase fetchWelcomePromotion,
                                              PromotionMapper promotionMapper,
                                              Map<MigrationInteractiveGuideState, String> rewardDescriptions,
                                              Map<MigrationInteractiveGuideState, String> defaultDescriptions) {
        this.preferenceHelper = preferenceHelper;
        // The saved step is the last completed one, so the guide resumes at the step after it. A
        // saved 1 gives Contents and starts at Unlock, a saved 3 stays at LandingAd, and an
        // unmatched value gives None and starts at FirstScreen.
        this.state = resolveStartState(MigrationInteractiveGuideState.valueOf(preferenceHelper.getStep()));
        this.animationTypes = animationTypes;
        closed = false;
        this.rewardDescriptions = rewardDescriptions;
        this.defaultDescriptions = defaultDescriptions;

        this.promotionMapper = promotionMapper;
        this.fetchWelcomePromotion = fetchWelcomePromotion;
    }

    @Override
    public void nextButtonClicked() {
        switch (state) {
            case None:
                break;
            // Only asks the view to show the contents page; the state does not change here,
            // because only onContentSelected moves FirstScreen forward.
            case FirstScreen:
                baseView.goToContents();
                trackTutorialEvent("swipe_up", buildResultMap("next"));
                break;
            case Contents:
                // Delegates to onLanding, which marks Contents done and moves to Unlock. The
                // landing event tracked next is sent in addition to the one onLanding sends when
                // the guide is not closed.
                onLanding(false);
                trackTutorialEvent("landing", buildResultMap("next"));
                break;
            case Unlock:
                // The state stays at Unlock here; only onUnlock advances it to LandingAd.
                baseView.unlock();
                trackTutorialEvent("unlock", buildResultMap("next"));
                break;
            case LandingAd:
                // The landing step ends the guide even when no URL is stored, because the event is
                // tracked and complete removes the view either way.
                if (preferenceHelper.getLandingUrl() != null) {
                    baseView.landing(preferenceHelper.getLandingUrl());
                }
                trackTutorialEvent("landing_with_url", buildResultMap("next"));
                complete();
                break;
        }
    }


    @Override
    public void setView(BaseInteractiveGuideContract.View view) {
        this.baseView = view;
    }


    @Override
    public void recordStart() {

    }

    @Override
    public void setListener(LockerInteractiveGuideListener listener) {
        this.listener = listener;
    }

    @Override
    public void fetchPromotion() {
        // The result comes back through the callback, which only updates the LandingAd description
        // on the locker view and leaves the state unchanged.
        fetchWelcomePromotion.execute(new RequestCallback<Promotion>() {
            @Override
            public void onSuccess(Promotion welcomePromotions) {

                MigrationInteractiveGuideState userAction = MigrationInteractiveGuideState.LandingAd;
                // A missing promotion or an amount of 0 falls back to the default LandingAd text.
                if (welcomePromotions == null || welcomePromotions.getAmount() == 0) {
                    lockerView.setDescriptionForStep(userAction.getValue(), defaultDescriptions.get(userAction));
                    return;
                }

                PromotionModel welcomePromotionsModel = promotionMapper.transform(welcomePromotions);

                // With no reward template for LandingAd, nothing is set. Otherwise a template
                // containing __reward__ and a mapped amount of 50 becomes the same text with 50 in
                // place of the placeholder.
                String guideDescription = rewardDescriptions.get(userAction);
                if (guideDescription != null) {
                    guideDescription = guideDescription.replace("__reward__", String.valueOf(welcomePromotionsModel.getAmount()));
                    lockerView.setDescriptionForStep(userAction.getValue(), guideDescription);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed request shows the same default text as a zero-amount promotion.
                lockerView.setDescriptionForStep(MigrationInteractiveGuideState.LandingAd.getValue(), defaultDescriptions.get(MigrationInteractiveGuideState.LandingAd));
            }
        });
    }

    @Override
    public InteractiveGuideAnimationType getHandAnimationType(int pos) {
        // pos indexes the injected list directly, so a position outside it throws
        // IndexOutOfBoundsException.
        return this.animationTypes.get(pos);
    }

    @Override
    public void closeButtonClicked() {
        // Only tracks the exit and sets the closed flag; it neither changes the state nor removes
        // the view.
        trackTutorialEvent("exit", buildResultMap("close"));
        closed = true;
    }

    @Override
    public void showCurrentStep() {
        if (state != null) {
            baseView.showStep(state.getValue());

            // The start hour is stamped the first time LandingAd is shown while the stored value
            // is still 0, so later showings keep the original time.
            if (state == MigrationInteractiveGuideState.LandingAd && preferenceHelper.getStartedAtInHour() == 0) {
                preferenceHelper.setStartedAtInHour();
            }

            Map<String, Object> eventParams = new HashMap<>();
            eventParams.put("duration_in_hour", preferenceHelper.getDurationInHour());

            // Step event names are one-based: Unlock (value 2) is tracked as step3, with the
            // elapsed duration_in_hour attached.
            trackTutorialEvent("step"+(state.getValue()+1), eventParams);
        }
    }

    @Override
    public void updateAndShowStep() {
        showCurrentStep();
    }

    @Override
    public boolean shouldConsumeLanding() {
        return !closed;
    }

    @Override
    public void onLanding(boolean shouldClose) {
        // Tracks the one-based current step whatever it is, for example step 2 while at Contents.
        if (!closed) {
            trackTutorialEvent("landing", buildEventParams("action", state.getValue() + 1));
        }
        // Only Contents advances on landing; in any other state the call just tracks.
        if (state == MigrationInteractiveGuideState.Contents) {
            markStepDone(state.getValue());
            this.state = state.nextState();
            if (baseView != null){
                baseView.ensureVisibility();
            }
            showCurrentStep();
        }
    }

    @Override
    public boolean shouldConsumeUnlock() {
        // True only while the current step is Unlock.
        return state == MigrationInteractiveGuideState.Unlock;
    }

    @Override
    public void onUnlock() {
        if (!closed) {
            trackTutorialEvent("unlock", buildEventParams("action", state.getValue() + 1));
        }

        // Unlock moves to LandingAd, where showCurrentStep also stamps the start hour.
        if (state == MigrationInteractiveGuideState.Unlock) {
            markStepDone(state.getValue());
            this.state = state.nextState();
            showCurrentStep();
        }
    }


    @Override
    public void onContentSelected() {
        // Reaching the contents page from the first screen marks step 0 done and moves to
        // Contents. In any other state the call does nothing.
        if (state == MigrationInteractiveGuideState.FirstScreen) {
            markStepDone(state.getValue());
            if (this.state.getValue() < MigrationInteractiveGuideState.Contents.getValue()) {
                trackTutorialEvent("swipe_up", buildResultMap("action"));
                this.state = state.nextState();
                showCurrentStep();
            }
        }
    }

    @Override
    public void onFirstScreenSelected() {
        //Not in use
    }

    /**
     * Saves the step as a high-water mark: redoing step 1 while 2 is stored keeps 2. The listener
     * is still told about every completed step, repeats included.
     */
    private void markStepDone(int state) {
        if (state > preferenceHelper.getStep()) {
            preferenceHelper.setStep(state);
        }
        if (listener != null) {
            listener.onInteractiveGuideStepDone(state);
        }
    }

    @Override
    public void setView(LockerInteractiveGuideContract.View lockerView) {
        this.lockerView = lockerView;

    }

    @Override
    public void imageClicked() {
        // Tapping the ad image finishes the guide only at LandingAd with a stored URL; otherwise
        // it does nothing.
        if (state == MigrationInteractiveGuideState.LandingAd && preferenceHelper.getLandingUrl() != null) {
            baseView.landing(preferenceHelper.getLandingUrl());
            trackTutorialEvent("landing_with_url", buildResultMap("creative"));
            complete();
        }
    }

    @Override
    public void onLandingClosed() {

    }

    /**
     * Maps the last saved step to the step to resume at. LandingAd has no successor, so it maps to
     * itself.
     */
    private MigrationInteractiveGuideState resolveStartState(MigrationInteractiveGuideState state) {
        switch (state) {
            case FirstScreen:
                return MigrationInteractiveGuideState.Contents;
            case Contents:
                return MigrationInteractiveGuideState.Unlock;
            case Unlock:
            case LandingAd:
                return MigrationInteractiveGuideState.LandingAd;
            default:
                return MigrationInteractiveGuideState.FirstScreen;
        }
    }

    @Override
    public void complete() {
        // The listener is notified before the view is removed.
        if (listener != null) {
            listener.onInteractiveGuideComplete();
        }
        baseView.removeGuideView();
    }

    /**
     * Every event of this presenter is sent through this method under the TUTORIAL type.
     */
    void trackTutorialEvent(String action, Map<String, Object> params) {
        LockerEventTracker.trackEvent(EventType.TUTORIAL, action, params);
    }

    private Map<String, Object> buildResultMap(String result) {
        return buildEventParams(result, null);
    }

    /**
     * Null arguments are left out of the map, so buildResultMap yields a map holding only result.
     */
    private Map<String, Object> buildEventParams(String result, Integer step) {
        Map<String, Object> eventParams = new HashMap<>();
        if (result != null) {
            eventParams.put("result", result);
        }
        if (step != null) {
            eventParams.put("step", step);
        }
        return eventParams;
    }
}
