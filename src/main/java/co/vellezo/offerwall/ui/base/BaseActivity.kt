/*
 * Base activity for the offerwall screens that hides the action bar and keeps the app id and uid
 * across activity recreation. onSaveInstanceState writes both values into the bundle under
 * "APP_ID" and "UID". onCreate reads them back, re-initializing VellezoInternal and restoring the
 * uid when its state was lost. The companion object hands out view ids, using the platform
 * generator on API 17 and up and its own atomic counter below that.
 */
package co.vellezo.offerwall.ui.base

import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.R
import co.vellezo.offerwall.utils.VellezoLogger

import java.util.concurrent.atomic.AtomicInteger

open class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // action bar 가 보이지 않도록 theme 을 변경한다.
        setTheme(R.style.AppTheme_NoActionBar)
        // super.onCreate runs after setTheme so the no-action-bar theme is already in place when
        // the window is set up.
        super.onCreate(savedInstanceState)

        if (savedInstanceState != null && savedInstanceState.containsKey("APP_ID")) {
            val appId = savedInstanceState.getString("APP_ID")
            try {
                // Initialization is skipped when VellezoInternal still reports itself initialized,
                // so only a fresh process re-initializes from the saved app id.
                if (!VellezoInternal.isInitialized()) {
                    VellezoInternal.initialize(applicationContext, appId)
                }

                val uid = savedInstanceState.getString("UID", null)
                if (uid != null) {
                    VellezoInternal.params.uid = uid
                    VellezoLogger.i("load uid from state : " + VellezoInternal.params.uid)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("APP_ID", VellezoInternal.params.appId)
        outState.putString("UID", VellezoInternal.params.uid)
        super.onSaveInstanceState(outState)
    }

    companion object {

        val sNextGeneratedId = AtomicInteger(1)

        fun generateViewId(): Int {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return generateViewIdSdk17Under()
            }

            return View.generateViewId()
        }

        fun generateViewIdSdk17Under(): Int {
            var result: Int
            var newValue: Int
            var i = 0
            val length = 10
            while (i <= length) {
                result = sNextGeneratedId.get()
                // Keep generated ids within 0x00FFFFFF.
                newValue = result + 1
                if (newValue > 0x00FFFFFF)
                    newValue = 1 // Roll over to 1, not 0.
                // compareAndSet fails when another thread moved the counter in between, and the
                // loop then retries, up to 11 attempts (i from 0 to 10). For example, a counter at
                // 0x00FFFFFF returns that value and stores 1.
                if (sNextGeneratedId.compareAndSet(result, newValue)) {
                    return result
                }
                i++
            }
            return 432432532
        }
    }
}
