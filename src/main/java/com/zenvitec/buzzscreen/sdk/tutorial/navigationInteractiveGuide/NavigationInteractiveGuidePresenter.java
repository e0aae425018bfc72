/*
 * Runs a five-state navigation tutorial (first screen, contents, landing, unlock, done) over
 * NavigationInteractiveGuideState, resuming from the step saved in the preference helper. Swipe,
 * landing and unlock callbacks each move the state forward only from their own step, record
 * progress through markStepDone and redraw with showCurrentStep. The next button lets the user
 * skip a step. complete hides the unlock guide, removes the view, saves the completed flag and
 * notifies the listener. The locker view, image click, close button and promotion methods here
 * have empty bodies.
 */
package com.zenvitec.buzzscreen.sdk.tutorial.navigationInteractiveGuide;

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

public class NavigationInteractiveGuidePresenter implements BaseInteractiveGuideContract.Presenter,
        LockerInteractiveGuideContract.Presenter {
    public static final String TAG = "NavigationInteractiveGuidePresenter";

    private BaseInteractiveGuideContract.View baseView;
    private LockerInteractiveGuidePreferenceHelper preferenceHelper;
    private LockerInteractiveGuideListener listener;
    private NavigationInteractiveGuideState state;
    private List<InteractiveGuideAnimationType> animationTypes;

    public NavigationInteractiveGuidePresenter(LockerInteractiveGuidePreferenceHelper preferenceHelper, List<InteractiveGuideAnimationType> animationTypes) {
        this.preferenceHelper = preferenceHelper;
        // Saved steps resume in pairs: 0 or 1 starts at Landing, 2 or 3 at Unlock, 4 at Done, and
        // any other value at FirstScreen.
        this.state = resolveStartState(NavigationInteractiveGuideState.valueOf(preferenceHelper.getStep()));
        this.animationTypes = animationTypes;
    }

    @Override
    public void imageClicked() {

    }

    @Override
    public void setView(BaseInteractiveGuideContract.View view) {
        this.baseView = view;
    }

    @Override
    public void setView(LockerInteractiveGuideContract.View view) {

    }

    @Override
    public void setListener(LockerInteractiveGuideListener listener) {
        this.listener = listener;
    }

    @Override
    public void fetchPromotion() {

    }

    @Override
    public InteractiveGuideAnimationType getHandAnimationType(int pos) {
        return this.animationTypes.get(pos);
    }

    @Override
    public void closeButtonClicked() {

    }

    @Override
    public void nextButtonClicked() {
        // The current step is marked done before the switch, in every state including None and
        // Done.
        markStepDone(state.getValue());
        switch (state) {
            case None:
                // None moves to FirstScreen without redrawing.
                state = state.nextState();
                break;
            case FirstScreen:
                // The swipe steps only ask the view to navigate; the state changes later through
                // onContentSelected or onFirstScreenSelected.
                baseView.goToContents();

                trackTutorialEvent("swipe_up", buildResultMap("skip"));
                break;
            case Contents:
                baseView.goToFirstScreen();

                trackTutorialEvent("swipe_down", buildResultMap("skip"));
                break;
            case Landing:
                // Skipping Landing goes straight to Unlock, whose display also shows the unlock
                // guide.
                state = state.nextState();
                showCurrentStep();

                trackTutorialEvent("landing", buildResultMap("skip"));
                break;
            case Unlock:
            case Done:
                // Unlock becomes Done and Done stays Done, then the guide completes.
                state = state.nextState();
                complete();
                break;
            default:
                break;
        }
    }

    @Override
    public void showCurrentStep() {
        // Done draws no step, and Unlock also shows the unlock guide. The step event is still
        // tracked in every state, for example step5 for Done.
        if (state != null && state != NavigationInteractiveGuideState.Done) {
            baseView.showStep(state.getValue());
        }
        if (state == NavigationInteractiveGuideState.Unlock) {
            baseView.showUnlockGuide();
        }
        trackTutorialEvent("step" + (state.getValue() + 1), null);
    }

    @Override
    public void updateAndShowStep() {
        showCurrentStep();
    }

    @Override
    public boolean shouldConsumeLanding() {
        // Landing events are always consumed by this guide.
        return true;
    }

    @Override
    public boolean shouldConsumeUnlock() {
        // Unlock events are never consumed by this guide.
        return false;
    }

    @Override
    public void onLanding(boolean shouldClose) {
        // Only at Landing does a landing mark the step, track it as step 3 and move to Unlock.
        if (state == NavigationInteractiveGuideState.Landing) {
            markStepDone(state.getValue());
            trackTutorialEvent("landing", buildEventParams("action", state.getValue() + 1));

            this.state = state.nextState();
            showCurrentStep();
        }
    }

    @Override
    public void onUnlock() {
        // Tracked on every call. The guide completes only at Unlock or Done, and the state itself
        // is not advanced.
        trackTutorialEvent("unlock", buildEventParams("action", state.getValue() + 1));

        if (state == NavigationInteractiveGuideState.Unlock || state == NavigationInteractiveGuideState.Done) {
            markStepDone(state.getValue());
            complete();
        }
    }

    @Override
    public void onContentSelected() {
        if (state == NavigationInteractiveGuideState.FirstScreen) {
            markStepDone(state.getValue());
            trackTutorialEvent("swipe_up", buildResultMap("action"));

            this.state = state.nextState();
            showCurrentStep();
        }
    }

    @Override
    public void onFirstScreenSelected() {
        // Returning to the first screen from Contents moves on to Landing. The swipe_down event is
        // sent after the new step is shown.
        if (state == NavigationInteractiveGuideState.Contents) {
            markStepDone(state.getValue());
            this.state = state.nextState();
            showCurrentStep();

            trackTutorialEvent("swipe_down", buildResultMap("action"));
        }
    }


    @Override
    public void complete() {
        baseView.hideUnlockGuide();
        baseView.removeGuideView();
        // Completion is saved after the view is removed and before the listener is told.
        preferenceHelper.setCompleted(true);
        if (listener != null) {
            listener.onInteractiveGuideComplete();
        }

    }

    @Override
    public void recordStart() {
        // Stamps the start hour only when starting at FirstScreen with no hour stored yet, so a
        // resumed guide keeps its first time.
        if (state == NavigationInteractiveGuideState.FirstScreen && preferenceHelper.getStartedAtInHour() == 0) {
            preferenceHelper.setStartedAtInHour();
        }
    }

    @Override
    public void onLandingClosed() {

    }

    private void markStepDone(int state) {
        // Saves the step only if it exceeds the stored one. The listener is notified on every
        // call.
        if (state > preferenceHelper.getStep()) {
            preferenceHelper.setStep(state);
        }
        if (listener != null) {
            listener.onInteractiveGuideStepDone(state);
        }
    }

    private NavigationInteractiveGuideState resolveStartState(NavigationInteractiveGuideState state) {
        switch (state) {
            case FirstScreen:
            case Contents:
                return NavigationInteractiveGuideState.Landing;
            case Landing:
            case Unlock:
                return NavigationInteractiveGuideState.Unlock;
            case Done:
                return NavigationInteractiveGuideState.Done;
            default:
                return NavigationInteractiveGuideState.FirstScreen;
        }
    }

    void trackTutorialEvent(String action, Map<String, Object> params) {
        LockerEventTracker.trackEvent(EventType.TUTORIAL, action, params);
    }

    private Map<String, Object> buildResultMap(String result) {
        // Passes step 0, which buildEventParams drops because only positive steps are added,
        // leaving just result.
        return buildEventParams(result, 0);
    }

    private Map<String, Object> buildEventParams(String result, int step) {
        Map<String, Object> eventParams = new HashMap<>();
        if (result != null) {
            eventParams.put("result", result);
        }
        if (step > 0) {
            eventParams.put("step", step);
        }
        return eventParams;
    }
}
