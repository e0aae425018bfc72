/*
 * Reports a lock-screen unlock for a campaign to the server and passes any reward back through a
 * listener. requestUnlock gathers user, device, app and campaign fields and derives a time slot
 * and a check value from them with BuzzUtils. It packs everything into UnlockParams, and
 * sendUnlockRequest enqueues the call asynchronously through the provider's HTTP client. The
 * listener gets onReceived only for a successful response with a positive reward, and onError only
 * when the call fails. An unsuccessful HTTP status, a null body or a zero reward produces no
 * callback at all.
 */
package com.zenvitec.locker;

import android.text.TextUtils;

import com.zenvitec.buzzcore.utils.BuzzUtils;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.UserProfile;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.model.UnlockParams;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.model.UnlockResponse;
import com.zenvitec.lib.BuzzLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnlockRequestManager {
    private void sendUnlockRequest(UnlockParams unlockParams,
                                          final BuzzLockerManager.OnPointListener listener) {
        BuzzLog.d("UnlockRequestManager", "[unlock] params:" + unlockParams.toString());
        Call<UnlockResponse> unlockCall = BuzzLocker.getInstance().getLockScreenProvider().getUnlockHttpClient()
                .requestUnlock(BuzzLocker.getInstance().getLockScreenProvider().getParamsBuilder().build(unlockParams));
        // Returns at once; the result arrives later in one of the two callbacks.
        unlockCall.enqueue(new Callback<UnlockResponse>() {
            @Override
            public void onResponse(Call<UnlockResponse> call, Response<UnlockResponse> response) {
                if (response!=null && response.isSuccessful()) {
                    UnlockResponse unlockResponse = response.body();

                    // Stays 0 when the body is null, so an empty successful reply is treated like
                    // no reward.
                    int reward = 0;

                    if (unlockResponse!=null) {
                        reward = unlockResponse.getRewardReceived();
                    }

                    BuzzLog.d("UnlockRequestManager", String.format("[unlock] success reward : %d", reward));

                    if (reward > 0 && listener != null) {
                        listener.onReceived(reward);
                    }
                }
            }

            @Override
            public void onFailure(Call<UnlockResponse> call, Throwable t) {
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    public void requestUnlock(Campaign campaign, int reward, int baseReward, String clickType, final BuzzLockerManager.OnPointListener listener) {
        final UserProfile userProfile = BuzzScreen.getInstance().getUserProfile();
        // The device id enters only the check value, as a decimal string (1234 becomes "1234").
        String userDeviceId = Integer.toString(userProfile.getUserDeviceId());
        String adid = BuzzScreen.getInstance().getAdvertisingIdManager().getAdid();
        String userId = userProfile.getUserId();
        String appKey = BuzzScreen.getInstance().getAppKey();
        String cId = Long.toString(campaign.getId());
        String cType = campaign.getType();
        String cName = campaign.getName();
        // The fallback name feeds both the check and the params, so the two stay consistent.
        if (TextUtils.isEmpty(cName)) {
            cName = "No Name";
        }
        String cOwnerId = campaign.getOwnerIdByString();
        String cIsMedia = campaign.getIsMediaByString();
        String cPayload = campaign.getPayload();

        // The same slot value goes into both the check and the params.
        int slot = BuzzUtils.getSlotTime(0);
        // The check covers these fields in this order; the payload and clickType are sent but not
        // included in it.
        String check = BuzzUtils.checkGenerate(userDeviceId, adid, userId, appKey, cId, cType, cName, cOwnerId, cIsMedia, slot, reward, baseReward);

        UnlockParams unlockParams = buildUnlockParams(reward, cId, cType, cName, cOwnerId, cIsMedia, cPayload, slot, baseReward, clickType, check);
        this.sendUnlockRequest(unlockParams, listener);
    }

    /**
     * Converts the numeric values to decimal strings and copies the rest unchanged (reward 10 and
     * slot 42 become "10" and "42"); the caller's baseReward arrives here as realReward.
     */
    private UnlockParams buildUnlockParams(int reward, String campaignId,
                                                                 String campaignType, String campaignName,
                                                                 String campaignOwnerId, String campaingIsMedia,
                                                                 String campaignPayload, int slot,
                                                                 int realReward, String clickType, String check) {
        UnlockParams unlockParams = new UnlockParams();
        unlockParams.setReward(Integer.toString(reward));
        unlockParams.setClickCampaignId(campaignId);
        unlockParams.setClickCampaignType(campaignType);
        unlockParams.setClickCampaignName(campaignName);
        unlockParams.setClickCampaignOwnerId(campaignOwnerId);
        unlockParams.setClickCampaignIsMedia(campaingIsMedia);
        unlockParams.setClickCampaignPayload(campaignPayload);
        unlockParams.setSlot(Integer.toString(slot));
        unlockParams.setBaseReward(Integer.toString(realReward));
        unlockParams.setClickType(clickType);
        unlockParams.setCheck(check);
        return unlockParams;
    }
}
