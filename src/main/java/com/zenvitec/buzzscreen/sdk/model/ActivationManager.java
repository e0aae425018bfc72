package com.zenvitec.buzzscreen.sdk.model;

import com.zenvitec.buzzcore.model.NofillListener;
import com.zenvitec.buzzcore.model.ScreenTurnOffEventListener;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.model.screen.ScreenTurnOffTimer;

/**
 * Turns a campaign's page on and off as the lock screen shows and hides it; a page with no ad to
 * show asks for its campaign to be removed, and a playing video keeps the screen from turning off.
 */
public class ActivationManager {
    public interface Interactor {
        void removeCampaign(long adId);
    }

    private final ScreenTurnOffTimer screenTurnOffTimer;
    private Interactor interactor;

    public ActivationManager(ScreenTurnOffTimer screenTurnOffTimer) {
        this.screenTurnOffTimer = screenTurnOffTimer;
    }

    public void setInteractor(Interactor interactor) {
        this.interactor = interactor;
    }

    public void init(final Campaign campaign) {
        campaign.getCampaignPresenter().setNofillListener(new NofillListener() {
            @Override
            public void onNoFill(long unitId) {
                if (interactor != null) {
                    interactor.removeCampaign(campaign.getId());
                }
            }
        });
        campaign.getCampaignPresenter().setScreenTurnOffEventListener(new ScreenTurnOffEventListener() {
            @Override
            public void request() {
                screenTurnOffTimer.setPreventTurnOff(false);
            }

            @Override
            public void cancel() {
                screenTurnOffTimer.setPreventTurnOff(true);
            }
        });
    }

    public void activateCampaign(Campaign campaign) {
        campaign.getCampaignPresenter().onActivate();
    }

    /** @param isLanding the lock screen is hidden because the user went to a landing page */
    public void deactivateCampaign(Campaign campaign, boolean isLanding) {
        campaign.getCampaignPresenter().onDeactivate(!isLanding);
    }
}
