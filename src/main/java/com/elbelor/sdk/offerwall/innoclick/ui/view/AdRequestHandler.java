/*
 * Reacts to the outcome of an offer action for InnovalueAdListView. onResult either reopens the
 * offer detail or, depending on isNotInstalled, may launch the offer's app and send an
 * AdClickRequest. That request's reply comes back through the view's adListener into onSuccess or
 * onError. Both of those reload the list, and ListLoadHandler then hides the progress that
 * onResult showed. The handler works only through the view's package-private fields.
 */
package com.elbelor.sdk.offerwall.innoclick.ui.view;

import android.content.Intent;
import android.widget.Toast;

import com.elbelor.sdk.offerwall.innoclick.listener.ResultCallback;
import com.elbelor.sdk.offerwall.innoclick.logger.Logger;
import com.elbelor.sdk.offerwall.innoclick.network.AdClickRequest;
import com.elbelor.sdk.offerwall.innoclick.resource.LocalizedStrings;

class AdRequestHandler implements ResultCallback {
    final InnovalueAdListView adListView;

    AdRequestHandler(InnovalueAdListView adListView) {
        this.adListView = adListView;
    }

    @Override
    public void onSuccess(String adID) {
        Logger.info(InnovalueAdListView.TAG, "onLoadComplete()");
        Toast.makeText(adListView.context, LocalizedStrings.getLocalizedString(LocalizedStrings.accumulatedMessage,
                        adListView.userData.getUser().getLocaleCode()), Toast.LENGTH_LONG)
                .show();
        // Stored so that removeExcludedAd drops this ad once from the next loaded list; it is set
        // before loadAdList starts that reload.
        adListView.excludedId = adID;

        adListView.loadAdList();
        Logger.info(InnovalueAdListView.TAG,
                "getAdList() - reqListener - onLoadComplete");

        // The callback is optional; when it is null, nobody is told that the action finished.
        if (adListView.callback != null) {
            adListView.callback.onFinish();
        }
    }

    @Override
    public void onError(String errorCode) {
        Logger.info(InnovalueAdListView.TAG, "onLoadError()");
        // The raw error code is the toast text, not a localized message.
        Toast.makeText(adListView.context, errorCode, Toast.LENGTH_LONG).show();
        Logger.info(InnovalueAdListView.TAG,
                "getAdList() - reqListener - onLoadError");
        adListView.loadAdList();
    }

    @Override
    public void onResult(String excludeID, String pkgName, int position, boolean isTry) {
        Logger.info(InnovalueAdListView.TAG, "startADReq()");
        adListView.showProgress();

        // With isTry set, the tap goes straight back to the detail loader for the same position.
        if (isTry) {
            adListView.startTry2(position);
        } else {
            if (adListView.isNotInstalled(pkgName)) {
                // Launch type 1 opens the offer's app before the click is reported; any other
                // launch type only sends the report.
                if (adListView.adLoader.getFundData().getItem(position).getLaunchType() == 1) {
                    // getLaunchIntentForPackage returns null for a package with no launcher
                    // activity; then nothing is opened and only the click request is sent.
                    Intent launchIntent = adListView.context.getPackageManager().getLaunchIntentForPackage(pkgName);
                    if (launchIntent != null) {
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        adListView.context.startActivity(launchIntent);
                    }
                }
                adListView.adClickRequest = new AdClickRequest(adListView.context, excludeID, adListView.userData.getUser(), adListView.adListener);
                adListView.adClickRequest.send();
            } else {
                // When isNotInstalled is false, nothing is sent; the not-confirmed message is
                // shown and the detail is loaded again.
                Toast.makeText(adListView.context, LocalizedStrings.getLocalizedString(LocalizedStrings.accumulationNotConfirmedMessage,
                        adListView.userData.getUser().getLocaleCode()), Toast.LENGTH_LONG).show();
                adListView.startTry2(position);
            }
        }
    }
}
