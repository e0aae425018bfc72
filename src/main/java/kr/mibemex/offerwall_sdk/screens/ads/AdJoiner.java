/*
 * Starts a user's participation in one ad and reports back when the user returns. join either
 * opens the ad's preset join URL directly, or asks the server for one with a POST to /sdk/ad/join.
 * The answer arrives on onIveApiSuccess or onIveApiFail, which record the join in the locally
 * saved join list and open the URL. Opening a URL sets joined. The host must forward its onResume
 * and onPause: returning then reports the rewarded flag to the listener, and leaving hides the
 * progress dialog.
 */
package kr.mibemex.offerwall_sdk.screens.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Calendar;

import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.ad.AdData2;
import kr.mibemex.offerwall_sdk.ad.AdJoinData;
import kr.mibemex.offerwall_sdk.ad.AdJoinList;
import kr.mibemex.offerwall_sdk.ad.UserInfo;
import kr.mibemex.offerwall_sdk.network.ApiBaseClient;
import kr.mibemex.offerwall_sdk.network.ApiRequest2;
import kr.mibemex.offerwall_sdk.network.ApiResponse2;
import kr.mibemex.offerwall_sdk.network.IveApiClient;
import kr.mibemex.offerwall_sdk.util.DeviceInfo;
import kr.mibemex.offerwall_sdk.util.DeviceUtils2;
import kr.mibemex.offerwall_sdk.util.DialogUtils2;
import kr.mibemex.offerwall_sdk.util.Logger;

public class AdJoiner implements ApiBaseClient.ApiResponseListener {

    /**
     * Must be able to start an activity without FLAG_ACTIVITY_NEW_TASK, such as an Activity,
     * because openUrl launches the view intent from it and the dialogs are shown on it.
     */
    private Context context;
    private AdData2 ad;
    private AdJoinListener listener;

    /**
     * Set only by openUrl and never cleared, so every later onResume reports to the listener
     * again.
     */
    private boolean joined = false;
    /**
     * Holds the server's answer from the last join request; it stays false when the ad's preset
     * join URL is opened without a server call.
     */
    private boolean rewarded = false;

    public AdJoiner(Context context, AdData2 ad) {
        this.context = context;
        this.ad = ad;
    }

    private void openUrl(String url) {
        Logger.debug("AdJoiner", url);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
        joined = true;
    }

    final void notifyJoined() {
        if (listener != null) {
            listener.onAdRemoved(ad);
        }
    }

    private void notifyRewarded() {
        if (listener != null) {
            listener.onAdStatusChanged(ad, rewarded);
        }
    }

    public void join() {
        // The emulator check runs first, so on an emulator neither the server nor the browser is
        // reached.
        if (DeviceUtils2.isEmulator(context)) {
            DialogUtils2.showAlert(context, R.string.kr_mibemex_offerwall_sdk_cannot_run_in_emulator, R.string.kr_mibemex_offerwall_sdk_ok);
            return;
        }

        String joinUrl = ad.getJoinUrl();
        if (TextUtils.isEmpty(joinUrl)) {
            // On success the progress dialog stays up until onPause hides it after the URL opens;
            // on failure onIveApiFail hides it.
            DialogUtils2.showProgress(context);
            // 서버에서 참여 URL 요청
            IveApiClient apiClient = new IveApiClient(context);
            ApiRequest2 req = new ApiRequest2.ApiRequestBuilder("/sdk/ad/join", ApiRequest2.HttpMethod.POST)
                    .param("appcode", UserInfo.getInstance().getAppCode(context))
                    .param("uid", UserInfo.getInstance().getUserId(context))
                    .param("ads_idx", ad.getIdx())
                    .param("dvc", UserInfo.getInstance().getTag())
                    .param("carrier", DeviceInfo.getCarrier(context))
                    .param("network", DeviceInfo.getNetworkType(context))
                    .build();
            apiClient.sendInBackground(req, this);

        } else {
            String packageName = ad.getPackageName();
            // A preset join URL is opened only if the ad's package is not already installed on the
            // device.
            if (DeviceInfo.isInstalled(context, packageName)) {
                DialogUtils2.showAlert(context, R.string.kr_mibemex_offerwall_sdk_alert_already_installed, R.string.kr_mibemex_offerwall_sdk_ok);
            } else {
                openUrl(joinUrl);
            }
        }
    }

    public void setListener(AdJoinListener listener) {
        this.listener = listener;
    }

    /**
     * Call from the host's onResume; once a URL has been opened, this passes the ad and the
     * rewarded flag to onAdStatusChanged.
     */
    public void onResume() {
        if (joined) {
            notifyRewarded();
        }
    }

    public void onPause() {
        if (joined) {
            DialogUtils2.hideProgress();
        }
    }

    @Override
    public void onIveApiFail(ApiRequest2 req, ApiResponse2 res) {
        DialogUtils2.hideProgress();

        if (res.hasResult()) {
            DismissListener dismissListener = null;
            // Only result code -104 on the join request is recorded locally as a completed join,
            // and only then does dismissing the error dialog go through DismissListener.
            if ("/sdk/ad/join".equals(req.getPath()) && "-104".equals(res.resultCode)) {
                // 결과 코드 -104: 참여 완료로 기록
                AdJoinList joinList = new AdJoinList();
                joinList.load(context);
                joinList.add(new AdJoinData(
                        ad.getIdx(),
                        ad.getName(),
                        ad.getPackageName(),
                        ad.getType(),
                        Calendar.getInstance().getTimeInMillis(),
                        AdJoinData.Status.COMPLETE_SUCCESS
                ));
                joinList.save(context);

                dismissListener = new DismissListener(this);
            }
            // The server's result code and message are shown as they came back.
            DialogUtils2.showErrorAlert(context, res.resultCode, res.resultMessage, R.string.kr_mibemex_offerwall_sdk_ok, dismissListener);
        } else {
            // A response with no readable result gets the generic server-error alert instead.
            DialogUtils2.showAlert(context, R.string.kr_mibemex_offerwall_sdk_alert_server_error, R.string.kr_mibemex_offerwall_sdk_ok);
        }
    }

    @Override
    public void onIveApiSuccess(ApiRequest2 req, ApiResponse2 res) {
        // Only responses for the join path are handled; any other path is ignored here.
        if ("/sdk/ad/join".equals(req.getPath())) {
            String url = res.getString("url");
            // Read before the URL check, so rewarded is updated even when no URL comes back.
            rewarded = res.getBoolean("rewarded");

            if (TextUtils.isEmpty(url)) {
                DialogUtils2.hideProgress();
                DialogUtils2.showError(context, null);
            } else {
                // If not yet rewarded, the ad is saved locally with status JOIN and the current
                // time. If rewarded, only its idx is passed to UserInfo.addPackage and the join
                // list is left alone.
                if (!rewarded) {
                    AdJoinList joinList = new AdJoinList();
                    joinList.load(context);

                    joinList.add(new AdJoinData(ad.getIdx(), ad.getName(), ad.getPackageName(), ad.getType(), Calendar.getInstance().getTimeInMillis(), AdJoinData.Status.JOIN));
                    joinList.save(context);
                } else {
                    UserInfo.getInstance().addPackage(ad.getIdx());
                }
                openUrl(url);
            }
        }
    }

    //---------------------------------------------------------------------------------------------
    // 참여확인 콜백
    //---------------------------------------------------------------------------------------------

    public interface AdJoinListener {
        void onAdRemoved(AdData2 ad);
        void onAdStatusChanged(AdData2 ad, boolean reward);
    }
}
