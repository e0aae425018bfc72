/*
 * Describes what the toolbar needs from a menu entry: its view and a way to refresh its badge.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter

import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.layout.MenuLayout

interface ToolbarMenu {
    fun getLayout(): MenuLayout
    fun updateNotificationBadge()
}
