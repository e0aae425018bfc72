package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.itemview.mvp;

import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.model.screen.ScreenManager;
import com.zenvitec.buzzscreen.sdk.model.session.RollingSessionManager;

/**
 * The base of a V3 campaign page's presenter: its view, campaign and place in the rolling pages.
 */
public abstract class CampaignPresenter<T> implements CampaignItemContract.Presenter<T> {
    protected final T view;
    protected final Campaign campaign;
    protected final RollingSessionManager rollingSessionManager;
    protected final ScreenManager screenManager;
    protected int position;
    protected boolean active;
    /** Set once release() ran; callbacks arriving later leave the view alone. */
    protected boolean released;

    public CampaignPresenter(T view, Campaign campaign, RollingSessionManager rollingSessionManager, ScreenManager screenManager) {
        this.view = view;
        this.campaign = campaign;
        this.rollingSessionManager = rollingSessionManager;
        this.screenManager = screenManager;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Campaign getCampaign() {
        return campaign;
    }

    @Override
    public void init() {
    }

    @Override
    public void activate() {
        active = true;
    }

    @Override
    public void deactivate() {
        active = false;
    }

    @Override
    public void release() {
        active = false;
        released = true;
    }
}
