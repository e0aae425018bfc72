/*
 * Grants impression rewards. requestReward sends a post reward request built by
 * PostRewardParamsBuilder without waiting for its result, then applies the landing reward locally
 * and relays the outcome to the caller's listener. Local crediting depends only on network
 * connectivity and on the campaign having positive landing points, so the server response has no
 * effect on what the listener receives.
 */
package com.zenvitec.buzzscreen.sdk.reward;

import android.content.Context;

import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.model.NetworkManager;
import com.zenvitec.buzzscreen.sdk.reward.domain.PostRewardUseCase;
import com.zenvitec.buzzscreen.sdk.reward.domain.model.PostRewardParams;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.BuzzLockerManager;

public class RewardManager {
    private final NetworkManager networkManager;
    private final RewardInternalManager rewardInternalManager;
    private final PostRewardUseCase postRewardUseCase;
    private final PostRewardParamsBuilder postRewardParamsBuilder;

    public interface RewardResponseListener {
        void onReceived(long campaignId, int received);

        void onError();
    }

    public RewardManager(Context context, NetworkManager networkManager, RewardInternalManager rewardInternalManager, PostRewardUseCase postRewardUseCase, PostRewardParamsBuilder postRewardParamsBuilder) {
        context.getApplicationContext();
        this.networkManager = networkManager;
        this.rewardInternalManager = rewardInternalManager;
        this.postRewardUseCase = postRewardUseCase;
        this.postRewardParamsBuilder = postRewardParamsBuilder;
    }

    public void proceedLandingReward(final Campaign campaign, final BuzzLockerManager.OnPointListener onPointListener) {
        BuzzLog.d("RewardManager", "proceedLandingReward");
        if (campaign == null) return;

        // With 0 or fewer points nothing is recorded and neither callback fires.
        int point = campaign.getLandingPointsWithoutActionPoints();
        if (point > 0) {
            // Without a connection the reward is not recorded, so the campaign stays eligible for
            // a later attempt.
            if (networkManager.isNetworkConnected()) {
                rewardInternalManager.rewardReceived(campaign.getId());
                if (onPointListener != null) {
                    onPointListener.onReceived(point);
                }
            } else {
                BuzzLog.d("RewardManager", "[landing] network is not connected.");
                if (onPointListener != null) {
                    onPointListener.onError();
                }
            }
        }
    }

    public void requestReward(String actionName, final Campaign campaign, final RewardResponseListener rewardListener) {
        PostRewardParams postRewardParams = postRewardParamsBuilder.build(actionName, campaign, PostRewardParamsBuilder.RewardType.Impression.getType(), 0);
        // The result of the post is not observed, and the local crediting below runs regardless of
        // it.
        postRewardUseCase.execute(postRewardParams).subscribe();

        // The adapter turns point callbacks into campaign-id callbacks. A null campaign returns
        // early inside proceedLandingReward, so in that case no callback reaches rewardListener.
        proceedLandingReward(campaign, new BuzzLockerManager.OnPointListener() {
            @Override
            public void onReceived(int received) {
                if (rewardListener != null) {
                    rewardListener.onReceived(campaign.getId(), received);
                }
            }

            @Override
            public void onError() {
                if (rewardListener != null) {
                    rewardListener.onError();
                }

            }
        });

    }
}
