/*
 * Builds a horizontally scrolling tab strip in which each ANTabBarItem becomes an inflated tab
 * view inside one ConstraintLayout child. rearrangeViews restyles and rechains these views
 * whenever the items, the selected item or the measured size change. A tap on a tab goes through
 * selectTab, which updates selectedItem (and so redraws the strip) and then notifies the single
 * registered listener. onMeasure needs its first measure pass so that measuredWidth is set before
 * rearrangeViews lays the tabs out against it. The strip hides itself unless it holds at least two
 * items.
 */
package com.braroto.oss.barista.tabs

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewpager.widget.ViewPager
import co.vellezo.offerwall.R
import java.util.concurrent.atomic.AtomicInteger

/**
 * Extends HorizontalScrollView so that tabs wider than the bar can scroll; the scroll view's only
 * child is constraintLayout.
 */
class ANTabBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    /**
     * selectTab fires these callbacks, and a bar keeps at most one listener.
     */
    interface OnANTabSelectedListener {
        fun onTabSelected(tab: ANTabBarItem)

        fun onTabUnselected(tab: ANTabBarItem)

        fun onTabReselected(tab: ANTabBarItem)
    }

    // View.generateViewId is not available below API 17 (Jelly Bean 4.2)
    companion object {

        /**
         * Shared counter for ids on API levels below 17; it holds the next id to hand out,
         * starting at 1.
         */
        val sNextGeneratedId = AtomicInteger(1)

        /**
         * Uses the platform generator from API 17 on, and the local counter below that level.
         */
        fun generateViewId(): Int {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return generateViewIdSdk17Under()
            }
            return View.generateViewId()
        }

        fun generateViewIdSdk17Under(): Int {
            var result: Int?
            var newValue: Int
            // Retries the compare-and-set up to 11 times (0..10 inclusive) when another thread
            // moves the counter between the read and the write.
            for (i in 0..10) {
                result = sNextGeneratedId.get()
                // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
                newValue = result + 1
                if (newValue > 0x00FFFFFF) newValue = 1 // Roll over to 1, not 0.
                // Returns the old value only if no other thread changed the counter; for example,
                // reading 5 stores 6 and returns 5.
                if (sNextGeneratedId.compareAndSet(result, newValue)) {
                    return result
                }
            }

            // Fallback id after repeated compare-and-set failures.
            return 432432532
        }
    }

    /**
     * A value of 0 picks the size-dependent layout in rearrangeViews; any other value always uses
     * a packed, start-biased chain.
     */
    var showType = 0
    /**
     * When true, unselected tabs are also bold; selected tabs are bold either way.
     */
    var selectedBold = false

    var viewPager: ViewPager? = null

    /**
     * These margins and the gaps below are in dp and are converted with dpToPx at layout time.
     */
    var MIN_VERTICAL_MARGIN = 0
    var MIN_HORITONTAL_MARGIN = 15

    var GAP_BETWEEN_TAB_FOUR_OR_LESS = 37
    var GAP_BETWEEN_TAB_FIVE_OR_LESS = 27
    var GAP_BETWEEN_TAB_SIX_OR_MORE = 20

    var indicatorShown = true

    var items = ArrayList<ANTabBarItem>()

    /**
     * Each assignment rebuilds every tab view, so the selection styling follows immediately.
     */
    var selectedItem: ANTabBarItem? = null
        set(value) {
            field = value
            rearrangeViews()
        }

    /**
     * With a single tab or none, rearrangeViews sets the bar to GONE.
     */
    fun isVisible(): Boolean {
        return items.size > 1
    }

    /**
     * All tab views are rebuilt inside this layout.
     */
    val constraintLayout = ConstraintLayout(context)

    var onTabSelectedListener: OnANTabSelectedListener? = null

    /**
     * Every tab is inflated from this layout, which must contain a txt_name TextView and, while
     * indicatorShown is true, a view_bottom_line view.
     */
    var customTabViewRedId: Int = 0

    init {
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        addView(constraintLayout, params)
        customTabViewRedId = R.layout.vellezo_ofw_view_tab_item
    }

    /**
     * Does not rebuild the views; the old tabs stay until the next rearrangeViews call, for
     * example from addTabBarItem or a measure pass.
     */
    fun removeAllTabBarItems() {
        items.clear()
    }

    fun addTabBarItem(tabBarItem: ANTabBarItem) {
        items.add(tabBarItem)
        rearrangeViews()
    }

    /**
     * Discards and recreates all tab views, styles each one by its selection state, and then
     * chains them horizontally with a single ConstraintSet.
     */
    fun rearrangeViews() {
        visibility = if (isVisible()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Before the first measure pass this is 0; onMeasure calls this method again after
        // measuring.
        val scrollViewWidth = measuredWidth
        constraintLayout.minWidth = scrollViewWidth
        constraintLayout.removeAllViews()

        val divider = View(context)
        val dividerId = generateViewId()
        divider.id = dividerId
        divider.setBackgroundColor(Color.RED)

        val dividerConstraintSet = ConstraintSet()
        dividerConstraintSet.clone(constraintLayout)
        dividerConstraintSet.constrainHeight(divider.id, 1)
        dividerConstraintSet.connect(divider.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
        dividerConstraintSet.connect(divider.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        dividerConstraintSet.connect(divider.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)

        val tabButtonIds = ArrayList<Int>()

        for (item in items) {
            val tabView = createTabView(item.name)
            tabView.tag = item.slug
            // Fresh ids are generated on each rebuild, so ids from an earlier call no longer match
            // any child.
            tabView.id = generateViewId()
            tabButtonIds.add(tabView.id)

            constraintLayout.addView(tabView)

            // Clicks route through selectTab, which reassigns selectedItem and so rebuilds the
            // whole strip.
            tabView.setOnClickListener {
                selectTab(item)
            }

            // The comparison is by reference, since ANTabBarItem defines no equals.
            if (selectedItem == item) {
                val txtName = tabView.findViewById<TextView>(R.id.txt_name)
                txtName.setTypeface(null, Typeface.BOLD)
                txtName.setTextColor(txtName.resources.getColor(R.color.colorVellezoTabButtonEnabledTextColor))

                if (indicatorShown) {
                    val viewBottomLine = tabView.findViewById<View>(R.id.view_bottom_line)
                    viewBottomLine.visibility = View.VISIBLE
                }
            } else {
                val txtName = tabView.findViewById<TextView>(R.id.txt_name)
                if (!selectedBold) {
                    txtName.setTypeface(null, Typeface.NORMAL)
                } else {
                    txtName.setTypeface(null, Typeface.BOLD)
                }
                txtName.setTextColor(txtName.resources.getColor(R.color.colorVellezoTabButtonDisabledTextColor))

                if (indicatorShown) {
                    val viewBottomLine = tabView.findViewById<View>(R.id.view_bottom_line)
                    viewBottomLine.visibility = View.INVISIBLE
                }
            }
        }

        // Chain constraints are collected in one set, cloned from the freshly filled layout and
        // applied once at the end.
        val cttSet = ConstraintSet()
        val verticalMargin = this.dpToPx(MIN_VERTICAL_MARGIN)
        cttSet.clone(constraintLayout)
        // Declared as var because two or fewer tabs drop the edge margin to 0.
        var horizontalMargin = this.dpToPx(MIN_HORITONTAL_MARGIN)
        var gap = 0

        for (index in tabButtonIds.indices) {
            if (showType == 0) {
                // One or two tabs split the width evenly with no edge margin; for example, a width
                // of 1080 px with 2 tabs gives each tab a 540 px minimum width.
                if (tabButtonIds.size <= 2) {
                    val view = constraintLayout.getViewById(tabButtonIds[index])
                    view.minimumWidth = scrollViewWidth / tabButtonIds.size
                    horizontalMargin = 0
                } else if (tabButtonIds.size <= 4) {
                    cttSet.setHorizontalChainStyle(tabButtonIds[index], ConstraintSet.CHAIN_SPREAD_INSIDE)
                    gap = this.dpToPx(GAP_BETWEEN_TAB_FOUR_OR_LESS)
                } else if (tabButtonIds.size <= 5) {
                    cttSet.setHorizontalChainStyle(tabButtonIds[index], ConstraintSet.CHAIN_PACKED)
                    gap = this.dpToPx(GAP_BETWEEN_TAB_FIVE_OR_LESS)
                } else {
                    cttSet.setHorizontalChainStyle(tabButtonIds[index], ConstraintSet.CHAIN_PACKED)
                    cttSet.setHorizontalBias(tabButtonIds[index], 0f)
                    gap = this.dpToPx(GAP_BETWEEN_TAB_SIX_OR_MORE)
                }
            } else {
                cttSet.setHorizontalChainStyle(tabButtonIds[index], ConstraintSet.CHAIN_PACKED)
                cttSet.setHorizontalBias(tabButtonIds[index], 0f)
                gap = this.dpToPx(GAP_BETWEEN_TAB_SIX_OR_MORE)
            }

            // Every tab is pinned to the parent's top and bottom.
            cttSet.connect(tabButtonIds[index], ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
            cttSet.connect(tabButtonIds[index], ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)

            // The first tab anchors to the parent start and the last to the parent end, while each
            // later tab links both ways to its predecessor so ConstraintLayout forms a chain.
            if (index == 0) {
                cttSet.connect(tabButtonIds[index], ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, horizontalMargin)
            } else if (index == constraintLayout.childCount - 1) {
                cttSet.connect(tabButtonIds[index-1], ConstraintSet.END, tabButtonIds[index], ConstraintSet.START, 0)
                cttSet.connect(tabButtonIds[index], ConstraintSet.START, tabButtonIds[index-1], ConstraintSet.END, gap)
                cttSet.connect(tabButtonIds[index], ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, horizontalMargin)
            } else {
                cttSet.connect(tabButtonIds[index-1], ConstraintSet.END, tabButtonIds[index], ConstraintSet.START, 0)
                cttSet.connect(tabButtonIds[index], ConstraintSet.START, tabButtonIds[index-1], ConstraintSet.END, gap)
            }
        }
        cttSet.applyTo(constraintLayout)
    }

    /**
     * Clears the tabs so the first pass measures an empty layout and sets measuredWidth, rebuilds
     * the tabs against that width, and then measures again with the real content.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        constraintLayout.removeAllViews()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        rearrangeViews()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun createTabView(tabName: String): View {
        val vTabView = View.inflate(context, customTabViewRedId, null)
        val txtName: TextView = vTabView.findViewById(R.id.txt_name)
        txtName.text = tabName
        return vTabView
    }

    private fun createTabView(tabName: String, resId: Int): View {
        val vTabView = View.inflate(context, resId, null)
        val txtName: TextView = vTabView.findViewById(R.id.txt_name)
        txtName.text = tabName
        return vTabView
    }

    /**
     * Returns null instead of throwing when the position is out of range.
     */
    fun getTabAt(position: Int): ANTabBarItem? {
        if (position < 0 || position >= items.size) {
            return null
        }
        return items[position]
    }

    /**
     * Reselecting the current tab only reports onTabReselected. A new tab is stored first (which
     * rebuilds the views), then the old tab gets onTabUnselected and the new one gets
     * onTabSelected.
     */
    fun selectTab(tab: ANTabBarItem) {
        val currentSelection = selectedItem
        if (currentSelection == tab) {
            if (currentSelection != null) {
                onTabSelectedListener?.onTabReselected(tab)
            }
        } else {
            selectedItem = tab
            currentSelection?.run {
                onTabSelectedListener?.onTabUnselected(this)
            }
            onTabSelectedListener?.onTabSelected(tab)
        }
    }

    /**
     * Returns the first index holding the same instance, or -1; the return inside the lambda exits
     * the function because mapIndexed is inline.
     */
    fun getIndexAt(tab: ANTabBarItem): Int {
        items.mapIndexed { index, aTabBarItem ->
            if (aTabBarItem == tab) {
                return index
            }
        }
        return -1
    }

    /**
     * Replaces any earlier listener, so only one is kept.
     */
    fun addOnTabSelectedListener(listener: OnANTabSelectedListener) {
        this.onTabSelectedListener = listener
    }

    /**
     * Truncates toward zero; for example, 15 dp at density 2.625 gives 39.375, which is returned
     * as 39.
     */
    fun dpToPx(dp: Int): Int {
        return (dp * resources.displayMetrics.density).toInt()
    }

    fun setupWithViewPager(viewPager: ViewPager, autoRefresh: Boolean = true, implicitSetup: Boolean = false) {
        this.viewPager = viewPager
    }
}
