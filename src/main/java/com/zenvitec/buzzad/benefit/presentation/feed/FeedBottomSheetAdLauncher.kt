/*
 * Launcher that opens action-type ads in a bottom sheet and hands every other launch to
 * defaultLauncher. The shorter overloads funnel into the four-argument one, passing null for the
 * listener and the JavaScript interfaces. For action ads, only the URI string and
 * bottomSheetUnitId travel in a Bundle. The sheet then builds its content through
 * FeedBottomSheetFragmentProvider, which copies them onto a FeedBottomSheetAdFragment.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenvitec.buzzad.benefit.core.ad.AdRevenueType
import com.zenvitec.buzzad.benefit.presentation.LaunchInfo
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.browser.BuzzAdJavascriptInterface
import com.zenvitec.buzzresource.bottomsheet.ZenvitecBottomSheet
import com.zenvitec.buzzresource.bottomsheet.ZenvitecBottomSheetFragmentProvider
import java.io.Serializable

internal class FeedBottomSheetAdLauncher(private val defaultLauncher: Launcher, private val bottomSheetUnitId: String?) : Serializable, Launcher {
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
        javascriptInterfaces: MutableList<Class<out BuzzAdJavascriptInterface>>?
    ) {
        // A launch with no ad counts as non-action and goes to the default launcher.
        val isAction = launchInfo.ad != null && AdRevenueType.isActionType(launchInfo.ad!!.revenueType)

        if (isAction) {
            // On this path the listener and javascriptInterfaces are not forwarded; the sheet
            // receives only the bundle.
            ZenvitecBottomSheet.startActivity(
                context,
                FeedBottomSheetFragmentProvider::class.java,
                Bundle().apply {
                    putString(FeedBottomSheetFragmentProvider.KEY_URL, launchInfo.uri.toString())
                    // bottomSheetUnitId may be null, in which case the fragment never requests a
                    // banner.
                    putString(FeedBottomSheetFragmentProvider.KEY_UNIT_ID, bottomSheetUnitId)
                }
            )
        } else {
            defaultLauncher.launch(context, launchInfo, listener, javascriptInterfaces)
        }
    }

    /**
     * Instantiated by class through ZenvitecBottomSheet, so it needs a no-argument constructor and
     * takes all data from the bundle.
     */
    class FeedBottomSheetFragmentProvider : ZenvitecBottomSheetFragmentProvider {
        companion object {
            const val KEY_URL = "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFragmentProvider.KEY_URL"
            const val KEY_UNIT_ID = "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFragmentProvider.KEY_UNIT_ID"
        }

        /**
         * A null bundle yields a fragment with neither url nor unitId set, which shows no page and
         * no banner. The assignments run before the fragment is added, so the setters' loaders do
         * nothing until onViewCreated.
         */
        override fun getFragment(context: Context, bundle: Bundle?): Fragment {
            return FeedBottomSheetAdFragment().apply {
                bundle?.run {
                    unitId = getString(KEY_UNIT_ID)
                    url = getString(KEY_URL)
                }
            }
        }
    }
}
