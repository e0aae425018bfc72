/*
 * Starts FeedBottomSheetActivity for one feed unit. execute looks up that unit's FeedConfig from
 * the global SDK config and passes it as an extra. It also passes a nested Bundle holding the
 * entry point given earlier through setEntryPoint. If setEntryPoint was never called, the bundle
 * carries a null entry point.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.buzzad.benefit.presentation.navigation.NavigateCommand

import kotlin.ReplaceWith
import kotlin.jvm.JvmStatic

/**
 * You can implement Deep Linking to the feed with it.
 * To implement Deep Linking to the feed, you only need to call [.execute] with [.setEntryPoint].
 */
class NavigateToFeedCommand(
    private val feedUnitId: String,
) : NavigateCommand {
    private var entryPoint: EntryPoint? = null

    override fun execute(context: Context) {
        val bundle = Bundle().apply {
            putParcelable(
                "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity.EXTRA_ENTRY_POINT",
                entryPoint
            )
        }

        val feedConfig = BuzzAdBenefitBase.getInstance().config
            .getUnitConfig(feedUnitId, FeedConfig::class.java)
        context.startActivity(
            Intent(context, FeedBottomSheetActivity::class.java).apply {
                putExtra(
                    "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity.EXTRA_FEED_CONFIG",
                    feedConfig
                )
                putExtra(
                    "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity.EXTRA_BUNDLE",
                    bundle
                )
                // NEW_TASK lets execute start the activity from a non-Activity context such as the
                // application context. The assignment also replaces any other flags on this
                // intent.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        )
    }

    override fun setEntryPoint(entryPoint: EntryPoint?) {
        this.entryPoint = entryPoint
    }

    companion object {
        @Deprecated(
            message = "Use constructor with feed unit id",
            replaceWith = ReplaceWith(
                "NavigateToFeedCommand(feedConfig.unitId)",
                "com.zenvitec.buzzad.benefit.presentation.feed.navigation.NavigateToFeedCommand"
            )
        )
        @JvmStatic
        fun with(
            context: Context,
            feedConfig: FeedConfig
        ): NavigateCommand {
            // The context and every FeedConfig field except unitId are ignored, because execute
            // looks the config up again by ID.
            return NavigateToFeedCommand(feedConfig.unitId)
        }
    }
}
