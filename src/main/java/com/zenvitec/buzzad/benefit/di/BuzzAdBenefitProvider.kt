/*
 * Holds the single root BuzzAdBenefitComponent and builds feature components from it: extauth,
 * feed, native and push. createBuzzAdBenefitComponent must be called first. Every other member
 * reads the lateinit buzzAdBenefitComponent and throws UninitializedPropertyAccessException until
 * it is set. The extauth and push components are created on first use and then reused. A new feed
 * component is built on every getFeedComponent call. Native components come from the root
 * component's factory on every call. No locking guards the cached fields.
 */
package com.zenvitec.buzzad.benefit.di

import android.content.Context

import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig
import com.zenvitec.buzzad.benefit.extauth.di.DaggerExtauthComponent
import com.zenvitec.buzzad.benefit.extauth.di.ExtauthComponent
import com.zenvitec.buzzad.benefit.extauth.di.ExtauthComponentProvider
import com.zenvitec.buzzad.benefit.presentation.di.NativeComponent
import com.zenvitec.buzzad.benefit.presentation.di.NativeComponentProvider
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.di.DaggerFeedComponent
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponent
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider
import com.zenvitec.buzzad.benefit.presentation.notification.di.PushComponent
import com.zenvitec.buzzad.benefit.presentation.notification.di.PushComponentProvider

class BuzzAdBenefitProvider :
        BuzzAdBenefitComponent.BuzzAdProvider,
        FeedComponentProvider,
        NativeComponentProvider,
        PushComponentProvider,
        ExtauthComponentProvider {
    /**
     * Stays null until pushComponent is first read, then holds that single instance.
     */
    private var cachedPushComponent: PushComponent? = null
    private var extauthComponent: ExtauthComponent? = null
    lateinit var buzzAdBenefitComponent: BuzzAdBenefitComponent

    override fun createBuzzAdBenefitComponent(
            context: Context,
            config: BuzzAdBenefitConfig
    ): BuzzAdBenefitComponent {
        // Only the first call builds the component. Later calls ignore their context and config
        // arguments and return the existing one, so the first config stays in effect.
        if (!::buzzAdBenefitComponent.isInitialized) {
            buzzAdBenefitComponent =
                    DaggerBuzzAdBenefitComponent.factory().create(context, config.appId, config)
        }
        return buzzAdBenefitComponent
    }

    // Needs createBuzzAdBenefitComponent to have been called first
    override fun getExtauthComponent(): ExtauthComponent {
        if (extauthComponent == null) {
            // Built from the root component's context, because this method takes no context
            // argument.
            extauthComponent =
                    DaggerExtauthComponent.factory().create(buzzAdBenefitComponent.context)
        }
        return extauthComponent as ExtauthComponent
    }

    override fun getFeedComponent(context: Context, unitId: String): FeedComponent {
        val buzzAdBenefitConfig = buzzAdBenefitComponent.buzzAdBenefitConfig
        // Falls back to a default FeedConfig built from context and unitId when the root config
        // returns null for this unit.
        val feedConfig = buzzAdBenefitConfig.getUnitConfig(unitId, FeedConfig::class.java)
                ?: FeedConfig.Builder(context, unitId).build()

        return DaggerFeedComponent.factory().create(
                context,
                buzzAdBenefitComponent.appId,
                unitId,
                feedConfig,
                buzzAdBenefitConfig,
                buzzAdBenefitComponent.privacyPolicyUseCase,
                buzzAdBenefitComponent.retrofit,
                buzzAdBenefitComponent.unitManager,
                buzzAdBenefitComponent.optInAndShowPopCommand,
                buzzAdBenefitComponent.authManager,
                buzzAdBenefitComponent.fetchCpsCategoryUseCase,
                buzzAdBenefitComponent.baseRewardUseCase,
                buzzAdBenefitComponent.pointManager,
                buzzAdBenefitComponent.buzzRoulette
        )
    }

    override fun getNativeComponent(unitId: String): NativeComponent {
        return buzzAdBenefitComponent.nativeComponentFactory.create(unitId)
    }

    /**
     * Lazily creates the push component once and returns the same instance after that.
     */
    override val pushComponent: PushComponent
        get() {
            if (cachedPushComponent == null) {
                cachedPushComponent = buzzAdBenefitComponent.pushComponentFactory.create()
            }
            return cachedPushComponent as PushComponent
        }

    /**
     * Takes the unit id from feedConfig and uses the root component's context and config instead
     * of a lookup. The pop provider calls this with a config derived from PopConfig.
     */
    override fun getFeedComponent(feedConfig: FeedConfig): FeedComponent {
        return DaggerFeedComponent.factory().create(
                buzzAdBenefitComponent.context,
                buzzAdBenefitComponent.appId,
                feedConfig.unitId,
                feedConfig,
                buzzAdBenefitComponent.buzzAdBenefitConfig,
                buzzAdBenefitComponent.privacyPolicyUseCase,
                buzzAdBenefitComponent.retrofit,
                buzzAdBenefitComponent.unitManager,
                buzzAdBenefitComponent.optInAndShowPopCommand,
                buzzAdBenefitComponent.authManager,
                buzzAdBenefitComponent.fetchCpsCategoryUseCase,
                buzzAdBenefitComponent.baseRewardUseCase,
                buzzAdBenefitComponent.pointManager,
                buzzAdBenefitComponent.buzzRoulette
        )
    }
}
