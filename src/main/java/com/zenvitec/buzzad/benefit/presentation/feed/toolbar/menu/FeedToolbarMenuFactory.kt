/*
 * Builds the toolbar menu entry for a requested MenuType, or returns null when that entry should
 * not be shown. Each supported type first asks its availability use case, and only when that
 * returns true is a DefaultToolbarMenu built, pairing a layout with the matching
 * notification-count use case. The layout decides how counts appear: roulette gets a numeric badge
 * layout, while settings and inquiry get a DefaultMenuLayout that ignores counts. All six use
 * cases are injected, and the factory keeps no state of its own between calls.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu

import android.content.Context
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry.InquiryCheckAvailabilityUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry.InquiryGetNotificationCountUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry.SettingsCheckAvailabilityUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry.SettingsGetNotificationCountUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.DefaultToolbarMenu
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.ToolbarMenu
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.layout.DefaultMenuLayout
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.layout.NumberNotificationMenuLayout
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.roulette.RouletteCheckAvailabilityUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.roulette.RouletteGetNotificationCountUseCase
import javax.inject.Inject

class FeedToolbarMenuFactory @Inject constructor(
    private val rouletteCheckAvailabilityUseCase: RouletteCheckAvailabilityUseCase,
    private val rouletteGetNotificationBadgeCountUseCase: RouletteGetNotificationCountUseCase,
    private val settingsCheckAvailabilityUseCase: SettingsCheckAvailabilityUseCase,
    private val settingsGetNotificationBadgeCountUseCase: SettingsGetNotificationCountUseCase,
    private val inquiryCheckAvailabilityUseCase: InquiryCheckAvailabilityUseCase,
    private val inquiryGetNotificationBadgeCountUseCase: InquiryGetNotificationCountUseCase,
) : ToolbarMenuFactory {

    /**
     * Availability is checked again on every call, and each returned menu wraps a newly built
     * layout view, so two calls never hand back the same view.
     */
    override fun create(context: Context, type: MenuType): ToolbarMenu? {
        return when (type) {
            MenuType.ROULETTE -> {
                if (rouletteCheckAvailabilityUseCase.execute()) {
                    // A null tint leaves the roulette icon in its drawable's own colours, while
                    // settings and inquiry are tinted with a resolved colour int.
                    DefaultToolbarMenu(
                        NumberNotificationMenuLayout(
                            context,
                            R.drawable.bz_feed_toolbar_roulette,
                            null,
                        ),
                        rouletteGetNotificationBadgeCountUseCase,
                    )
                } else {
                    null
                }
            }

            MenuType.SETTINGS -> {
                if (settingsCheckAvailabilityUseCase.execute()) {
                    DefaultToolbarMenu(
                        DefaultMenuLayout(
                            context,
                            R.drawable.bzv_ic_menu_hamburger,
                            ContextCompat.getColor(context, R.color.bz_text_emphasis),
                        ),
                        settingsGetNotificationBadgeCountUseCase,
                    )
                } else {
                    null
                }
            }

            MenuType.INQUIRY -> {
                if (inquiryCheckAvailabilityUseCase.execute()) {
                    DefaultToolbarMenu(
                        DefaultMenuLayout(
                            context,
                            R.drawable.bzv_ic_circle_question,
                            ContextCompat.getColor(context, R.color.bzv_gray_light),
                        ),
                        inquiryGetNotificationBadgeCountUseCase,
                    )
                } else {
                    null
                }
            }

            else -> {
                // POTTO and PEDOMETER have no branch of their own, so this factory returns null
                // for them.
                null
            }
        }
    }
}
