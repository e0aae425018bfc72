package com.zenvitec.buzzad.benefit.presentation.common

import android.content.Context
import android.net.Uri
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.config.ConfigurableFeature
import com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher
import com.zenvitec.buzzad.benefit.core.ad.ClickUrlBuilder
import com.zenvitec.buzzad.benefit.core.ad.ImpressionUrlBuilder
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardError
import com.zenvitec.buzzad.benefit.core.extauth.ExtauthProviderConfig
import com.zenvitec.buzzad.benefit.presentation.LaunchInfo
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.NativeCampaign
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.click.ClickCommandFactory
import com.zenvitec.buzzad.benefit.presentation.click.ContinueListener
import com.zenvitec.buzzad.benefit.presentation.click.DefaultClickCommandFactory
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.reward.RewardEventListener
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import org.json.JSONObject

/**
 * What a shown campaign does: impressions, click beacons, and the click that lands on the
 * campaign's page and then asks for its reward.
 */
class CampaignInteractor(
    private val context: Context,
    private val sessionId: String?,
    private val campaignEventDispatcher: CampaignEventDispatcher,
    private val launcher: Launcher?
) {
    constructor(context: Context, campaignEventDispatcher: CampaignEventDispatcher, launcher: Launcher?) :
        this(context, null, campaignEventDispatcher, launcher)

    fun impress(impressionUrls: List<String>) {
        impressionUrls.forEach {
            campaignEventDispatcher.requestImpression(ImpressionUrlBuilder.Builder(it).sessionId(sessionId).build())
        }
    }

    fun callClickBeacons(clickBeacons: List<String>) {
        clickBeacons.forEach { campaignEventDispatcher.requestClickBeacon(it) }
    }

    /**
     * Runs the configured click command; the click goes on (listener) only if the command lets it.
     */
    fun click(campaign: NativeCampaign?, listener: ContinueListener) {
        val factory: ClickCommandFactory = BuzzAdBenefitBase.instance?.config
            ?.getFeatureConfig(ConfigurableFeature.EXTAUTH_PROVIDER, ExtauthProviderConfig::class.java)
            ?.feedOpenClickCommandFactory ?: DefaultClickCommandFactory()
        factory.with(context, campaign?.id?.toString()).getClickCommand {
            campaign?.let {
                it.markAsClicked()
                callClickBeacons(it.clickBeacons)
            }
            listener.onContinue()
        }.execute()
    }

    /**
     * Opens the campaign's landing page; once landed, a click-rewarded ad asks for its reward,
     * an action ad is checked for the advertiser's conversion instead.
     */
    fun land(campaign: NativeCampaign, rewardEventListener: RewardEventListener?) {
        val core = BuzzAdBenefitBase.getInstance().core
        val profile = core.userProfile
        val launchInfo = when (campaign) {
            is NativeAd -> {
                val ad = campaign.ad
                val url = ClickUrlBuilder(ad.clickUrl ?: return)
                    .campaignExtra(JSONObject(ad.extra as Map<*, *>).toString())
                    .campaignPayload(ad.payload)
                    .packageName(context.packageName)
                    .unitDeviceToken(profile?.userId)
                    .deviceId(profile?.userDeviceId ?: 0)
                    .build()
                LaunchInfo.Builder(Uri.parse(url)).unitId(campaign.unitId).ad(ad).build()
            }
            is NativeArticle -> LaunchInfo.Builder(Uri.parse(campaign.article.clickUrl ?: return))
                .unitId(campaign.unitId).article(campaign.article).build()
            else -> return
        }
        rewardEventListener?.onClicked()
        (launcher ?: BuzzAdBenefitBase.getInstance().launcher).launch(context, launchInfo, object : Launcher.LauncherEventListener {
            override fun onLandingSucceeded(view: Launcher, launchInfo: LaunchInfo) {
                requestReward(campaign, rewardEventListener)
            }

            override fun onLandingFailed(view: Launcher, launchInfo: LaunchInfo, error: Launcher.Status) {
                rewardEventListener?.onFailure(RewardResult.BROWSER_NOT_LAUNCHED)
            }

            override fun onOtherAppLaunched(view: Launcher, launchInfo: LaunchInfo) {
                requestReward(campaign, rewardEventListener)
            }
        })
    }

    private fun requestReward(campaign: NativeCampaign, rewardEventListener: RewardEventListener?) {
        val nativeAd = campaign as? NativeAd ?: return
        val ad = nativeAd.ad
        if (nativeAd.isParticipated || ad.reward <= 0) return
        val profile = BuzzAdBenefitBase.getInstance().core.userProfile
        val listener = object : CampaignEventDispatcher.RewardListener {
            override fun onSuccess() {
                nativeAd.markAsParticipated()
                rewardEventListener?.onSuccess()
            }

            override fun onFailure(error: RewardError) {
                if (error.errorType == RewardError.ErrorType.ALREADY_PARTICIPATED) {
                    nativeAd.markAsParticipated()
                }
                rewardEventListener?.onFailure(RewardResult.getNativeAdRewardResultFromException(error))
            }
        }
        rewardEventListener?.onRequested()
        if (ad.isActionType) {
            campaignEventDispatcher.requestConversionCheck(nativeAd.unitId, ad, profile, listener)
        } else {
            campaignEventDispatcher.requestReward(nativeAd.unitId, ad, profile, 0, listener)
        }
    }
}
