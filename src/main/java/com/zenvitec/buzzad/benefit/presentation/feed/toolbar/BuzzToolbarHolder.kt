/*
 * Extends the basic toolbar holder contract with menu support: a factory that builds the menus, a
 * listener told which MenuType was tapped, and a call that refreshes each menu's notification
 * badge.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar

import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.MenuType

internal interface BuzzToolbarHolder : FeedToolbarHolder {

    fun setToolbarMenuClickListener(toolbarMenuClickListener: MenuClickListener)

    fun setToolbarMenuFactory(toolbarMenuFactory: FeedToolbarMenuFactory)

    fun updateNotificationBadges()

    interface MenuClickListener {
        fun onClick(type: MenuType)
    }
}
