/*
 * Lists the toolbar entries a ToolbarMenuFactory can be asked to build.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu

enum class MenuType {
    ROULETTE,
    INQUIRY,
    SETTINGS,
    POTTO,
    PEDOMETER,
}
