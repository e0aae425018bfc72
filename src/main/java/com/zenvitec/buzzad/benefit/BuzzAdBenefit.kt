package com.zenvitec.buzzad.benefit

import android.app.Application
import android.content.Context
import com.zenvitec.buzzad.benefit.core.models.UserPreferences
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitComponent
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitProvider
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitProviderKey
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager
import com.zenvitec.dagger.base.Injection
import javax.inject.Inject

/**
 * Entry point of the SDK as the host app calls it: init once, then profile, preferences and
 * privacy consent.
 */
class BuzzAdBenefit private constructor() {
    @Inject
    @JvmField
    var privacyPolicyManager: PrivacyPolicyManager? = null

    lateinit var component: BuzzAdBenefitComponent

    companion object {
        private var instance: BuzzAdBenefit? = null

        /**
         * Builds the SDK's components and registers them under the provider key; later calls keep
         * the first instance.
         */
        @JvmStatic
        fun init(context: Context, config: BuzzAdBenefitConfig) {
            if (instance != null) return
            val appContext = context.applicationContext
            BenefitBI.init(appContext, config.appId)
            val provider = BuzzAdBenefitProvider()
            val component = provider.createBuzzAdBenefitComponent(appContext, config)
            Injection.providerMap[BuzzAdBenefitProviderKey.providerKey] = provider
            // Creating the base component initialises BuzzAdBenefitBase.
            component.baseComponent
            val benefit = BuzzAdBenefit()
            benefit.component = component
            component.inject(benefit)
            instance = benefit
            component.buzzRoulette.let { game ->
                if (game.isIntegrated && appContext is Application) game.init(appContext)
            }
        }

        @JvmStatic
        fun isInitialized(): Boolean = instance != null

        private fun requireInstance(): BuzzAdBenefit =
            instance ?: throw IllegalStateException("BuzzAdBenefit is not initialized")

        @JvmStatic
        fun getPrivacyPolicyManager(): PrivacyPolicyManager = requireInstance().privacyPolicyManager!!

        @JvmStatic
        fun getUserProfile(): UserProfile = BuzzAdBenefitBase.getInstance().core.userProfile

        /**
         * A new profile re-registers the user with the server (session refresh in AuthManager).
         */
        @JvmStatic
        fun setUserProfile(userProfile: UserProfile) {
            BuzzAdBenefitBase.getInstance().core.userProfile = userProfile
            requireInstance().component.buzzRoulette.setProfile(userProfile)
        }

        @JvmStatic
        fun getUserPreferences(): UserPreferences? = BuzzAdBenefitBase.getInstance().core.userPreferences

        @JvmStatic
        fun setUserPreferences(userPreferences: UserPreferences?) {
            BuzzAdBenefitBase.getInstance().core.userPreferences = userPreferences
        }
    }
}
