/*
 * Base class for presenters that turn one ad creative into an item view and handle clicks on it.
 * Subclasses build the view in getItemView, open the target in click, and report in canHandleClick
 * whether a click target exists. The base class holds the creative, an optional image loader that
 * a subclass sets, and two listeners. onActivate re-runs that loader. destroyItemView drops the
 * loader and both listeners, after which the screen-off and no-fill helpers do nothing.
 */
package com.zenvitec.locker;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.zenvitec.buzzcore.model.NofillListener;
import com.zenvitec.buzzcore.model.ScreenTurnOffEventListener;
import com.zenvitec.buzzcore.model.creative.Creative;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.model.session.RollingSession;
import com.zenvitec.lib.BuzzLog;

/**
 * T fixes the creative subtype, so each subclass can call that subtype's getters on the creative
 * field without casts.
 */
public abstract class CampaignPresenter<T extends Creative> {

    protected T creative;
    /**
     * Null until a subclass builds its view (ImagePresenter sets it in getItemView), and null
     * again after destroyItemView.
     */
    protected ScreenImageLoader screenImageLoader;

    protected NofillListener nofillListener;
    protected ScreenTurnOffEventListener screenTurnOffEventListener;

    public CampaignPresenter(T creative) {

        this.creative = creative;
        // These getters are read only while logging is enabled, so with logging off the
        // constructor just stores the creative.
        if (BuzzLog.isEnabled()) {
            BuzzLog.v("CampaignPresenter", "type:" + creative.getType());
            BuzzLog.v("CampaignPresenter", "adchoiceUrl:" + creative.getAdchoiceUrl());
            BuzzLog.v("CampaignPresenter", "cta:" + creative.getCallToAction());
            BuzzLog.v("CampaignPresenter", "landingType:" + creative.getLandingType());
            BuzzLog.v("CampaignPresenter", "clickUrl:" + creative.getClickUrl());
            BuzzLog.v("CampaignPresenter", "creativeString:" + creative.getCreativeString());
        }

    }

    /**
     * UI 로드를 위한 rendering을 수행한다.
     */
    public abstract View getItemView(Activity activity, Campaign item, boolean adaptive);

    /**
     * 클릭을 처리하는 action을 정의한다.
     */
    public abstract void click(Activity activity, Campaign item, RollingSession actionShortcut);

    /**
     * Reports whether click() has somewhere to go; ImagePresenter returns true only when the click
     * URL is non-empty.
     */
    public abstract boolean canHandleClick();

    void onPrepare() {
    }

    /**
     * Calls displayImage again on the loader that getItemView stored; it is skipped if no view was
     * built or destroyItemView already ran.
     */
    public void onActivate() {
        BuzzLog.d(getClass().getSimpleName(), "onActivate");

        if (screenImageLoader != null) {
            screenImageLoader.displayImage();
        }
    }

    /**
     * The base class only logs here; the screenOff flag is available for subclasses that override
     * this.
     */
    public void onDeactivate(boolean screenOff) {
        BuzzLog.d(getClass().getSimpleName(), "onDeactivate:" + screenOff);

    }

    public void impression() {
    }

    /**
     * Clears references only and leaves the views alone; after this, cancelScreenTurnOff,
     * requestScreenTurnOff and notifyNoFill become no-ops.
     */
    public void destroyItemView() {
        screenImageLoader = null;
        nofillListener = null;
        screenTurnOffEventListener = null;
    }

    /**
     * Returns null when the URL is empty or BuzzLocker has no adchoice image (resource id 0), so
     * callers must accept null; ImagePresenter.generate then adds no icon.
     */
    View createAdchoiceView(final Activity activity, final Campaign campaign, final String adchoiceUrl) {

        if (StringUtils.isEmpty(adchoiceUrl))
            return null;

        int adChoiceResourceId = BuzzLocker.getInstance().getImageResourceOnAdchoice();
        if (adChoiceResourceId == 0) {
            return null;
        }

        ImageView result = new ImageView(activity);
        result.setImageResource(adChoiceResourceId);
        result.setBackgroundColor(Color.parseColor("#E3E4E4"));
        result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap opens the adchoice URL outside the app, in the campaign's preferred
                // browser.
                BuzzLocker.getInstance().landingToExternal(adchoiceUrl, campaign.getPreferredBrowser());
            }
        });
        return result;

    }

    public void setNofillListener(NofillListener nofillListener) {
        this.nofillListener = nofillListener;
    }

    public void setScreenTurnOffEventListener(ScreenTurnOffEventListener screenTurnOffEventListener) {
        this.screenTurnOffEventListener = screenTurnOffEventListener;
    }

    void cancelScreenTurnOff() {
        if (screenTurnOffEventListener != null) screenTurnOffEventListener.cancel();
    }

    void requestScreenTurnOff() {
        if (screenTurnOffEventListener != null) screenTurnOffEventListener.request();
    }

    /**
     * Delivers on the UI thread; the listener is checked again inside run() because
     * destroyItemView may null it between posting and running.
     */
    void notifyNoFill(Activity activity, final long timeMillis) {
        if (nofillListener != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (nofillListener != null) nofillListener.onNoFill(timeMillis);
                }
            });
        }
    }

}
