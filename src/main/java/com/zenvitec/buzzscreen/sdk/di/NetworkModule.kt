/*
 * Builds one Retrofit instance for each BuzzScreenScope component and turns it into the SDK's HTTP
 * client interfaces. provideRetrofit collects three interceptors from RetrofitFactory and passes
 * them, with the Context and the PrivacyPreferenceStore, to RetrofitFactory.create. Every other
 * provider takes that Retrofit and asks it for one interface, so all clients share its
 * configuration and interceptor list. Context and PrivacyPreferenceStore must be bound elsewhere
 * in the graph, or Dagger fails at compile time. ApiClientModule's bindings come along wherever
 * this module is installed.
 */
package com.zenvitec.buzzscreen.sdk.di

import android.content.Context
import com.zenvitec.buzzcore.data.RetrofitFactory
import com.zenvitec.buzzscreen.sdk.allocation.network.AllocationV1HttpClient
import com.zenvitec.buzzscreen.sdk.content.ContentV1HttpClient
import com.zenvitec.buzzscreen.sdk.device.network.DeviceV1HttpClient
import com.zenvitec.buzzscreen.sdk.feed.network.CampaignHttpClient
import com.zenvitec.buzzscreen.sdk.feed.network.CategoryHttpClient
import com.zenvitec.buzzscreen.sdk.feed.network.ChannelHttpClient
import com.zenvitec.buzzscreen.sdk.feed.network.ConfigHttpClient
import com.zenvitec.buzzscreen.sdk.feed.network.ContentConfigHttpClient
import com.zenvitec.buzzscreen.sdk.feed.network.DeviceV3HttpClient
import com.zenvitec.buzzscreen.sdk.lockscreen.network.InstalledAppHttpClient
import com.zenvitec.buzzscreen.sdk.lockscreen.network.TrackingHttpClient
import com.zenvitec.buzzscreen.sdk.lockscreen.network.UnlockHttpClient
import com.zenvitec.buzzscreen.sdk.network.BuzzScreenHttpClient
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore
import com.zenvitec.buzzscreen.sdk.privacy.data.network.PrivacyHttpClient
import com.zenvitec.buzzscreen.sdk.promotion.data.repository.datasource.PromotionHttpClient
import com.zenvitec.buzzscreen.sdk.report.network.ReportHttpClient
import com.zenvitec.buzzscreen.sdk.reward.network.RewardHttpClient
import com.zenvitec.buzzscreen.sdk.tracker.network.EventHttpClient
import com.zenvitec.buzzscreen.sdk.userreferral.network.UserReferralHttpClient
import com.zenvitec.lib.apiclient.ApiClientModule
import dagger.Module
import dagger.Provides
import okhttp3.Interceptor
import retrofit2.Retrofit

/**
 * Because ApiClientModule is included, any component that lists NetworkModule also receives
 * ApiClientModule's bindings without naming it separately.
 */
@Module(includes = [ApiClientModule::class])
object NetworkModule {
    /**
     * The scope makes every client created within one component reuse the same Retrofit and
     * interceptors. Without it, each injection would rebuild them.
     */
    @BuzzScreenScope
    @Provides
    fun provideRetrofit(
        context: Context,
        privacyPreferenceStore: PrivacyPreferenceStore
    ): Retrofit {
        // Interceptors are added in this order: header, then RemainMemoryCheck, then logging.
        // RetrofitFactory.create receives the list in that order, so reordering these lines
        // changes what it is given.
        val interceptors = arrayListOf<Interceptor>().apply {
            add(RetrofitFactory.getBuzzscreenHeaderInterceptor(context))
            add(RetrofitFactory.getRemainMemoryCheckInterceptor())
            add(RetrofitFactory.getHttpLoggingInterceptor())
        }

        // The literal true is passed by position, and its meaning comes from
        // RetrofitFactory.create's signature. Check that signature before changing the value or
        // the argument order.
        return RetrofitFactory.create(
            context,
            true,
            interceptors,
            privacyPreferenceStore
        )
    }

    /**
     * This provider is unscoped, so Dagger calls it on every injection and each consumer gets a
     * new proxy from retrofit.create. All those proxies share the one scoped Retrofit. The
     * providers below follow the same pattern.
     */
    @Provides
    fun provideAllocationV1HttpClient(retrofit: Retrofit): AllocationV1HttpClient {
        return retrofit.create(AllocationV1HttpClient::class.java)
    }

    /**
     * BuzzScreenHttpClient is built from the same Retrofit as the feature-specific clients, so it
     * carries the same interceptors.
     */
    @Provides
    fun provideBuzzScreenHttpClient(retrofit: Retrofit): BuzzScreenHttpClient {
        return retrofit.create(BuzzScreenHttpClient::class.java)
    }

    @Provides
    fun provideCampaignHttpClient(retrofit: Retrofit): CampaignHttpClient {
        return retrofit.create(CampaignHttpClient::class.java)
    }

    @Provides
    fun provideCategoryHttpClient(retrofit: Retrofit): CategoryHttpClient {
        return retrofit.create(CategoryHttpClient::class.java)
    }

    @Provides
    fun provideChannelHttpClient(retrofit: Retrofit): ChannelHttpClient {
        return retrofit.create(ChannelHttpClient::class.java)
    }

    @Provides
    fun provideConfigHttpClient(retrofit: Retrofit): ConfigHttpClient {
        return retrofit.create(ConfigHttpClient::class.java)
    }

    @Provides
    fun provideContentConfigHttpClient(retrofit: Retrofit): ContentConfigHttpClient {
        return retrofit.create(ContentConfigHttpClient::class.java)
    }

    @Provides
    fun provideContentV1HttpClient(retrofit: Retrofit): ContentV1HttpClient {
        return retrofit.create(ContentV1HttpClient::class.java)
    }

    @Provides
    fun provideDeviceV1HttpClient(retrofit: Retrofit): DeviceV1HttpClient {
        return retrofit.create(DeviceV1HttpClient::class.java)
    }

    /**
     * DeviceV1HttpClient and DeviceV3HttpClient are separate interfaces. Each needs its own
     * provider, even though both come from the one Retrofit.
     */
    @Provides
    fun provideDeviceV3HttpClient(retrofit: Retrofit): DeviceV3HttpClient {
        return retrofit.create(DeviceV3HttpClient::class.java)
    }

    @Provides
    fun provideEventHttpClient(retrofit: Retrofit): EventHttpClient {
        return retrofit.create(EventHttpClient::class.java)
    }

    @Provides
    fun provideInstalledAppsHttpClient(retrofit: Retrofit): InstalledAppHttpClient {
        return retrofit.create(InstalledAppHttpClient::class.java)
    }

    @Provides
    fun providePrivacyHttpClient(retrofit: Retrofit): PrivacyHttpClient {
        return retrofit.create(PrivacyHttpClient::class.java)
    }

    @Provides
    fun providePromotionHttpClient(retrofit: Retrofit): PromotionHttpClient {
        return retrofit.create(PromotionHttpClient::class.java)
    }

    @Provides
    fun provideReportHttpClient(retrofit: Retrofit): ReportHttpClient {
        return retrofit.create(ReportHttpClient::class.java)
    }

    @Provides
    fun provideRewardHttpClient(retrofit: Retrofit): RewardHttpClient {
        return retrofit.create(RewardHttpClient::class.java)
    }

    @Provides
    fun provideTrackingHttpClient(retrofit: Retrofit): TrackingHttpClient {
        return retrofit.create(TrackingHttpClient::class.java)
    }

    @Provides
    fun provideUnlockHttpClient(retrofit: Retrofit): UnlockHttpClient {
        return retrofit.create(UnlockHttpClient::class.java)
    }

    /**
     * Adding a client means adding another provider of this shape. retrofit.create accepts only
     * interface types, so passing a class throws at injection time.
     */
    @Provides
    fun provideUserReferralHttpClient(retrofit: Retrofit): UserReferralHttpClient {
        return retrofit.create(UserReferralHttpClient::class.java)
    }
}
