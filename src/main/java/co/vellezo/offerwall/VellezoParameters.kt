/*
 * Collects app, device and advertising-ID values for one app and exposes them as string maps.
 * Construction with a non-null context calls populateParams, which fills the app and device fields
 * on the calling thread. It also starts a background thread that fetches the Google advertising
 * ID. That thread writes googleAdId and isLat through setGoogleAdId and sets initGoogleAdId when
 * it finishes. toHash and toHashSmall read those fields at call time, so they return an empty ad
 * ID if called before the thread has stored one.
 */
package co.vellezo.offerwall

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import co.vellezo.offerwall.utils.VellezoLogger
import java.lang.ref.WeakReference

@Suppress("Unused", "MayBeConstant")
class VellezoParameters {

    /**
     * Never assigned here; null unless set from outside, and both maps then send it as an empty
     * string.
     */
    var uid: String? = null
    var appId: String? = null
    var packageName: String? = null
    var appName: String? = null
    var versionCode: Int = 0
    var versionName: String? = null
    var installDate: Long = 0
    var installerPackageName: String? = null
    var deviceModel: String? = null
    var deviceBrand: String? = null
    var deviceBuild: String? = null
    var deviceCpuType: String? = null
    var osVersion: String? = null
    var screenDensity: String? = null
    var screenWidth: Int = 0
    var screenHeight: Int = 0

    /**
     * Starts as an empty string rather than null, so before the lookup finishes both maps send an
     * empty ID.
     */
    var googleAdId: String? = ""
    var isLat: Int = 0

    /**
     * Becomes true when the background lookup ends, whether it succeeded or failed; it stays false
     * if populateParams returned early or was never run.
     */
    var initGoogleAdId: Boolean = false

    var birthYear: Int = 1800
    var gender: Gender = Gender.UNKNOWN

    /**
     * With a null context nothing is populated and every field keeps its default.
     */
    constructor(context: Context?, appId: String?, packageName: String?) {
        context?.let {
            populateParams(context, appId, packageName)
        }
    }

    fun populateParams(context: Context, appId: String?, packageName: String?) {

        // A null or blank id or package name stops here, before the ad-ID thread is started.
        if (appId.isNullOrBlank() || packageName.isNullOrBlank()) {
            VellezoLogger.e("Invalid parameters")
            return
        }

        // The ad-ID thread starts before the package lookups, so it runs while the remaining
        // fields are filled.
        try {
            this.appId = appId.trim()
            this.packageName = packageName.trim()

            // google ad id
            Thread(GetAdvertisingId(context)).start()

            // app info
            val pm = context.packageManager
            // An unknown package leaves appName null instead of failing the whole method.
            appName = try {
                pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString()
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
            try {
                val pi = pm.getPackageInfo(packageName, 0)
                versionCode = pi.versionCode
                versionName = pi.versionName
                // Converts milliseconds to seconds, so 5_500 ms is stored as 5.
                installDate = pi.firstInstallTime / 1000
            } catch (e: PackageManager.NameNotFoundException) {
                versionCode = 0
            }
            installerPackageName = pm.getInstallerPackageName(packageName)

            // device info
            deviceModel = Build.MODEL
            deviceBrand = Build.MANUFACTURER
            deviceBuild = Build.DISPLAY
            // The JVM "os.arch" property is used as the CPU type.
            deviceCpuType = System.getProperty("os.arch")
            osVersion = Build.VERSION.RELEASE
        } catch (e: Exception) {
            // Any other exception is logged and leaves the fields assigned so far in place; later
            // ones keep their defaults.
            VellezoLogger.e("VelleZo params initalization failed")
            e.printStackTrace()
        }

    }

    /**
     * Stores the lookup result, turning the limit-ad-tracking flag into 1 or 0 for the maps.
     */
    fun setGoogleAdId(googleAdId: String, isLatEnabled: Boolean) {
        this.googleAdId = googleAdId;
        this.isLat = if (isLatEnabled) {
            1
        } else {
            0
        }
    }

    /**
     * Keys are wrapped in braces; null fields become empty strings, and the ad ID appears under
     * two keys.
     */
    fun toHash(): HashMap<String, String> {
        return hashMapOf(
                "{SDK_VER}" to Vellezo.sdkVersion,
                "{UID}" to (uid ?: ""),
                "{APP_ID}" to (appId ?: ""),
                "{DEVICE_MODEL}" to (deviceModel ?: ""),
                "{DEVICE_BRAND}" to (deviceBrand ?: ""),
                "{OS_VER}" to (osVersion ?: ""),
                "{GOOGLE_AD_ID}" to (googleAdId ?: ""),
                "{ADVERTISING_ID}" to (googleAdId ?: ""),
                "{IS_LAT}" to isLat.toString(),
                "{KEY}" to "KEY"
        )
    }


    /**
     * Carries the same values under plain snake_case keys; appId is repeated under three names,
     * and the tester state is sent as "1" or "0".
     */
    fun toHashSmall(): HashMap<String, String> {
        return hashMapOf(
                "sdk_ver" to Vellezo.sdkVersion,
                "uid" to (uid ?: ""),
                "app_id" to (appId ?: ""),
                "pub_app_key" to (appId ?: ""),
                "pub_app_token" to (appId ?: ""),
                "device_model" to (deviceModel ?: ""),
                "device_brand" to (deviceBrand ?: ""),
                "os_ver" to (osVersion ?: ""),
                "google_ad_id" to (googleAdId ?: ""),
                "is_lat" to isLat.toString(),
                "enable_testing" to (if (VellezoInternal.isTester()) "1" else "0"),
                "key" to "KEY"
        )
    }

    /**
     * An inner class, so run can write the result back to the enclosing object through
     * setGoogleAdId.
     */
    inner class GetAdvertisingId(context: Context) : Runnable {
        /**
         * Holds the context weakly so the running thread does not keep it alive; if it has been
         * collected, null is passed to the lookup.
         */
        private val weakContext: WeakReference<Context> = WeakReference(context)
        private lateinit var googleAdId: String
        private var isLatEnabled: Boolean = false

        override fun run() {
            try {
                // Reflection means the Play services identifier library is only needed at run
                // time; if it is absent, the class lookup throws and the catch below handles it.
                val advertisingInfoClazz = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient")
                val getAdvertisingInfoMethod = advertisingInfoClazz.getDeclaredMethod("getAdvertisingIdInfo", Context::class.java)
                // static method: the receiver argument is ignored
                val obj = getAdvertisingInfoMethod.invoke(Array(1) { Context::class.java }, weakContext.get())

                val getGoogleAdIdMethod = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient\$Info").getDeclaredMethod("getId")
                googleAdId = getGoogleAdIdMethod.invoke(obj) as String

                val getIsLatEnabledMethod = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient\$Info").getDeclaredMethod("isLimitAdTrackingEnabled")
                isLatEnabled = getIsLatEnabledMethod.invoke(obj) as Boolean

                Log.i("VelleZo", "@@@@ googleAdId=$googleAdId, isLatEnabled=$isLatEnabled")

                setGoogleAdId(googleAdId, isLatEnabled)
            } catch (e: Exception) {
                VellezoLogger.e(e.message)

                Log.i("VelleZo", "@@@@ googleAdId not found. e=$e")
            } finally {
                // Runs on success and on failure, so callers can wait on this flag without
                // checking which outcome occurred.
                initGoogleAdId = true
            }
        }
    }


}
