/*
 * Turns a MenuType into a ToolbarMenu, where null means the entry is not shown.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu

import android.content.Context
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.ToolbarMenu

internal interface ToolbarMenuFactory {
    fun create(context: Context, type: MenuType): ToolbarMenu?
}
