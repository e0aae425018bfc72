/*
 * Static entry points for the user referral feature: they call use cases from BuzzLocker's lock
 * screen provider and turn the reactive results into plain listener callbacks. callReferral posts
 * a referral code for a device user, and callUser fetches that user's referral and reward state.
 * The Context overloads only look up the current user device id from BuzzScreen and delegate. The
 * referrer code is kept locally in PreferenceStore under PrefKey.REFERRER_CODE.
 */
package com.zenvitec.buzzscreen.sdk;

import android.content.Context;

import com.zenvitec.buzzscreen.sdk.userreferral.domain.model.DeviceUser;
import com.zenvitec.buzzscreen.sdk.userreferral.domain.model.RewardConfig;
import com.zenvitec.buzzscreen.sdk.userreferral.domain.model.User;
import com.zenvitec.locker.BuzzLocker;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.IOException;

public class ReferralHelper {
    public interface ReferralResponseListener {
        void onSuccess();
        void onFail();
        void onNetworkError(String message);
    }
    public interface UserResponseListener {
        void onSuccess(boolean campaignActive, String referralCode, int rewardAmount, boolean canRegister, boolean ended);
        void onNetworkError(String message);
    }

    /**
     * The context argument is unused; the device id is read from BuzzScreen's current user profile
     * before delegating.
     */
    @Deprecated
    public static void callReferral(Context context, String referral, final ReferralResponseListener listener) {
        callReferral(BuzzScreen.getInstance().getUserProfile().getUserDeviceId(), referral, listener);
    }

    @Deprecated
    public static void callUser(Context context, final UserResponseListener listener) {
        callUser(BuzzScreen.getInstance().getUserProfile().getUserDeviceId(), listener);
    }

    /**
     * Returns an empty string, not null, when no code has been saved.
     */
    public static String getReferrerCode() {
        return BuzzScreen.getInstance().getPreferenceStore().getString(PrefKey.REFERRER_CODE, "");
    }

    /**
     * context is ignored; the write goes through PreferenceStore.putString and is therefore
     * applied asynchronously.
     */
    public static void updateReferrerCode(Context context, String referrerCode) {
        BuzzScreen.getInstance().getPreferenceStore().putString(PrefKey.REFERRER_CODE, referrerCode);
    }

    public static void callReferral(int userDeviceId, String referral, final ReferralResponseListener listener) {
        // A null listener fails fast here, before any request starts.
        if(listener == null) throw new RuntimeException("[callReferral] listener cannot be null");

        // This code sets no scheduler, so listener methods run on whichever thread the use case's
        // stream signals on.
        BuzzLocker.getInstance().getLockScreenProvider().getPostUserReferralUseCase().execute(userDeviceId, referral).subscribe(new Action() {
            @Override
            public void run() throws Exception {
                listener.onSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Only IOException counts as a network error; every other failure goes to onFail,
                // which carries no message.
                if(throwable instanceof IOException) {
                    listener.onNetworkError(throwable.getMessage());
                } else {
                    listener.onFail();
                }
            }
        });
    }

    public static void callUser(int userDeviceId, final UserResponseListener listener) {
        if(listener == null) throw new RuntimeException("[callUser] listener cannot be null");

        // Unlike callReferral, every error here, whether IO or not, is sent to onNetworkError.
        BuzzLocker.getInstance().getLockScreenProvider().getUserUserCase.execute(userDeviceId).subscribe(new Consumer<User>() {
            @Override
            public void accept(User user) throws Exception {
                DeviceUser deviceUser = user.getDeviceUser();
                RewardConfig rewardConfig = user.getRewardConfig();
                // canRegister is true only when the device user has no referrer yet (referrer id is not positive).
                Boolean able = deviceUser.getReferrerId() <= 0;
                // Arguments follow UserResponseListener.onSuccess in order: enabled flag as
                // campaignActive, the device user's own code as referralCode, the reward amount,
                // the derived canRegister, then the ended flag. Example: referrer id 0 gives
                // canRegister true; referrer id 17 gives false.
                listener.onSuccess(rewardConfig.getEnabled(), deviceUser.getCode(), rewardConfig.getAmount(), able, rewardConfig.getEnded());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                listener.onNetworkError(throwable.getMessage());
            }
        });
    }
}
