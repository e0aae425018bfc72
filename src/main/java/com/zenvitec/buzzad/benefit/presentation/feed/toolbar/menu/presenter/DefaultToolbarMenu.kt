/*
 * Joins a MenuLayout with a count use case so callers can ask the menu to refresh its badge.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter

import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.layout.MenuLayout
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.usecase.GetNotificationCountUseCase

internal class DefaultToolbarMenu(
    private val menuLayout: MenuLayout,
    private val getNotificationCountUseCase: GetNotificationCountUseCase,
) : ToolbarMenu {

    override fun getLayout(): MenuLayout {
        return menuLayout
    }

    override fun updateNotificationBadge() {
        // A count of zero or below and any error both become HIDE_BADGE_COUNT, which is 0, so the
        // layout only ever receives a positive count or 0. For example, -2 or a failure hides the
        // badge, while 4 is passed on as 4.
        getNotificationCountUseCase.execute().subscribe({ count ->
            if (count <= 0) {
                menuLayout.updateNotificationBadge(MenuLayout.HIDE_BADGE_COUNT)
            } else {
                menuLayout.updateNotificationBadge(count)
            }
        }, {
            menuLayout.updateNotificationBadge(MenuLayout.HIDE_BADGE_COUNT)
        })
    }
}
