package com.zenvitec.buzzad.benefit.presentation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import com.zenvitec.buzzad.browser.BuzzAdJavascriptInterface
import java.io.Serializable

/**
 * Opens the landing URI in the device's browser (or the app that handles it).
 */
class DefaultLauncher : Launcher, Serializable {
    override fun launch(context: Context, launchInfo: LaunchInfo) {
        launch(context, launchInfo, null)
    }

    override fun launch(context: Context, launchInfo: LaunchInfo, listener: Launcher.LauncherEventListener?) {
        launch(context, launchInfo, listener, null)
    }

    override fun launch(
        context: Context,
        launchInfo: LaunchInfo,
        listener: Launcher.LauncherEventListener?,
        javascriptInterfaceClassList: MutableList<Class<out BuzzAdJavascriptInterface>>?
    ) {
        val intent = Intent(Intent.ACTION_VIEW, launchInfo.uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
            listener?.onLandingSucceeded(this, launchInfo)
        } catch (e: ActivityNotFoundException) {
            listener?.onLandingFailed(this, launchInfo, Launcher.Status.PageLoadFailed)
        }
    }
}
