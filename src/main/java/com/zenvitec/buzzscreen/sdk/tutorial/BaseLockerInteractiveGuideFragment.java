/*
 * Base lockscreen fragment that plays the view role of the interactive-guide contract. User events
 * such as unlock, landing and page selection are forwarded to the presenter, and the presenter's
 * commands are turned into interactor calls that select pages, attach or detach the guide, unlock
 * and open landings. The presenter comes from the host activity unless setPresenter ran first, and
 * setPresenter registers this fragment back as its view. The interactor must be supplied through
 * setInteractor; most commands skip quietly while it is null.
 */
package com.zenvitec.buzzscreen.sdk.tutorial;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenvitec.LockerDependencyInjection;
import com.zenvitec.buzzscreen.sdk.cardview.LockCardViewFragment;

import java.util.List;

public abstract class BaseLockerInteractiveGuideFragment extends Fragment implements BaseInteractiveGuideContract.View {
    public static final String TAG = "BaseLockerInteractiveGuideFragment";

    private BaseInteractiveGuideContract.Presenter presenter;
    private BaseInteractiveGuideContract.Interactor interactor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();

        // A presenter set before onCreate takes precedence; otherwise a host implementing
        // LockerDependencyInjection supplies it. The presenter must be bound by the next line.
        if (presenter == null && activity instanceof LockerDependencyInjection) {
            setPresenter(((LockerDependencyInjection) activity).getBaseInteractiveGuidePresenter());
        }

        presenter.recordStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluates the step on every resume, so the guide catches up after the lockscreen was
        // left and reopened.
        presenter.updateAndShowStep();
    }

    boolean isAttachedAndVisible() {
        // Fragment.isVisible is true only when the fragment is added, not hidden, and its view is
        // attached and visible.
        return getActivity() != null && isVisible();
    }

    public void setInteractor(BaseInteractiveGuideContract.Interactor interactor) {
        this.interactor = interactor;
    }

    public void setPresenter(BaseInteractiveGuideContract.Presenter presenter) {
        this.presenter = presenter;
        // Links both directions so the presenter's commands reach this fragment.
        presenter.setView(this);
    }

    protected BaseInteractiveGuideContract.Presenter getPresenter() {
        return this.presenter;
    }

    public void onUnlock() {
        presenter.onUnlock();
    }

    public void onLanding(boolean isLocked) {
        presenter.onLanding(isLocked);
    }

    public void onLandingClosed() {
        presenter.onLandingClosed();
    }

    public void onFirstScreenSelected() {
        presenter.onFirstScreenSelected();
    }

    public void onContentSelected() {
        presenter.onContentSelected();
    }

    protected void proceedToNextStep() {
        presenter.nextButtonClicked();
    }

    protected void close() {
        presenter.closeButtonClicked();
    }

    protected void completeInteractiveGuide() {
        presenter.complete();
    }

    /**
     * Intentionally empty; subclasses override it to render the step.
     */
    @Override
    public void showStep(int step) {

    }

    @Override
    public void goToFirstScreen() {
        if (interactor != null) {
            // Page index 0 is the first screen and 1 the content list, as in the contract's View
            // docs.
            interactor.selectPage(0);
        }
    }

    @Override
    public void goToContents() {
        if (interactor != null) {
            interactor.selectPage(1);
        }
    }

    @Override
    public void landing(String landingUrl) {
        // Unlike the other commands this one needs the interactor to be set already.
        interactor.landing(landingUrl);
    }

    @Override
    public boolean isLandingGoingOn() {
        // Needs an attached activity. Looks at the fragment just below the top: for [A,
        // LockCardViewFragment, guide] the size is 3, index 1 is checked and the result is true;
        // with zero or one fragment it is false.
        List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
        if (fragments.size() > 1) {
            Fragment upper2Adjacent = fragments.get(fragments.size() - 2);
            return upper2Adjacent instanceof LockCardViewFragment;
        }
        return false;
    }

    @Override
    public boolean tryConsumeUnlock() {
        // Visibility is checked only if the presenter wants the event; when false the caller
        // should handle the unlock itself.
        boolean consumed = presenter.shouldConsumeUnlock() && isAttachedAndVisible();

        if (consumed) {
            presenter.onUnlock();
        }

        return consumed;
    }

    @Override
    public boolean tryConsumeLanding(boolean isLocked) {
        // Same gate as tryConsumeUnlock, with the lock state passed through to the presenter.
        boolean consumed = presenter.shouldConsumeLanding() && isAttachedAndVisible();

        if (consumed) {
            presenter.onLanding(isLocked);
        }

        return consumed;
    }

    @Override
    public void ensureVisibility() {
        // Re-attaches the guide only when it is not currently shown, so repeated calls do not add
        // it twice.
        if (!isAttachedAndVisible() && interactor != null) {
            interactor.attachToLockscreen(this);
        }
    }

    @Override
    public void removeGuideView() {
        if (interactor != null) {
            interactor.detachFromLockscreen(this);
        }
    }

    @Override
    public void showUnlockGuide() {
        // Requires the interactor; hideUnlockGuide reverses this preparation.
        interactor.prepareLockscreenForTutorial(TutorialStep.Unlock);
    }

    @Override
    public void hideUnlockGuide() {
        interactor.unprepareLockscreenForTutorial(TutorialStep.Unlock);
    }

    @Override
    public void unlock() {
        if (interactor != null) {
            interactor.unlock();
        }
    }

    @Override
    public void landing() {
        if (interactor != null) {
            // The lockscreen is prepared for the Landing step before the campaign opens;
            // dismissLanding undoes this in reverse, unpreparing first and then clearing.
            interactor.prepareLockscreenForTutorial(TutorialStep.Landing);
            interactor.landingCurrentCampaign();
        }
    }

    @Override
    public void dismissLanding() {
        if (interactor != null) {
            interactor.unprepareLockscreenForTutorial(TutorialStep.Landing);
            interactor.clearLockscreen();
        }
    }
}
