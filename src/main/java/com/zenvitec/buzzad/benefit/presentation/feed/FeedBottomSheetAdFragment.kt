/*
 * Fragment placed in a bottom sheet that hosts an in-app browser page in fragmentContainer, plus a
 * banner ad view. unitId and url can be set before or after the view exists. Each setter calls its
 * loader, and onViewCreated calls both again, so whichever call happens once the fragment is added
 * does the work. Pause, resume and destroy callbacks are forwarded to the banner view.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zenvitec.buzzad.benefit.presentation.feed.banner.FeedBannerAdEventListener
import com.zenvitec.buzzad.benefit.presentation.feed.banner.FeedBannerAdView
import com.zenvitec.buzzad.browser.BuzzAdBrowser

internal class FeedBottomSheetAdFragment : Fragment() {
    /**
     * Setting this before the fragment is added only stores the value; onViewCreated issues the
     * load later. While a request is in flight, further sets do not start a new one.
     */
    var unitId: String? = null
        set(value) {
            field = value
            loadBannerAd()
        }
    var url: String? = null
        set(value) {
            field = value
            showBrowserFragment()
        }
    // Guards against issuing a second banner request while one is in flight
    private var bannerRequested = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bz_fragment_bottom_sheet, container, false)
    }

    override fun onDestroyView() {
        // Destroys the banner while the view still exists. Once the view is torn down, view
        // returns null and these lookups find nothing.
        view?.findViewById<FeedBannerAdView>(R.id.feedBannerAdView)?.onDestroy()

        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()

        view?.findViewById<FeedBannerAdView>(R.id.feedBannerAdView)?.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        view?.findViewById<FeedBannerAdView>(R.id.feedBannerAdView)?.onPause()
    }

    override fun onResume() {
        super.onResume()

        view?.findViewById<FeedBannerAdView>(R.id.feedBannerAdView)?.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showBrowserFragment()
        loadBannerAd()
    }

    private fun loadBannerAd() {
        val unitId = this.unitId

        // Needs the fragment attached, a unit ID, and no outstanding request. Example: unitId set
        // in getFragment before attach fails isAdded, so onViewCreated makes the request instead.
        if (isAdded && unitId != null && !bannerRequested) {
            bannerRequested = true
            val feedBannerAdView: FeedBannerAdView? = view?.findViewById(R.id.feedBannerAdView)

            feedBannerAdView?.let { adView ->
                adView.load(unitId, object : FeedBannerAdEventListener {
                    override fun onAdLoadFailed(t: Throwable) {
                        // Clears the flag so a later unitId assignment can request again. A failed
                        // banner is hidden instead of leaving empty space.
                        bannerRequested = false

                        // Looks the view up again through the fragment because this callback can
                        // arrive after the view is gone; the safe call then does nothing.
                        this@FeedBottomSheetAdFragment.view?.findViewById<FeedBannerAdView>(R.id.feedBannerAdView)?.apply {
                            visibility = View.GONE
                        }
                    }

                    override fun onAdLoaded() {
                        bannerRequested = false

                        this@FeedBottomSheetAdFragment.view?.findViewById<FeedBannerAdView>(R.id.feedBannerAdView)?.apply {
                            visibility = View.VISIBLE
                        }
                    }

                    override fun onClicked() {}

                    override fun onImpressed() {}
                })
            }
        }
    }

    private fun showBrowserFragment() {
        val targetUrl = url

        // Uses replace, so each call swaps in a fresh browser fragment for the current url rather
        // than stacking them.
        if (isAdded && targetUrl != null) {
            childFragmentManager
                .beginTransaction()
                .replace(
                    R.id.fragmentContainer,
                    BuzzAdBrowser.getInstance(context).getFragment(targetUrl)
                )
                .commit()
        }
    }
}
