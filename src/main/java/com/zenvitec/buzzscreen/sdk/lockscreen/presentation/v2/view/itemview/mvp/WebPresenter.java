/*
 * Runs one lock-screen web ad item. loadCampaign takes a web creative, activate loads its HTML
 * into the view, and deactivate clears the page unless a landing is in progress. landing passes
 * the creative's click URL through the direct-click helper with the current session. It then opens
 * the result in an in-app overlay or an external browser, depending on the creative's landing
 * type. Without a click URL it simulates a click inside the web view instead.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.itemview.mvp;

import com.zenvitec.buzzcore.model.creative.CreativeJS;
import com.zenvitec.buzzcore.model.creative.CreativeWeb;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.DirectClickHelper;
import com.zenvitec.buzzscreen.sdk.model.landing.LandingManager;
import com.zenvitec.buzzscreen.sdk.model.screen.ScreenManager;
import com.zenvitec.buzzscreen.sdk.model.session.RollingSessionManager;
import com.zenvitec.locker.BuzzLocker;
import com.zenvitec.locker.LandingHelper;

public class WebPresenter extends CampaignPresenter<CampaignItemContract.WebAdView> implements CampaignItemContract.WebAdPresenter {
    private CreativeWeb creative;
    private final LandingManager landingManager;

    public WebPresenter(CampaignItemContract.WebAdView view, Campaign campaign, RollingSessionManager rollingSessionManager, ScreenManager screenManager, LandingManager landingManager) {
        super(view, campaign, rollingSessionManager, screenManager);

        this.landingManager = landingManager;
    }

    private void landingWithOverlay(String targetUrl, Campaign campaign) {
        view.startOverlayActivity(targetUrl, campaign);
    }

    @Override public void activate() {
        super.activate();
        if (creative != null) {
            view.loadWeb(creative.getHtml());
        }
    }

    @Override public void deactivate() {
        super.deactivate();
        // While a landing is in progress the page stays loaded. Otherwise loading null clears it.
        if (!landingManager.isLanding()) {
            view.loadWeb(null);
        }
    }

    @Override public void landing(Campaign campaign) {
        // Without a web creative there is nothing to land on.
        if (creative == null) {
            return;
        }
        String clickUrl = creative.getClickUrl();
        if (!StringUtils.isEmpty(clickUrl)) {
            String processedUrl = DirectClickHelper.getClickUrl(clickUrl, campaign, rollingSessionManager.getCurrentSession());
            // Only the exact string "overlay" selects the overlay. Null or any other value lands
            // externally.
            if ("overlay".equals(creative.getLandingType())) {
                landingWithOverlay(processedUrl, campaign);
            } else {
                landingDirectly(processedUrl, campaign);
            }
        } else {
            simulateWebClick();
        }
    }

    @Override public void landingDirectly(String url, Campaign campaign) {
        BuzzLocker.getInstance().landingToExternal(url, campaign.getPreferredBrowser());
    }

    @Override public void loadCampaign() {
        creative = campaign.getCreative() instanceof CreativeWeb ? (CreativeWeb) campaign.getCreative() : null;
        if (creative != null) {
            view.dispatchView(campaign, creative, position == 0);
        }
    }

    /**
     * For JS creatives, the simulating flag is set before the landing request. It is cleared only
     * inside the callback, after the web view has been clicked.
     */
    private void simulateWebClick() {
        if (creative instanceof CreativeJS) {
            ((CreativeJS) creative).setClickSimulating(true);
        }

        BuzzLocker.getInstance().landing(new LandingHelper.LandingInterface() {
            @Override
            public void landing() {
                view.clickWebView();

                if (creative instanceof CreativeJS) {
                    ((CreativeJS) creative).setClickSimulating(false);
                }
            }
        });
    }
}
