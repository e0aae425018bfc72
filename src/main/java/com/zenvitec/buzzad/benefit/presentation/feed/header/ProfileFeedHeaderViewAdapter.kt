/*
 * Supplies a feed header with a profile banner that opens the profile form and refreshes the feed
 * once the form closes with enough profile information. onCreateView inflates the header, and
 * onBindView finds the banner and sets its click handler. A click launches the form, subscribes to
 * the form's closed stream on the main thread, and records a banner click event. Each close event
 * checks the stored profile through BuzzUserProfileUtil. Only when no more information is needed
 * is the subscription disposed and the FeedRefresher asked to refresh.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.header

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.profile.presentation.ProfileFormViewManager
import com.zenvitec.buzzad.benefit.profile.util.BuzzUserProfileUtil
import com.zenvitec.lib.BuzzLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

internal class ProfileFeedHeaderViewAdapter(private val unitId: String, private val refresher: FeedRefresher) :
    FeedHeaderViewAdapter {
    private var bannerView: ViewGroup? = null
    /**
     * Set on each banner click from the stream the profile form hands back, and cleared once the
     * profile no longer needs information.
     */
    private var profileFormClosedDisposable: Disposable? = null
    private val eventTracker = FeedEventTracker(unitId)

    private fun refreshFeed() {
        BuzzLog.d(TAG, "refreshFeed()")
        refresher.refresh()
    }

    private fun onProfileFormClosed() {
        val userProfileUtil = BuzzUserProfileUtil()

        // While more information is still needed, the subscription stays active, so later close
        // events are checked again.
        if (!userProfileUtil.needMoreInformation()) {
            profileFormClosedDisposable?.dispose()
            profileFormClosedDisposable = null
            refreshFeed()
        }
    }

    override fun onCreateView(context: Context, parent: ViewGroup?): View {
        // Passing parent with attachToRoot false gives the header the parent's layout params
        // without adding it to the parent.
        val inflater:LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return inflater.inflate(R.layout.bz_view_feed_profile_header, parent, false)
    }

    override fun onBindView(view: View, reward: Int) {
        bannerView = view.findViewById(R.id.profileBanner)
        val textView = view.findViewById<TextView>(R.id.profileBannerText)
        val descriptionTextView = view.findViewById<TextView>(R.id.profileBannerDescription)

        bannerView?.setOnClickListener {
            ProfileFormViewManager(it.context, unitId)
                .launchProfileForm { closedObservable ->
                    this.profileFormClosedDisposable = closedObservable
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { _, _ ->
                            onProfileFormClosed()
                        }
                }

            eventTracker.trackEvent(
                eventType = FeedEventTracker.EventType.FEED,
                eventName = FeedEventTracker.EventName.PROFILE_BANNER_CLICK
            )
        }
    }

    override fun onDestroyView() {
    }

    interface FeedRefresher {
        fun refresh()
    }

    companion object {
        private const val TAG: String = "ProfileFeedHeaderViewAdapter"
    }

}
