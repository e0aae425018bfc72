package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.itemview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zenvitec.buzzscreen.sdk.Campaign;

/**
 * The base of a V3 campaign page: it tells its presenter when it is shown, hidden, activated or
 * destroyed, and the lock screen (its interactor) when the campaign was seen.
 */
public abstract class CampaignView<T> extends FrameLayout {

    /** What a page tells the lock screen. */
    public interface Interactor {
        void onImpression(Campaign campaign);
    }

    protected final Context context;
    /** The lock screen activity the page lives in (null when built on a plain context). */
    protected final Activity activity;
    protected final Interactor interactor;
    protected T presenter;
    protected Campaign campaign;

    public CampaignView(Context context, Interactor interactor) {
        super(context);
        this.context = context;
        this.activity = findActivity(context);
        this.interactor = interactor;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setPresenter(T presenter) {
        this.presenter = presenter;
    }

    public void setCampaign(Campaign campaign) {
        this.campaign = campaign;
    }

    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /** The page came into sight (RollingImpressionTracker calls this once per campaign). */
    public void onImpression() {
        if (interactor != null && campaign != null) {
            interactor.onImpression(campaign);
        }
    }

    public void onActivate() {
    }

    public void onShow() {
    }

    public void onUnShow() {
    }

    public void onDestroy() {
    }

    /** The user asked to land on the campaign from this page. */
    public abstract void onLanding(Campaign campaign);
}
