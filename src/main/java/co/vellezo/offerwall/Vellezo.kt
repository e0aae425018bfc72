/*
 * Gives host apps one static entry point for setting up and opening the offerwall, and passes
 * every call on to VellezoInternal. Two kinds of call sit side by side. Instance calls go through
 * VellezoInternal.shared and do nothing while it is null. Class-level setters write
 * VellezoInternal's shared fields and work at any time. So initialize must run before setUid, the
 * listeners, the module, the show methods and participate, or those calls have no effect. Reward
 * totals come from the repository and are passed to callbacks.
 */
package co.vellezo.offerwall

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.core.app.TaskStackBuilder

import co.vellezo.offerwall.data.RewardType
import co.vellezo.offerwall.module.PubAppModule
import co.vellezo.offerwall.ui.activity.OfwDetailWebViewActivity
import co.vellezo.offerwall.ui.base.detail.OfwDetailFragment
import co.vellezo.offerwall.ui.base.list.OfwListFragment
import co.vellezo.offerwall.ui.base.listpager.OfwListPagerFragment
import co.vellezo.offerwall.utils.VellezoLogger

import java.lang.reflect.InvocationTargetException

import kotlin.jvm.JvmStatic

@Suppress("MemberVisibilityCanBePrivate", "unused")
object Vellezo {
    /**
     * Mirrors the last value given to setDebugEnabled; assigning this property directly does not
     * reconfigure the logger.
     */
    var debugEnable: Boolean = false

    /**
     * Runs on first access of the object, so all four log levels start enabled and stay on until
     * setDebugEnabled(false) is called.
     */
    init {
        setDebugEnabled(true)
    }

    /**
     * Java-friendly two-argument form that always passes a null package name.
     */
    @JvmStatic
    @Synchronized
    fun initialize(context: Context?, appId: String?) {
        initialize(context, appId, null)
    }

    @JvmStatic
    @Synchronized
    fun initialize(context: Context?, appId: String? = null, packageName: String? = null) {
        // A null context returns silently, so shared stays unset and later instance calls are
        // no-ops.
        if (context == null) return

        try {
            VellezoInternal.initialize(context, appId, packageName)
        } catch(e: Exception) {
            // Any setup exception is caught here and only its message is logged at info level,
            // which shows only while debug logging is on.
            VellezoLogger.i("error= %s", e.message)
        }
    }

    @JvmStatic
    fun setDebugEnabled(enable: Boolean) {
        debugEnable = enable
        // One flag drives all four levels; they cannot be toggled separately through this method.
        VellezoLogger.setUseInfoLog(debugEnable)
        VellezoLogger.setUseTraceLog(debugEnable)
        VellezoLogger.setUseWarnLog(debugEnable)
        VellezoLogger.setUseErrorLog(debugEnable)
    }

    @JvmStatic
    fun setUid(uid: String?) {
        getInstance()?.uid = uid
    }

    @JvmStatic
    fun getUid(): String? {
        // Reads through params rather than the uid property that setUid assigns, and returns null
        // before initialize.
        return getInstance()?.params?.uid
    }

    @JvmStatic
    fun setOfferwallListener(offerwallListener: VellezoOfferwallListener) {
        getInstance()?.offerwallListener = offerwallListener
    }

    @JvmStatic
    fun setLifeCycleListener(listener: LifeCycleListener) {
        getInstance()?.lifeCycleListener = listener
    }

    @JvmStatic
    fun getOfferwallListener(): VellezoOfferwallListener? {
        return getInstance()?.offerwallListener
    }

    @JvmStatic
    fun setIsTester(enable: Boolean) {
        getInstance()?.isTester = enable
    }

    @JvmStatic
    fun setPubAppModule(clazz: Class<out PubAppModule>) {
        // The module is built with the shared instance's context, so this overload has an effect
        // only after initialize.
        getInstance()?.let {
            try {
                // The class must declare a constructor taking exactly one Context; if it does not,
                // or construction throws, pubAppModule keeps its previous value and nothing is
                // reported. Unlike the instance overload, this path does not copy the module's
                // detail fragment class.
                val constructor = clazz.getDeclaredConstructor(Context::class.java)
                it.pubAppModule = constructor.newInstance(it.context)
            } catch (e: InstantiationException) {
            } catch (e: IllegalAccessException) {
            } catch (e: NoSuchMethodException) {
            } catch (e: InvocationTargetException) {
            }
        }
    }

    @JvmStatic
    fun setPubAppModule(module: PubAppModule) {
        getInstance()?.let {
            it.pubAppModule = module
            // A module-supplied detail fragment class replaces one set by
            // setCustomOfferwallDetailFragment, and a null one leaves the current class in place,
            // so whichever call runs last wins.
            module.ofwDetailFragment?.let { clz ->
                VellezoInternal.ofwDetailFragment = clz
            }
        }
    }

    @JvmStatic
    fun show(viewUrl: String, extraParams: Map<String, String>? = null) {
        getInstance()?.show(viewUrl, null, extraParams)
    }

    @JvmStatic
    fun showOfferwall() {
        // Sends no ad id and keepParent true, whereas the Int overloads default keepParent to
        // false.
        getInstance()?.showOfferwall(null, true)
    }

    @JvmStatic
    fun showOfferwall(tabSlug: String? = null, tagSlug: String? = null) {
        getInstance()?.showOfferwall(null, true, tabSlug, tagSlug)
    }

    /**
     * Returns false before initialize.
     */
    fun isUsingNightModeResources(): Boolean = getInstance()?.isUsingNightModeResources() ?: false

    @JvmStatic
    fun showOfferwall(tabSlug: String? = null, tagSlug: String? = null, externalStackBuilder: TaskStackBuilder? = null) {
        getInstance()?.showOfferwall(null, true, tabSlug, tagSlug, externalStackBuilder = externalStackBuilder)
    }

    @JvmStatic
    fun showOfferwall(adId: Int, keepParent: Boolean = false, tabSlug: String? = null, tagSlug: String? = null, extraParams: Map<String, String>? = null) {
        getInstance()?.showOfferwall(adId, keepParent, tabSlug, tagSlug, extraParams)
    }

    @JvmStatic
    fun showOfferwall(adId: Int, keepParent: Boolean = false, tabSlug: String? = null, tagSlug: String? = null, extraParams: Map<String, String>? = null
                            , externalStackBuilder: TaskStackBuilder? = null) {
        getInstance()?.showOfferwall(adId, keepParent, tabSlug, tagSlug, extraParams, externalStackBuilder)
    }

    @JvmStatic
    fun showOfferwallDetail(adId: Int, keepParent: Boolean = false, tabSlug: String? = null, tagSlug: String? = null, extraParams: Map<String, String>? = null) {
        // Forwards to the same instance method as showOfferwall(adId, ...), so the two names
        // behave identically.
        getInstance()?.showOfferwall(adId, keepParent, tabSlug, tagSlug, extraParams)
    }

    @JvmStatic
    fun showOfferwallDetail(adId: Int, keepParent: Boolean = false, tabSlug: String? = null, tagSlug: String? = null, extraParams: Map<String, String>? = null, externalStackBuilder: TaskStackBuilder? = null) {
        getInstance()?.showOfferwall(adId, keepParent, tabSlug, tagSlug, extraParams, externalStackBuilder)
    }

    @JvmStatic
    fun participate(adId: Int, callback: ParticipateCallback) {
        getInstance()?.participate(adId, callback)
    }

    @JvmStatic
    fun showHelp() {
        getInstance()?.showHelp(true)
    }

    /**
     * A constant string, returned unchanged on every read.
     */
    val sdkVersion: String
        get() = "2.5.0"

    @JvmStatic
    private fun getInstance(): VellezoInternal? {
        return VellezoInternal.shared
    }

    /**
     * The class-level setters below write to VellezoInternal directly, so they take effect even
     * before initialize.
     */
    @JvmStatic
    fun setCustomOfwListPagerFragment(fragment: Class<out OfwListPagerFragment>) {
        VellezoInternal.ofwListPagerFragment = fragment
    }

    @JvmStatic
    fun setCustomOfwListFragment(fragment: Class<out OfwListFragment>) {
        VellezoInternal.ofwListFragment = fragment
    }

    @JvmStatic
    fun setWebViewActivity(activity: Class<out OfwDetailWebViewActivity>) {
        VellezoInternal.webViewActivity = activity
    }

    @JvmStatic
    fun setCustomOfferwallDetailFragment(fragment: Class<out OfwDetailFragment>) {
        VellezoInternal.ofwDetailFragment = fragment
    }

    @JvmStatic
    fun setRewardTypeName(name: String) {
        VellezoInternal.rewardTypeName = name
    }

    @JvmStatic
    fun setActionbarBackButton(drawable: Drawable) {
        VellezoInternal.customActionbarBackButtonDrawable = drawable
    }

    @JvmStatic
    fun setRewardUnit(name: String) {
        VellezoInternal.rewardUnitName = name
    }

    @JvmStatic
    fun setDefaultSupportDescription(text: String) {
        VellezoInternal.defaultSupportDescription = text
    }

    @JvmStatic
    fun setLoginListener(loginListener: LoginListener?) {
        VellezoInternal.loginListener = loginListener
    }

    @JvmStatic
    fun setSupportPageTitleGravity(gravity: Int) {
        VellezoInternal.supportTitleTextGravity = gravity
    }

    /**
     * 리워드키와 단위, 총 금액을 맵으로 알려줍니다.
     */
    @JvmStatic
    fun availableRewardList(callback: (Map<RewardType, Int>) -> Unit) {
        // Uses the class-level repository, so it does not depend on shared, and hands the
        // repository's map to the caller unchanged.
        VellezoInternal.repository.getTotalValidRewards {
            callback.invoke(it)
        }

    }

    /**
     * 리워드키와 단위, 총 금액을 순서대로 알려줍니다.
     */
    @JvmStatic
    fun availableReward(callback: (rewardKey: String?, rewardUnit: String?, totalRewards: Int) -> Unit) {
        availableRewardList {
            // Only the first entry in the map's iteration order is reported. Its key is dropped,
            // so name and unit always arrive as null. An empty map means the callback is never
            // invoked, for example with no valid rewards.
            if (it.entries.iterator().hasNext()) {
                val entry = it.entries.iterator().next()
                callback.invoke(null, null, entry.value)
            }
        }
    }


    @JvmStatic
    fun availableReward(callback: RewardCallback) {
        // Adapts the Java-style interface to the lambda form, so its name and unit arguments are
        // null as well.
        availableReward { rewardKey: String?, rewardUnit: String?, totalRewards: Int ->
            callback.onCalculated(rewardKey, rewardUnit, totalRewards)
        }
    }

    interface RewardCallback {
        /**
         * The default empty body lets implementers leave it unimplemented, in which case results
         * are silently dropped.
         */
        fun onCalculated(name: String?, unit: String?, points: Int) {}
    }

    @JvmStatic
    fun getServerTime(): Long {
        // Adds the stored gap to the device clock, for example 1,000,000 ms local plus a 5,000 ms
        // gap gives 1,005,000; with no stored gap the result is plain local time.
        return System.currentTimeMillis() + PreferenceManager.getLong(PreferenceManager.Companion.Field.SERVER_TIME_GAP, 0L)
    }

    @JvmStatic
    fun setServer(server: Server) {
        VellezoInternal.server = server
    }

    @JvmStatic
    fun getcurrentServer(): Server? {
        return VellezoInternal.server
    }

    @JvmStatic
    fun getContactUrl(): String? {
        // Reads the class-level serverInfo, so it works without initialize.
        return VellezoInternal.serverInfo.contactUrl
    }

    @JvmStatic
    fun setAppId(appId: String) {
        VellezoInternal.appId = appId
    }

    @JvmStatic
    fun setUseSystemDialogInWebView(flag: Boolean) {
        VellezoInternal.useSystemDialogInSharedWebview = flag
    }

    @JvmStatic
    fun setUseContactActionBarAlter(flag: Boolean) {
        VellezoInternal.useContactActionBarAlter = flag
    }

    @JvmStatic
    fun setBirthYear(birthYear: Int) {
        VellezoInternal.birthYear = birthYear
    }

    @JvmStatic
    fun setGender(gender: Gender) {
        VellezoInternal.gender = gender
    }

    @JvmStatic
    fun setConfig(config: VellezoConfig) {
        VellezoInternal.config = config
    }
}
