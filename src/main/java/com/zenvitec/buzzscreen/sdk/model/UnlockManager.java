package com.zenvitec.buzzscreen.sdk.model;

import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.model.landing.KeyguardManager;
import com.zenvitec.buzzscreen.sdk.reward.RewardInternalManager;
import com.zenvitec.locker.BuzzLockerManager;
import com.zenvitec.locker.UnlockRequestManager;

/**
 * An unlock on a campaign: when it earns points now (and the device is online) the unlock is
 * reported to the server for them; then the keyguard goes and the lock screen closes.
 */
public class UnlockManager {
    public interface Interactor {
        void finishLocker();
    }

    private final KeyguardManager keyguardManager;
    private final RewardInternalManager rewardInternalManager;
    private final UnlockRequestManager unlockRequestManager;
    private final NetworkManager networkManager;
    private Interactor interactor;

    public UnlockManager(KeyguardManager keyguardManager, RewardInternalManager rewardInternalManager,
                         UnlockRequestManager unlockRequestManager, NetworkManager networkManager) {
        this.keyguardManager = keyguardManager;
        this.rewardInternalManager = rewardInternalManager;
        this.unlockRequestManager = unlockRequestManager;
        this.networkManager = networkManager;
    }

    public void setInteractor(Interactor interactor) {
        this.interactor = interactor;
    }

    public void unlock(Campaign campaign) {
        unlock(campaign, null);
    }

    public void unlock(Campaign campaign, BuzzLockerManager.OnPointListener listener) {
        if (campaign != null) {
            int reward = rewardInternalManager.getUnlockReward(campaign);
            if (reward > 0 && networkManager.isNetworkConnected()) {
                int baseReward = rewardInternalManager.getBaseReward(campaign);
                unlockRequestManager.requestUnlock(campaign, reward, baseReward, "unlock", listener);
                rewardInternalManager.rewardReceived(campaign.getId());
            }
        }
        keyguardManager.dismissKeyguard(new Runnable() {
            @Override
            public void run() {
                if (interactor != null) {
                    interactor.finishLocker();
                }
            }
        });
    }
}
