/*
 * A horizontally scrolling strip of tag chips, one per ANTagItem, placed in a single
 * ConstraintLayout child. rearrangeViews rebuilds every chip view from items and constrains them
 * into one packed row, or into several wrapped rows while toggled is true. onMeasure clears the
 * chips, measures, rebuilds them against the new width and measures again, and onLayout then
 * scrolls to selectedIdPos. selectTab keeps selectedItem, each item's select state and the single
 * listener in step, and setting selectedItem also scrolls the chosen chip into view.
 */
package com.braroto.oss.barista.tabs

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import co.vellezo.offerwall.R
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.abs

class ANTagListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : HorizontalScrollView(context, attrs, defStyle) {
    private val DEFAULT_HEIGHT_WITH_TEXT_ICON = 72
    val DEFAULT_GAP_TEXT_ICON = 8
    private val DEFAULT_HEIGHT = 48
    private val TAB_MIN_WIDTH_MARGIN = 56
    private val MIN_INDICATOR_WIDTH = 24
    var MIN_VERTICAL_MARGIN = 8 // in dp
    private val MIN_HORITONTAL_MARGIN = 16 // in dp
    var GAP_BETWEEN_BUTTON = 4 // in dp
    val FIXED_WRAP_GUTTER_MIN = 16
    private val INVALID_WIDTH = -1
    var lastPosition = 0
    val constraintLayout = ConstraintLayout(context)
    /**
     * Filled in items order by rearrangeViews, so index i here matches items[i] and ids[i].
     */
    var tabBarViews = ArrayList<View>()
    var rowViews = ArrayList<ConstraintLayout>()
    var items = ArrayList<ANTagItem>()

    var multiline: Boolean = true
    /**
     * getChildAt(0) is the ConstraintLayout added in init, so this is true when the chips are
     * wider than the viewport or wrap into more than one row.
     */
    val isMultiline: Boolean
        get() = measuredWidth < getChildAt(0).measuredWidth || rowCount > 1

    var selectedIdPos = 0

    /**
     * Setting this rebuilds the chips at once; true lets rows wrap, and false keeps a single row
     * closed at the parent's end.
     */
    var toggled: Boolean = false
        set(value) {
            field = value
            field = value
            rearrangeViews()
        }

    var toggleButton: ToggleButton? = null

    var wrapper: View? = null

    /**
     * Only stores the item and scrolls to it; select and unselect calls on items happen in
     * selectTab and rearrangeViews.
     */
    var selectedItem: ANTagItem? = null
        set(value) {
            field = value

            scrollToSelected()
        }

    val isVisible: Boolean
        get() {
            return items.size > 1
        }

    var rowCount: Int = 0
    var mOnScrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null

    init {
        val layout = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(constraintLayout, layout)
        // Stays -1 until a rebuild finds the selected item, and keeps its last value when no item
        // matches.
        selectedIdPos = -1
    }

    /**
     * Views are not removed here; the old chips remain until the next rearrangeViews or onMeasure.
     */
    fun removeAllTabBarItems() {
        items.clear()
    }
    fun addTabBarItem(tabBarItem:ANTagItem){
        items.add(tabBarItem)
        rearrangeViews()
    }
    /**
     * Each call inflates new views with new ids and click listeners and reassigns item.view, so
     * older view references go stale.
     */
    fun rearrangeViews() {
        val width = measuredWidth
        // Makes the content at least as wide as the viewport.
        constraintLayout.minWidth = width
        constraintLayout.removeAllViews()
        var selectedId = 0
        val ids = ArrayList<Int>()
        tabBarViews.clear()
        for (item in items) {
            val tagItem = createTagView(item.name)
            tagItem.tag = item.slug
            tagItem.id = generateViewId()
            item.view = tagItem
            ids.add(tagItem.id)

            constraintLayout.addView(tagItem)
            tabBarViews.add(tagItem)

            tagItem.setOnClickListener {
                selectTab(item)
            }
            if (selectedItem == item) {
                item.select()
                selectedId = tagItem.id
            } else {
                item.unselect()
            }
        }
        val set = ConstraintSet()
        set.clone(constraintLayout)
        val topBottomMargin = dpToPx(MIN_VERTICAL_MARGIN)
        val leftRightMargin = dpToPx(MIN_HORITONTAL_MARGIN)
        val rightLeftMargin = dpToPx(GAP_BETWEEN_BUTTON)
        // Running right edge of the current row in px. At density 2 (margin 32, gap 8) with chips
        // 100 and 120 wide: 32+100=132, then +8+120=260, then +32 after the last chip gives 292.
        var rowHighestPixel = 0
        var row = 0
        var previousId = 0
        for (i in 0 until ids.size) {
            set.setHorizontalChainStyle(ids[i], ConstraintSet.CHAIN_PACKED)
            set.setHorizontalBias(ids[i], 0.0f)
            // A zero spec is UNSPECIFIED, so this yields the chip's natural width before
            // constraints apply.
            tabBarViews.get(i).measure(0, 0)
            val width=tabBarViews.get(i).measuredWidth
            val m = if (row == 1) measuredWidth else measuredWidth
            // Read before this chip is added, so it is the previous chip's right edge minus the
            // margin: 132-32=100 for the second chip above, and minus the margin for the first
            // chip.
            if (selectedId == ids[i]) selectedIdPos = rowHighestPixel - leftRightMargin
            // The width test is only done while toggled, so an untoggled strip is always one row.
            if (i == 0 || (toggled && rowHighestPixel + width > m)) {
                // starts a new row
                rowHighestPixel = leftRightMargin
                if (i == 0) {
                    set.connect(ids[i], ConstraintSet.TOP, 0, ConstraintSet.TOP, topBottomMargin)
                } else {
                    // A wrapped row goes below the previous row's first chip, using the button gap
                    // as the vertical spacing.
                    set.connect(ids[i], ConstraintSet.TOP, previousId, ConstraintSet.BOTTOM, rightLeftMargin)
                }
                set.connect(ids[i], ConstraintSet.START, 0, ConstraintSet.START, leftRightMargin)
                previousId = ids[i]
                row++
            } else {
                // Same row: top aligned with the row's first chip, start one gap after the
                // previous chip.
                set.connect(ids[i], ConstraintSet.TOP, previousId, ConstraintSet.TOP, 0)
                set.connect(ids[i], ConstraintSet.START, ids[i - 1], ConstraintSet.END, rightLeftMargin)
                rowHighestPixel += rightLeftMargin
            }
            rowHighestPixel += width
            // childCount equals ids.size here because every chip was just added, so this matches
            // only the last chip.
            if (i == constraintLayout.childCount - 1) {
                rowHighestPixel += leftRightMargin
                set.connect(ids[i], ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM, topBottomMargin)
                if (!toggled) {
                    set.connect(ids[i], ConstraintSet.END, 0, ConstraintSet.END, leftRightMargin)
                }
            }
        }
        rowCount = row
        set.applyTo(constraintLayout)
        // In the example above, a 280 px wide view shows the toggle since 280 < 292.
        if (rowCount > 1 || measuredWidth < rowHighestPixel) {
            toggleButton?.setVisibility(View.VISIBLE)
        } else {
            toggleButton?.setVisibility(View.GONE)
        }
        requestLayout()
    }
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Runs on every layout pass, so the rebuilt position overrides any earlier manual scroll.
        scrollX = selectedIdPos
    }

    internal fun HorizontalScrollView.computeDistanceToView(view: View): Int {
        // Screen positions come from getLocationOnScreen while widths and heights are measured
        // sizes, so the view must already be attached and measured.
        return abs(calculateRectOnScreen(this).left - (this.scrollX + calculateRectOnScreen(view).left))
    }

    internal fun calculateRectOnScreen(view: View): Rect {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return Rect(
            location[0],
            location[1],
            location[0] + view.measuredWidth,
            location[1] + view.measuredHeight
        )
    }

    fun HorizontalScrollView.scrollToView(view: View) {
        // distance from viewport left edge to the left edge of the sub view
        val distance = computeDistanceToView(view)
        scrollTo(distance, 0)
    }

    /**
     * Does nothing while toggled or before the selected item has a view.
     */
    fun scrollToSelected(force:Boolean = false) {
        selectedItem?.let { item ->
            item.view?.let { tagItem ->
                val x = tagItem.x.toInt()
                if (!toggled) {
                    // Chip starts left of the viewport, or force is set: scroll so it sits one
                    // margin from the left edge.
                    if (x < scrollX || force) {
                        smoothScrollTo(x - dpToPx(MIN_HORITONTAL_MARGIN), 0)
                    } else if (x + tagItem.measuredWidth + dpToPx(MIN_HORITONTAL_MARGIN) > scrollX + measuredWidth) {
                        smoothScrollTo(x + tagItem.measuredWidth + dpToPx(MIN_HORITONTAL_MARGIN)  - measuredWidth, 0)
                    } else {
                        smoothScrollTo(scrollX, 0)
                    }
                }

            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The first measure runs without chips so measuredWidth reflects the parent's spec; the
        // second includes the rebuilt chips.
        constraintLayout.removeAllViews()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        rearrangeViews()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun createTagView(tabName: String): View {
        // Inflated without a parent, so the layout's root params are not applied until added.
        val layout = HorizontalScrollView.inflate(context, R.layout.vellezo_ofw_view_tag_item, null)
        val viewTabName = layout.findViewById<View>(R.id.txt_name) as TextView
        viewTabName.text = tabName
        return layout
    }

    fun getTabAt(position: Int): ANTagItem? {
        return if (position < 0 || position >= items.size) {
            null
        } else items.get(position)
    }

    /**
     * Reselecting only fires onTagReselected; otherwise the old item is unselected and reported
     * before the new one is selected and reported.
     */
    fun selectTab(item: ANTagItem) {
        if (selectedItem == item) {
            if (selectedItem != null) {
                onTagSelectedListener?.onTagReselected(item)
            }
        } else {
            val currentTab = selectedItem
            selectedItem = item

            if (currentTab != null) {
                currentTab.unselect()
                onTagSelectedListener?.onTagUnselected(currentTab)
            }

            item.select()
            onTagSelectedListener?.onTagSelected(item)
        }
    }

    fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        // Truncates toward zero: 4 dp at density 2.625 is 10.5, giving 10 px.
        return (dp.toFloat() * density).toInt()
    }

    var onTagSelectedListener: OnANTagSelectedListener? = null
    /**
     * Keeps a single listener; a second call replaces the first.
     */
    fun addOnTagSelectedListener(listener: OnANTagSelectedListener) {
        onTagSelectedListener = listener
    }

    /**
     * Matches by equals and returns -1 when the tag is absent.
     */
    fun getIndexAt(tab: ANTagItem): Int {
        var index = 0
        for (item in items) {
            if (item == tab) {
                return index
            }
            index++
        }
        return -1
    }

    interface OnANTagSelectedListener {
        fun onTagSelected(tab: ANTagItem)
        fun onTagUnselected(tab: ANTagItem)
        fun onTagReselected(tab: ANTagItem)
    }

    companion object {
        /**
         * Shared by every instance and only used below API 17, where View.generateViewId is
         * unavailable.
         */
        val sNextGeneratedId = AtomicInteger(1)
        fun generateViewId(): Int {
            if (Build.VERSION.SDK_INT < 17) {
                return generateViewIdSdk17Under()
            }
            return View.generateViewId()
        }

        // Gives up after a few failed attempts and falls back to a fixed id.
        fun generateViewIdSdk17Under(): Int {
            // Compare-and-set loop that returns the value before incrementing; after 0x00FFFFFF
            // the counter wraps to 1.
            for (attempt in 0..10) {
                val result = sNextGeneratedId.get()
                // keep ids within 0x00FFFFFF
                var newValue = result + 1
                if (newValue > 0x00FFFFFF)
                    newValue = 1 // Roll over to 1, not 0.
                if (sNextGeneratedId.compareAndSet(result, newValue)) {
                    return result
                }
            }
            return 432432532
        }
    }

}
