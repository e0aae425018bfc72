/*
 * Stand-in for the Mezzo "AdMan" ad SDK (com.velviria), which no registry serves and whose first
 * commit holds only MZWebview. An ad service is not rebuilt: this plain stand-in has only the members
 * that the app and MZWebview call.
 */
package com.velviria.man;

public interface AdListener {
    void onAdSuccessCode(Object adView, String id, String type, String status, String jsonDataString);

    void onAdFailCode(Object adView, String id, String type, String status, String jsonDataString);

    void onAdErrorCode(Object adView, String id, String type, String status, String jsonDataString);

    void onAdEvent(Object adView, String id, String type, String status, String jsonDataString);

    void onPermissionSetting(Object adView, String id);
}
