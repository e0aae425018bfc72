/*
 * Sends API requests after making sure the client is set up. On the first send it builds a user
 * agent from the advertising id. While no "dvc" tag is stored in UserInfo, it logs in and copies
 * the tag, point and c_name from the reply into UserInfo. A request for the first page of the ad
 * list first refreshes the rewarded package list. UserInfo is the shared state that links these
 * steps, and every request after the login reads it.
 */
package kr.mibemex.offerwall_sdk.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import kr.mibemex.offerwall_sdk.ad.UserInfo;
import kr.mibemex.offerwall_sdk.util.AdIdProvider;
import kr.mibemex.offerwall_sdk.util.DeviceInfo;
import kr.mibemex.offerwall_sdk.util.Digest;
import kr.mibemex.offerwall_sdk.util.Logger;

public class IveApiClient extends ApiBaseClient {

    /**
     * Used to read the app code, user id and device ids that the request builders need.
     */
    private Context context;

    public IveApiClient(Context context) {
        this.context = context;
    }

    /**
     * Any failure is logged and swallowed, including a failed ad id lookup or an id too short for
     * buildUserAgent. The user agent then stays empty, so the next send tries again.
     */
    private void initUserAgent(Context context) {
        AdIdProvider adidProvider = new AdIdProvider();
        try {
            String adid = adidProvider.getAdInfo(context).getId();
            UserInfo.getInstance().setSegment(adid);
            String userAgent = buildUserAgent(adid);
            Logger.debug("IveApi", "userAgent = " + userAgent);
            setUserAgent(userAgent);
        } catch (Exception e) {
            Logger.error("IveApi", e.getMessage());
        }
    }

    /**
     * Successful responses go to ImmediateRequestTask and failed ones to DeferredRequestTask; both
     * are handed to post.
     */
    final void dispatch(ApiResponseListener listener, ApiRequest2 request, ApiResponse2 response) {
        Runnable task;
        if (response.isSuccess())
            task = new ImmediateRequestTask(this, listener, request, response);
        else
            task = new DeferredRequestTask(this, listener, request, response);
        post(task);
    }

    private int sumChars(String adid) {
        int sum = 0;
        for (int i = 0; i < adid.length(); i++)
            sum += (int) adid.charAt(i);
        return sum;
    }

    /**
     * The id is expected in the 36-character hyphenated form: the substrings skip offsets 8, 13,
     * 18 and 23. The characters S0, S6, S23 and S29 are put in their place and repeated at the
     * end. Worked fallback: the id "ab" sums to 97+98=195, giving "195", which is padded to
     * "1953"; that yields S0='1', S6='3', S23='5', S29='3'.
     */
    private String buildUserAgent(String adid) {
        String S0, S6, S23, S29;

        String S = null;
        try {
            S = Digest.hash(adid);
        } catch (NoSuchAlgorithmException e) {
            Logger.error("IveApi", e.getMessage());
            S = null;
        } catch (UnsupportedEncodingException e) {
            Logger.error("IveApi", e.getMessage());
            S = null;
        } finally {
            if (S == null)
                S = String.valueOf(sumChars(adid));
            // Pads with the current length so the index S.length()/2+1 is always in range: "7"
            // becomes "71", then "712", then "7123".
            while(S.length() < 4)
                S += S.length();
            S0 = String.valueOf(S.charAt(0));
            S6 = String.valueOf(S.charAt(S.length() - 1));
            S23 = String.valueOf(S.charAt(S.length() / 2));
            S29 = String.valueOf(S.charAt(S.length() / 2 + 1));
        }

        String ua = "";
        ua += adid.substring(0, 8);
        ua += S0;
        ua += adid.substring(9, 13);
        ua += S6;
        ua += adid.substring(14, 18);
        ua += S23;
        ua += adid.substring(19, 23);
        ua += S29;
        ua += adid.substring(24, 36);
        ua += S0;
        ua += S6;
        ua += S23;
        ua += S29;

        return Build.FINGERPRINT + "/" + ua;
    }

    private ApiRequest2 createLoginRequest() {
        return new ApiRequest2.ApiRequestBuilder("/sdk/media_user/login", ApiRequest2.HttpMethod.POST)
                .addParam("appcode", UserInfo.getInstance().getAppCode(context))
                .addParam("uid", UserInfo.getInstance().getUserId(context))
                .addParam("adid", UserInfo.getInstance().getSegment())
                .addParam("deviceid", DeviceInfo.getDeviceId(context))
                .addParam("androidid", DeviceInfo.getAndroidId(context))
                .addParam("brand", DeviceInfo.getBrand())
                .addParam("model", DeviceInfo.getModel())
                .addParam("os", DeviceInfo.getOsVersion())
                .build();
    }

    private ApiRequest2 createRewardedAdsRequest() {
        return new ApiRequest2.ApiRequestBuilder("/sdk/media_user/rewarded_ads", ApiRequest2.HttpMethod.GET)
                .addParam("appcode", UserInfo.getInstance().getAppCode(context))
                .addParam("dvc", UserInfo.getInstance().getTag())
                .addParam("uid", UserInfo.getInstance().getUserId(context))
                .build();
    }

    /**
     * The stored values are cleared before logging in, so a failed login leaves the tag empty and
     * the next send retries.
     */
    private ApiResponse2 loginAndSync() {
        UserInfo.getInstance().setTag("");
        UserInfo.getInstance().setTimestamp(0);
        UserInfo.getInstance().setPackageList("");

        ApiResponse2 response = super.send(createLoginRequest()); // login
        if (!response.isSuccess())
            return response;
        String dvc = response.getValue("dvc");
        UserInfo.getInstance().setTag(dvc);

        String point = response.getValue("point");
        // point must be a decimal integer string, because Long.parseLong throws otherwise.
        UserInfo.getInstance().setTimestamp(Long.parseLong(point));

        String cName = response.getValue("c_name");
        UserInfo.getInstance().setReferrer(cName);

        return response;
    }

    @Override
    public ApiResponse2 send(ApiRequest2 request) {
        // The user agent is set up lazily, so it is built once and rebuilt only while it is still
        // empty.
        if (TextUtils.isEmpty(getUserAgent()))
            initUserAgent(context);

        if (TextUtils.isEmpty(UserInfo.getInstance().getTag())) {
            ApiResponse2 login = loginAndSync();
            if (!"S".equals(login.resultCode))
                return login;
            // The request was built before the tag existed, so the fresh tag is added to it here.
            request.putParam("dvc", UserInfo.getInstance().getTag());
        }

        // refresh the rewarded ads list when the first page of the ad list is requested
        if ("/sdk/ad/list".equals(request.getPath()) &&
                "0".equals(request.getParam("offset"))) {
            // A failed refresh is ignored; the ad list request still goes out with the package
            // list it already had.
            ApiResponse2 response = super.send(createRewardedAdsRequest());
            if (response.isSuccess())
                UserInfo.getInstance().setPackageList(response.getValue("rewarded_ads"));
        }

        return super.send(request);
    }

    /**
     * Each call starts a new thread; BackgroundRequestTask receives the listener.
     */
    public void sendInBackground(final ApiRequest2 request, final ApiResponseListener listener){
        new Thread(new BackgroundRequestTask(this, request, listener)).start();
    }
}
