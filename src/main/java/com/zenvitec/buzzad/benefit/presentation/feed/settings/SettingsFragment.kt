/*
 * A screen fragment that reads a unit id and an optional serialized feed config from its
 * arguments, and fetches the external-auth provider config. It then injects its navigator from a
 * feed component and inflates its layout. Once the view exists, the provider's login state decides
 * whether the external-auth and point-history rows show. Row clicks go to the navigator, the back
 * button pops the parent back stack, and both chevron icons take the theme's primary color.
 * Injection runs in onCreateView, before onViewCreated attaches any listener that reads
 * feedNavigator.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.settings

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.config.ConfigurableFeature
import com.zenvitec.buzzad.benefit.core.extauth.ExtauthProviderConfig
import com.zenvitec.buzzad.benefit.presentation.ZenvitecTheme
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponent
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider
import com.zenvitec.buzzad.benefit.presentation.feed.navigation.FeedNavigator
import com.zenvitec.dagger.base.Injection

import javax.inject.Inject

import kotlin.jvm.JvmStatic

class SettingsFragment : Fragment() {

    /**
     * Filled by feedComponent.inject in injectFeedComponent and read only inside click listeners.
     */
    @Inject
    lateinit var feedNavigator: FeedNavigator

    private lateinit var unitId: String
    private var feedConfig: FeedConfig? = null
    private var extauthProviderConfig: ExtauthProviderConfig? = null

    private fun injectFeedComponent() {
        // A missing or null entry under this key fails fast with an IllegalStateException instead
        // of leaving feedNavigator uninitialized.
        val feedComponentProvider = Injection.providerMap["BuzzAdBenefit"] as FeedComponentProvider?
            ?: throw IllegalStateException("BuzzAdBenefit must be initialized first")
        // Prefer the component for the given feed config, otherwise fall back to the unit id
        val feedComponent: FeedComponent = feedConfig?.let {
            feedComponentProvider.getFeedComponent(it)
        } ?: feedComponentProvider.getFeedComponent(requireContext(), unitId)
        feedComponent.inject(this)
    }

    /**
     * Calls requireView, so it is only valid once the view exists, which is why onViewCreated
     * calls it last.
     */
    private fun tintChevronIcons() {
        ImageViewCompat.setImageTintList(
            requireView().findViewById(R.id.iconChevronInquiry),
            ColorStateList.valueOf(
                ZenvitecTheme().getZenvitecColorPrimary(requireContext())
            )
        )
        ImageViewCompat.setImageTintList(
            requireView().findViewById(R.id.iconChevronPointHistory),
            ColorStateList.valueOf(
                ZenvitecTheme().getZenvitecColorPrimary(requireContext())
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        unitId = arguments?.getString(EXTRA_UNIT_ID) ?: ""
        // If arguments are null, feedConfig stays null and injection takes the unit id path.
        feedConfig = arguments?.getSerializable(EXTRA_FEED_CONFIG) as FeedConfig?
        extauthProviderConfig = BuzzAdBenefitBase.getInstance().config.getFeatureConfig(
            ConfigurableFeature.EXTAUTH_PROVIDER,
            ExtauthProviderConfig::class.java
        )
        // Runs before inflating, so feedNavigator is set by the time onViewCreated wires up the
        // click listeners.
        injectFeedComponent()
        return inflater.inflate(R.layout.bz_fragment_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // True only when the config, its factory and the provider manager are all non-null and
        // isLoggedIn returns true. For example, a null extauthProviderConfig gives false.
        val providerType =
            extauthProviderConfig?.extauthProviderManagerFactory?.getProviderManager(
                requireContext(),
                lifecycle
            )?.isLoggedIn() ?: false
        requireView().findViewById<LinearLayout>(R.id.layoutExtAuth).visibility =
            if (providerType) View.VISIBLE else View.GONE

        // Shares the external-auth flag, so the point-history row is hidden whenever the user is
        // not logged in.
        requireView().findViewById<LinearLayout>(R.id.layoutPointHistory).visibility =
            if (providerType) View.VISIBLE else View.GONE

        requireView().findViewById<ImageView>(R.id.backButton).setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        requireView().findViewById<LinearLayout>(R.id.layoutInquiry).setOnClickListener {
            feedNavigator.showInquiryPage(requireContext(), unitId)
        }

        // A row set to GONE takes no clicks, so this listener only fires for a logged-in user.
        requireView().findViewById<LinearLayout>(R.id.layoutPointHistory).setOnClickListener {
            feedNavigator.openNaverpayPointHistoryPage(requireContext())
        }

        tintChevronIcons()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * onCreateView reads these keys from the arguments bundle.
         */
        const val EXTRA_UNIT_ID =
            "com.zenvitec.buzzad.benefit.presentation.feed.settings.EXTRA_UNIT_ID"
        const val EXTRA_FEED_CONFIG =
            "com.zenvitec.buzzad.benefit.presentation.feed.settings.EXTRA_FEED_CONFIG"

        /**
         * Returns a fragment with no arguments, so the caller must set a bundle with the keys
         * above.
         */
        @JvmStatic
        fun newInstance() = SettingsFragment()
    }
}
