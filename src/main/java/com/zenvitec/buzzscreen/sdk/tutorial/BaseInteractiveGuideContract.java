package com.zenvitec.buzzscreen.sdk.tutorial;

/**
 * Contract between the interactive guide fragment, its presenter and the lockscreen interactor.
 */
public interface BaseInteractiveGuideContract {
    interface View {
        /**
         * Shows the given step.
         *
         * @param step the step to show.
         */
        void showStep(int step);

        /**
         * Selects first screen page on view pager which has this fragment.
         */
        void goToFirstScreen();

        /**
         * Selects content list page on view pager which has this fragment.
         */
        void goToContents();

        void ensureVisibility();

        void removeGuideView();

        void showUnlockGuide();

        void hideUnlockGuide();

        void unlock();

        void landing();

        /**
         * Displays landing page for url
         *
         * @param landingUrl the landing url. Should not be null.
         */
        void landing(String landingUrl);

        void dismissLanding();

        boolean isLandingGoingOn();

        /**
         * Returns true when the guide handled the unlock itself, so the caller should skip its
         * normal unlock.
         */
        boolean tryConsumeUnlock();

        /**
         * Returns true when the guide handled the landing; isLocked is passed through to the
         * presenter.
         */
        boolean tryConsumeLanding(boolean isLocked);
    }

    interface Presenter {
        void setView(BaseInteractiveGuideContract.View view);

        void onUnlock();

        void onLanding(boolean isLocked);

        void onLandingClosed();

        void onFirstScreenSelected();

        void onContentSelected();

        void showCurrentStep();

        void updateAndShowStep();

        /**
         * Tells the view whether the current step wants to take over an unlock gesture.
         */
        boolean shouldConsumeUnlock();

        boolean shouldConsumeLanding();

        void nextButtonClicked();

        void closeButtonClicked();

        void complete();

        void recordStart();

        void setListener(LockerInteractiveGuideListener listener);
    }

    /**
     * Drives the lockscreen on the guide's behalf: page selection, unlock, landing and per-step
     * preparation.
     */
    interface Interactor {
        void attachToLockscreen(BaseInteractiveGuideContract.View view);

        void detachFromLockscreen(BaseInteractiveGuideContract.View view);

        void clearLockscreen();

        /**
         * Each prepare call for a step is expected to be paired with
         * unprepareLockscreenForTutorial for the same step.
         */
        void prepareLockscreenForTutorial(TutorialStep step);

        void unprepareLockscreenForTutorial(TutorialStep step);

        void selectPage(int index);

        void unlock();

        void landingCurrentCampaign();

        void landing(String landingUrl);
    }
}
