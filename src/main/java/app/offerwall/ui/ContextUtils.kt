/*
 * Extension helpers used by the offerwall screens: they read stored custom parameters and
 * app/device details into string maps, measure the display, check whether a context can still host
 * UI, and apply slide transitions plus the shared back/test-mode wiring. The parameter reader,
 * info collector, display measurements and animator reset catch any Throwable and fall back to an
 * empty map, null fields, resource metrics or no effect. Parameter and test-mode lookups go
 * through SettingsStore, which getParameters creates from the application context when no shared
 * instance exists. The transition and content-view helpers cast the receiver to Activity, so they
 * must be called on one.
 */
package app.offerwall.ui

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.WindowManager

import kr.alreto.offerwall.R

/**
 * Builds a fresh map on each call from all stored preference entries; a failure anywhere,
 * including creating the store, returns an empty map instead.
 */
fun Context.getParameters(): Map<String, String> =
        try {
            val values = HashMap<String, String>()
            // Created from the application context rather than the receiver, then kept in the
            // shared field for later calls.
            if (SettingsStore.instance == null)
                SettingsStore.instance = SettingsStore(applicationContext)
            val preferences: SharedPreferences = SettingsStore.instance!!.preferences
            for ((key, value) in preferences.getAll()) {
                // Only string entries stored under the "parameters_" prefix are returned, without the prefix
                if ((key.startsWith("parameters_") && value is String)) {
                    // The prefix has 11 characters, so a stored key "parameters_user" with value
                    // "42" comes back as "user" -> "42".
                    val realKey: String = key.substring("parameters_".length)
                    values[realKey] = value.toString()
                }
            }
            values
        } catch (e: Throwable) {
            HashMap<String, String>()
        }

/**
 * The appVersion and deviceId keys are always present when this returns normally, but their values
 * are null if the lookup failed or found an empty version name.
 */
fun Context.getInformation(): Map<String, String?> =
        try {
            val info = HashMap<String, String?>()
            info["packageName"] = applicationContext.getPackageName()

            var str: String? = null
            try {
                val pInfo = packageManager.getPackageInfo(applicationContext.getPackageName(), 0)
                if (!TextUtils.isEmpty(pInfo.versionName))
                    str = pInfo.versionName
            } catch (e: Throwable) {
            }
            info["appVersion"] = str

            info["sdkVersion"] = "1.3"
            info["deviceModel"] = Build.MODEL
            info["osVersion"] = Build.VERSION.RELEASE

            // Reset so that a failed ANDROID_ID lookup stores null instead of carrying over the
            // app version string.
            str = null
            try {
                str = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)
            } catch (e: Throwable) {
            }
            info["deviceId"] = str

            // The key is added only in test mode; otherwise it is absent rather than "N".
            if (SettingsStore.isTestMode(this))
                info["testYn"] = "Y"

            info
        } catch (e: Throwable) {
            HashMap<String, String>()
        }

/**
 * The setter hides with GONE, so a hidden view takes no layout space; the getter is true only for
 * VISIBLE, so INVISIBLE and GONE both read as false.
 */
var View.isVisible: Boolean
    get() = (View.VISIBLE == getVisibility())
    set(isVisible) = setVisibility(if (isVisible) View.VISIBLE else View.GONE)

/**
 * Uses the window's usable display size and falls back to resource display metrics if the window
 * service call throws.
 */
val Context.displayWidth: Int
    get() = try {
        val wm = (getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        val size = Point()
        wm.defaultDisplay.getSize(size)
        size.x
    } catch (e: Throwable) {
        getResources().getDisplayMetrics().widthPixels
    }

val Context.displayHeight: Int
    get() = try {
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        wm.defaultDisplay.getSize(size)
        size.y
    } catch (e: Throwable) {
        getResources().getDisplayMetrics().heightPixels
    }

/**
 * getRealSize counts system bars too and exists only from API 17; below that, or if it throws, the
 * usable height is returned.
 */
val Context.realDisplayHeight: Int
    get() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            try {
                val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val size = Point()
                wm.defaultDisplay.getRealSize(size)
                size.y
            } catch (e: Throwable) {
                displayHeight
            }
        else
            displayHeight

/**
 * A non-Activity context always counts as alive; an Activity counts as alive only while not
 * finishing and, on API 17 and later where isDestroyed exists, not destroyed.
 */
val Context.isAlive: Boolean
    get() = ((this !is Activity || !isFinishing) &&
        (this !is Activity || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed))

// Resets the global animator duration scale to 1 through reflection
fun Context.onCreateActivity() =
    try {
        val valueAnimator = ValueAnimator.ofFloat(0f, 0f)
        // The field is static, so the animator passed to the setter only satisfies the reflection
        // call; if the field is missing, the error is swallowed and the scale stays unchanged.
        val field = ValueAnimator::class.java.getDeclaredField("sDurationScale")
        field.setAccessible(true)
        field[valueAnimator] = 1f
    } catch (e: Throwable) {
    }

/**
 * Slide pair for leaving a screen; a non-Activity receiver makes the cast throw
 * ClassCastException.
 */
fun Context.overridePendingTransitionByFinish() {
    val openAnim = R.anim.newspic_anim_slide_out_in
    val closeAnim = R.anim.newspic_anim_slide_out_exit
    (this as Activity).overridePendingTransition(openAnim, closeAnim)
}

fun Context.overridePendingTransitionByOnCreate() {
    val openAnim = R.anim.newspic_anim_slide_in_enter
    val closeAnim = R.anim.newspic_anim_slide_in_exit
    (this as Activity).overridePendingTransition(openAnim, closeAnim)
}

/**
 * Must run after the layout is set so findViewById can find the views; either container may be
 * absent from the layout and is then skipped.
 */
fun Context.setContentViewAictivity() {
    val activity = this as Activity
    val viewBack: android.view.View? = activity.findViewById(R.id.container_back)
    if (viewBack != null) {
        // The back container finishes the activity instead of going through its back handling.
        viewBack.setOnClickListener { finish() }
    }
    val viewTestMode: android.view.View? = activity.findViewById(R.id.container_test_mode)
    if (viewTestMode != null) {
        viewTestMode.isVisible = SettingsStore.isTestMode(this)
    }
}

/**
 * A dialog may be shown on this context only while it is alive.
 */
fun Context.isValid(): Boolean = isAlive

/**
 * The helpers above under the names the screens call them by.
 */
object ContextUtils {
    fun setVisible(view: View, visible: Boolean) { view.isVisible = visible }
    fun isAlive(context: Context): Boolean = context.isAlive
    /**
     * Unlike isAlive, this returns false for any context that is not an Activity.
     */
    fun isActivityAvailable(context: Context): Boolean = context is Activity && context.isAlive
    fun realScreenHeight(context: Context): Int = context.realDisplayHeight
    fun screenHeight(context: Context): Int = context.displayHeight
    fun screenWidth(context: Context): Int = context.displayWidth
    fun sdkParameters(context: Context): Map<String, String?> = context.getInformation()
    fun customParameters(context: Context): Map<String, String> = context.getParameters()
    fun applyCloseTransition(activity: Activity) = activity.overridePendingTransitionByFinish()
    /**
     * prepareWindow performs the animator duration reset, while setupWindow applies the enter
     * slide transition.
     */
    fun prepareWindow(activity: Activity) = activity.onCreateActivity()
    fun setupWindow(activity: Activity) = activity.overridePendingTransitionByOnCreate()
    fun setupContentView(activity: Activity) = activity.setContentViewAictivity()
}
