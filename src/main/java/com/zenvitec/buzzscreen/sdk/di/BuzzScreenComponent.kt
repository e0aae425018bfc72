/*
 * Dagger component that builds the SDK's object graph from BuzzScreenModule and
 * SubcomponentsModule under BuzzScreenScope. Callers first create an instance through the Factory
 * with the Context and three qualified strings. They then either pull the privacy objects directly
 * or pass an existing object to inject so Dagger fills its @Inject members. Bindings scoped to
 * BuzzScreenScope are created once per component instance and shared across all these targets.
 */
package com.zenvitec.buzzscreen.sdk.di

import android.content.Context
import com.zenvitec.buzzscreen.sdk.BuzzScreen
import com.zenvitec.buzzscreen.sdk.CoreLockerActivity
import com.zenvitec.buzzscreen.sdk.LockerService
import com.zenvitec.buzzscreen.sdk.arcade.Arcade
import com.zenvitec.buzzscreen.sdk.arcade.ui.AdDialogFragment
import com.zenvitec.buzzscreen.sdk.arcade.ui.ArcadeActivity
import com.zenvitec.buzzscreen.sdk.feed.Feed
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedChannelPageView
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedLandingView
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.VideoPlayerActivity
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.list.FeedCategoriesListView
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.list.FeedChannelsListView
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.BookmarkView
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.ExploreView
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.FollowingView
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.ForYouView
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.VideosView
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.FeedFragment
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyGrantConsentDialog
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyManager
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyRevokeConsentDialog
import com.zenvitec.dagger.base.qualifier.AppId
import com.zenvitec.dagger.base.qualifier.SdkName
import com.zenvitec.dagger.base.qualifier.UnitId
import com.zenvitec.locker.BuzzLocker
import com.zenvitec.locker.CampaignPool
import dagger.BindsInstance
import dagger.Component

@BuzzScreenScope
@Component(modules = [BuzzScreenModule::class, SubcomponentsModule::class])
internal interface BuzzScreenComponent {

    /**
     * Provision methods for callers that do not use member injection. If these types are bound in
     * BuzzScreenScope, repeated calls return the same instance.
     */
    fun privacyManager(): PrivacyManager
    fun privacyPreferenceStore(): PrivacyPreferenceStore

    fun inject(buzzScreen: BuzzScreen)
    fun inject(coreLockerActivity: CoreLockerActivity)
    fun inject(lockerService: LockerService)
    fun inject(arcade: Arcade)
    fun inject(adDialogFragment: AdDialogFragment)
    fun inject(arcadeActivity: ArcadeActivity)
    fun inject(feed: Feed)
    fun inject(feedChannelPageView: FeedChannelPageView)
    fun inject(feedLandingView: FeedLandingView)
    fun inject(videoPlayerActivity: VideoPlayerActivity)
    fun inject(feedCategoriesListView: FeedCategoriesListView)
    fun inject(feedChannelsListView: FeedChannelsListView)
    fun inject(bookmarkView: BookmarkView)
    fun inject(exploreView: ExploreView)
    fun inject(followingView: FollowingView)
    fun inject(forYouView: ForYouView)
    fun inject(videosView: VideosView)
    fun inject(feedFragment: FeedFragment)
    fun inject(privacyGrantConsentDialog: PrivacyGrantConsentDialog)
    fun inject(privacyRevokeConsentDialog: PrivacyRevokeConsentDialog)
    fun inject(buzzLocker: BuzzLocker)
    fun inject(campaignPool: CampaignPool)

    @Component.Factory
    interface Factory {
        // The Context and three strings become bindings. The AppId, UnitId and SdkName qualifiers
        // keep the String bindings apart, so each injection site must name the matching qualifier.
        fun create(
            @BindsInstance context: Context,
            @BindsInstance @AppId appId: String,
            @BindsInstance @UnitId unitId: String,
            @BindsInstance @SdkName sdkName: String
        ): BuzzScreenComponent
    }
}
