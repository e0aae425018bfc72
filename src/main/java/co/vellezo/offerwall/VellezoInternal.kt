package co.vellezo.offerwall

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.Gravity
import androidx.core.app.TaskStackBuilder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import co.vellezo.offerwall.api.LogicApi
import co.vellezo.offerwall.api.PostbackApi
import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.data.source.AdRepository
import co.vellezo.offerwall.data.source.local.InstallPackages
import co.vellezo.offerwall.data.source.local.MemoryCacheAdDataSource
import co.vellezo.offerwall.data.source.remote.CSServerAdDataSource
import co.vellezo.offerwall.module.PubAppModule
import co.vellezo.offerwall.networks.UriHandler
import co.vellezo.offerwall.receivers.InstallReceiver
import co.vellezo.offerwall.ui.DefaultErrorView
import co.vellezo.offerwall.ui.DefaultNetworkErrorView
import co.vellezo.offerwall.ui.VellezoErrorView
import co.vellezo.offerwall.ui.VellezoNetworkErrorView
import co.vellezo.offerwall.ui.activity.OfwDetailWebViewActivity
import co.vellezo.offerwall.ui.activity.OfwListActivity
import co.vellezo.offerwall.ui.activity.OfwSupportActivity
import co.vellezo.offerwall.ui.base.detail.DefaultOfwDetailFragment
import co.vellezo.offerwall.ui.base.detail.OfwDetailFragment
import co.vellezo.offerwall.ui.base.list.DefaultOfwListFragment
import co.vellezo.offerwall.ui.base.list.OfwListFragment
import co.vellezo.offerwall.ui.base.listpager.DefaultOfwListPagerFragment
import co.vellezo.offerwall.ui.base.listpager.OfwListPagerFragment
import co.vellezo.offerwall.utils.VellezoLogger
import retrofit2.HttpException
import java.lang.ref.WeakReference
import kotlin.concurrent.thread

/**
 * The SDK behind the Vellezo facade: one shared instance per initialize, holding the user's
 * parameters and listeners; the settings that apply before initialization live in the companion.
 */
class VellezoInternal private constructor(val context: Context, appId: String?, packageName: String?) : IVellezo {

    val params = VellezoParameters(context, appId, packageName)

    /**
     * The uid travels in params with every request. Setting one while a login was requested
     * completes that login.
     */
    var uid: String?
        get() = params.uid
        set(value) {
            params.uid = value
            if (value != null) loginListener?.success()
        }

    var offerwallListener: VellezoOfferwallListener? = null
    var lifeCycleListener: LifeCycleListener? = null
    var isTester: Boolean = false
    var pubAppModule: PubAppModule? = null

    private var tempActivityRef: WeakReference<Activity>? = null
    val tempActivity: Activity?
        get() = tempActivityRef?.get()

    fun setTempActivity(activity: Activity) {
        tempActivityRef = WeakReference(activity)
    }

    /**
     * Opens a vellezo:// or outside URL, placeholders such as {UID} filled in.
     */
    fun show(url: String, title: String?, extraParams: Map<String, String>? = null) {
        val uri = Uri.parse(UriHandler.replaceParams(url, extraParams))
        val intent = VellezoUriParser.process(context, uri, title, extraParams) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Opens the list; with an adId, the list opens that ad's detail and stays below it only when
     * keepParent is true.
     */
    fun showOfferwall(adId: Int?, keepParent: Boolean, tabSlug: String? = null, tagSlug: String? = null,
                      extraParams: Map<String, String>? = null, externalStackBuilder: TaskStackBuilder? = null) {
        val intent = Intent(context, OfwListActivity::class.java).apply {
            putExtra("EXTRA_TAB_SLUG", tabSlug ?: "all")
            tagSlug?.let { putExtra("EXTRA_TAG_SLUG", it) }
            adId?.let {
                putExtra("EXTRA_VIEW_URL", UriHandler.replaceParams("vellezo://offerwall/ads/$it", extraParams))
                putExtra("EXTRA_KEEP_PARENT", keepParent)
            }
        }
        lifeCycleListener?.offerwallOpen()
        if (externalStackBuilder != null) {
            externalStackBuilder.addNextIntent(intent).startActivities()
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Participation without the offerwall screens: the callback gets the landing URL or the
     * server's error.
     */
    fun participate(adId: Int, callback: ParticipateCallback) {
        LogicApi.participate(adId).subscribe({ participate ->
            (repository.localDataSource as? MemoryCacheAdDataSource)?.cachedAdList?.get(adId)?.let { ad ->
                if (ad.isCostPerInstall) InstallPackages.insertPackageInfo(context, ad.id, ad.packageName, participate.clickKey)
            }
            callback.onSuccess(UriHandler.replaceParams(participate.landingUrl))
        }, { throwable ->
            val error = (throwable as? HttpException)?.let { errorOf(it) } ?: VellezoError(0, throwable.message ?: "")
            callback.onFailure(error)
        })
    }

    fun showHelp(newTask: Boolean) {
        val intent = Intent(context, supportActivity).apply {
            putExtra("url", UriHandler.appendDefaultParams(serverInfo.contactUrl))
            putExtra("title", config.helpTitleBar)
            if (newTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    fun isUsingNightModeResources(): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    companion object {
        @Volatile
        var shared: VellezoInternal? = null
            private set

        var appId: String? = null
        var server: Server? = null
        val serverInfo: Server
            get() = server ?: Server.Production

        val repository: AdRepository by lazy { AdRepository(MemoryCacheAdDataSource(), CSServerAdDataSource()) }

        @get:JvmName("configValue")
        var config: VellezoConfig = VellezoConfig()

        var ofwListPagerFragment: Class<out OfwListPagerFragment> = DefaultOfwListPagerFragment::class.java
            get() = shared?.pubAppModule?.ofwListPagerFragment ?: field
        var ofwListFragment: Class<out OfwListFragment> = DefaultOfwListFragment::class.java
            get() = shared?.pubAppModule?.ofwListFragment ?: field
        var ofwDetailFragment: Class<out OfwDetailFragment> = DefaultOfwDetailFragment::class.java
        var webViewActivity: Class<out OfwDetailWebViewActivity> = OfwDetailWebViewActivity::class.java
        val detailWebViewActivity: Class<out OfwDetailWebViewActivity>
            get() = shared?.pubAppModule?.ofwDetailWebViewActivity ?: webViewActivity
        val supportActivity: Class<out OfwSupportActivity>
            get() = shared?.pubAppModule?.ofwSupportActivity ?: OfwSupportActivity::class.java

        @get:JvmName("rewardTypeNameValue")
        var rewardTypeName: String = "포인트"
        @get:JvmName("rewardUnitNameValue")
        var rewardUnitName: String = "P"
        @get:JvmName("defaultSupportDescriptionValue")
        var defaultSupportDescription: String = ""
        var customActionbarBackButtonDrawable: Drawable? = null
        var loginListener: LoginListener? = null
        var supportTitleTextGravity: Int = Gravity.CENTER
        var useSystemDialogInSharedWebview: Boolean = false
        var useContactActionBarAlter: Boolean = false

        var birthYear: Int = 1800
            set(value) {
                field = value
                shared?.params?.birthYear = value
            }
        var gender: Gender = Gender.UNKNOWN
            set(value) {
                field = value
                shared?.params?.gender = value
            }

        /**
         * Before initialization these are empty parameters, filled anew on every read.
         */
        @get:JvmName("paramsValue")
        val params: VellezoParameters
            get() = shared?.params ?: VellezoParameters(null, null, null)

        @get:JvmName("offerwallListenerValue")
        val offerwallListener: VellezoOfferwallListener?
            get() = shared?.offerwallListener

        @get:JvmName("lifeCycleListenerValue")
        val lifeCycleListener: LifeCycleListener?
            get() = shared?.lifeCycleListener

        /**
         * The app id given here wins over one set with Vellezo.setAppId; the package defaults to
         * the host's own.
         */
        fun initialize(context: Context, appId: String?, packageName: String? = null) {
            val app = context.applicationContext ?: context
            val internal = VellezoInternal(app, appId ?: this.appId, packageName ?: app.packageName)
            internal.params.birthYear = birthYear
            internal.params.gender = gender
            if (shared == null) (app as? Application)?.registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks)
            shared = internal
            recordInstallTimes(app)
        }

        private fun recordInstallTimes(context: Context) {
            try {
                val info = context.packageManager.getPackageInfo(context.packageName, 0)
                CorePreferenceManager.setString(CorePreferenceManager.Companion.Field.FIRST_INSTALL_TIME, info.firstInstallTime.toString())
                CorePreferenceManager.setString(CorePreferenceManager.Companion.Field.LAST_UPDATE_TIME, info.lastUpdateTime.toString())
            } catch (e: Exception) {
                VellezoLogger.e(e.message)
            }
            if (CorePreferenceManager.getString(CorePreferenceManager.Companion.Field.FIRST_LAUNCH_TIME).isEmpty()) {
                CorePreferenceManager.setString(CorePreferenceManager.Companion.Field.FIRST_LAUNCH_TIME, System.currentTimeMillis().toString())
            }
        }

        fun isInitialized(): Boolean = shared != null

        fun getConfig(): VellezoConfig = config

        fun getParams(): VellezoParameters = params

        fun getOfferwallListener(): VellezoOfferwallListener? = offerwallListener

        fun getRewardTypeName(): String = rewardTypeName

        fun getRewardUnitName(): String = rewardUnitName

        fun getDefaultSupportDescription(): String = defaultSupportDescription

        fun getHighLightTextColor(): Int = 0xFF2F80ED.toInt()

        fun getErrorView(): Class<out VellezoErrorView> = shared?.pubAppModule?.errorView ?: DefaultErrorView::class.java

        fun getNetworkErrorView(): Class<out VellezoNetworkErrorView> =
            shared?.pubAppModule?.networkErrorView ?: DefaultNetworkErrorView::class.java

        fun isTester(): Boolean = shared?.isTester ?: false

        fun isInstalled(packageName: String): Boolean = try {
            shared?.context?.packageManager?.getPackageInfo(packageName, 0) != null
        } catch (e: Exception) {
            false
        }

        fun isMarketEnabled(): Boolean = isInstalled("com.android.vending")

        fun showHelp() {
            shared?.showHelp(true)
        }

        /**
         * Completes the participations whose app is installed by now, in case the install
         * broadcast was missed.
         */
        fun checkInstallPackages() {
            val context = shared?.context ?: return
            thread {
                InstallPackages.getPackages(context)?.distinct()?.filter { isInstalled(it) }?.forEach {
                    InstallReceiver.checkInstallPackage(context, it)
                }
            }
        }

        /**
         * Reports a completed participation; the open offerwall screens reload on success.
         */
        fun postback(clickKey: String) {
            val context = shared?.context ?: return
            PostbackApi.postback(clickKey).subscribe({
                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("postback_complete"))
            }, { VellezoLogger.e(it.message) })
        }

        private fun errorOf(e: HttpException): VellezoError? = try {
            com.google.gson.Gson().fromJson(e.response()?.errorBody()?.string(), VellezoError::class.java)
        } catch (ignore: Exception) {
            null
        }
    }
}
