/*
 * Builds the default feed toolbar and keeps track of the menus placed on it. getView creates a
 * FeedToolbar with an icon, theme tint, background and title, then adds roulette and settings
 * buttons through the menu factory. Each created menu is remembered so that
 * updateNotificationBadges can refresh it, and each button reports its MenuType to the click
 * listener. setToolbarMenuFactory must be called before getView, or no menu buttons are added.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar

import android.app.Activity
import android.content.Context
import android.view.View

import androidx.core.content.ContextCompat

import com.zenvitec.buzzad.benefit.presentation.ZenvitecTheme
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.MenuType
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.ToolbarMenuFactory
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.ToolbarMenu

internal open class DefaultFeedToolbarHolder : BuzzToolbarHolder {

    private var menuClickListener: BuzzToolbarHolder.MenuClickListener? = null
    private var menuFactory: ToolbarMenuFactory? = null
    /**
     * Set inside createView. Reading it before getView runs makes lateinit throw.
     */
    protected lateinit var toolbar: FeedToolbar
    /**
     * Menus created so far, in the order they were added; updateNotificationBadges walks this
     * list.
     */
    private val menus = mutableListOf<ToolbarMenu>()

    override fun getView(activity: Activity, unitId: String): View {
        return createView(activity)
    }

    /**
     * This toolbar does not show the total reward, so updates are ignored.
     */
    override fun onTotalRewardUpdated(totalReward: Int) {
        //no-op
    }

    override fun updateNotificationBadges() {
        menus.forEach { it.updateNotificationBadge() }
    }

    override fun setToolbarMenuClickListener(toolbarMenuClickListener: BuzzToolbarHolder.MenuClickListener) {
        menuClickListener = toolbarMenuClickListener
    }

    override fun setToolbarMenuFactory(toolbarMenuFactory: FeedToolbarMenuFactory) {
        menuFactory = toolbarMenuFactory
    }

    /**
     * toolbar is assigned in the first apply so that the menu helpers in the second apply can add
     * buttons to it.
     */
    private fun createView(context: Context): View {
        return FeedToolbar(context).apply {
            setIconResource(R.drawable.bz_ic_newspaper)
            setIconTint(ZenvitecTheme().getZenvitecColorPrimary(context))
            setBackgroundColor(ContextCompat.getColor(context, R.color.bz_background_base))
            setTitle(context.getString(R.string.bz_feed_toolbar_title))
            toolbar = this
        }.apply {
            addRouletteMenuItemView(context)
            addSettingsMenuItemView(context)
        }
    }

    /**
     * Not called here; a subclass can use it to add an inquiry button the same way as the other
     * menus.
     */
    protected fun addInquiryMenuItemView(context: Context) {
        addMenuItem(context, MenuType.INQUIRY)
    }

    protected fun addRouletteMenuItemView(context: Context) {
        addMenuItem(context, MenuType.ROULETTE)
    }

    protected fun addSettingsMenuItemView(context: Context) {
        addMenuItem(context, MenuType.SETTINGS)
    }

    private fun addMenuItem(context: Context, menuType: MenuType) {
        // Does nothing when no factory is set. A null result from create also skips the item, so a
        // factory can leave a menu type out.
        menuFactory?.run {
            val inquiryMenu = create(context, menuType)
            if (inquiryMenu != null) {
                menus.add(inquiryMenu)
                val menuLayout = inquiryMenu.getLayout()
                toolbar.addRightMenuButton(menuLayout)
                // The listener is read at click time, so one set after the view is built still
                // receives clicks.
                menuLayout.setOnClickListener {
                    menuClickListener?.onClick(menuType)
                }
            }
        }
    }

    /**
     * Reports an inquiry tap to the listener without any button being pressed, and does nothing if
     * no listener is set.
     */
    protected fun showInquiry() {
        menuClickListener?.onClick(MenuType.INQUIRY)
    }
}
