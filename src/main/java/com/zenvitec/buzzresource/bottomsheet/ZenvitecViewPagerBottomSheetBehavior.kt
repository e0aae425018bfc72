/*
 * A bottom sheet behavior that coordinates dragging the sheet with a ViewPager inside it. On the
 * first layout after attach, it searches the sheet for a ViewPager. On later layouts after a page
 * change, it finds the nested-scrolling view in the current page, located by a tag made of
 * VIEW_PAGER_TAG plus the page index. Every intercepted touch updates the drag-direction flags,
 * and those flags, together with that scrolling view, decide whether the sheet takes a move before
 * the default behavior sees it.
 */
package com.zenvitec.buzzresource.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager

import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.lang.ref.WeakReference

class ZenvitecViewPagerBottomSheetBehavior<V: View> : BottomSheetBehavior<V> {
    companion object {
        private const val SCROLL_THRESHOLD = 10F
        /**
         * Pages must tag a view with this prefix followed by their page index; for example, page 2
         * uses VIEW_PAGER_TAG + "2".
         */
        const val VIEW_PAGER_TAG = "com.zenvitec.buzzresource.bottomsheet.dialogfragment.ZenvitecBottomSheetBehavior.VIEW_PAGER_TAG"
    }

    /**
     * Weak references, so the behavior holds no strong reference to views in the sheet.
     */
    private var viewPagerRef: WeakReference<ViewPager>? = null
    private var viewPagerScrollingChildRef: WeakReference<View>? = null
    /**
     * The page index the scrolling child was found for; null until the first lookup.
     */
    private var currentViewPage: Int? = null
    private var lastY: Float? = null
    /**
     * Cleared on detach, so the ViewPager search runs again after the behavior is attached to new
     * layout params.
     */
    private var isAttached = false
    private var isDraggingDown = false
    private var isDraggingUp = false

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onDetachedFromLayoutParams() {
        isAttached = false
        super.onDetachedFromLayoutParams()
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        if (!isAttached) {
            isAttached = true
            viewPagerRef = WeakReference(findViewPager(child))
        }
        updateViewPagerContents()
        return super.onLayoutChild(parent, child, layoutDirection)
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        updateDirection(event)
        val eventAction = event.actionMasked

        // In the collapsed state, any vertical move past the threshold, whether up or down, is
        // taken by the sheet.
        if (state == STATE_COLLAPSED && (isDraggingDown || isDraggingUp) && eventAction == MotionEvent.ACTION_MOVE) {
            return true
        }

        // In the expanded state, a downward drag is taken only when the page's scrolling view is
        // already at its top. If no scrolling view was found, canScrollChildUp returns false, so
        // the sheet takes the drag.
        if (state == STATE_EXPANDED && isDraggingDown && eventAction == MotionEvent.ACTION_MOVE && !canScrollChildUp()) {
            return true
        }

        return super.onInterceptTouchEvent(parent, child, event)
    }

    /**
     * A depth-first search that returns the first ViewPager, counting the view itself. getChildAt
     * at the index one past the last child yields null, which the null check handles.
     */
    private fun findViewPager(view: View?): ViewPager? {
        if (view == null) {
            return null
        }

        if (view is ViewPager) {
            return view
        }

        if (view is ViewGroup) {
            for (i in 0 .. view.childCount) {
                val discoveredViewPager = findViewPager(view.getChildAt(i))
                discoveredViewPager?.let {
                    return it
                }
            }
        }

        return null
    }

    /**
     * Looks up the scrolling child again only when the current page index differs from the cached
     * one, so a new lookup happens only on layouts that follow a page change.
     */
    private fun updateViewPagerContents() {
        viewPagerRef?.get()?.let { viewPager ->
            val newItem = viewPager.currentItem

            if (currentViewPage == null || newItem != currentViewPage) {
                currentViewPage = viewPager.currentItem
                viewPagerScrollingChildRef = WeakReference(getCurrentViewPagerScrollingChild(viewPager))
            }
        }
    }

    private fun getCurrentViewPagerScrollingChild(viewPager: ViewPager): View? {
        viewPager.findViewWithTag<View>("$VIEW_PAGER_TAG${viewPager.currentItem}")?.let { viewInPage ->
            findScrollingChild(viewInPage)?.let { scrollingChild ->
                return scrollingChild
            }
        }
        return null
    }

    /**
     * Returns the first view, depth-first, that has nested scrolling enabled; this may be the
     * page's tagged view itself.
     */
    private fun findScrollingChild(view: View?): View? {
        if (view == null) {
            return null
        }

        if (ViewCompat.isNestedScrollingEnabled(view)) {
            return view
        }

        if (view is ViewGroup) {
            val viewGroup = view
            for (i in 0 .. viewGroup.childCount) {
                val child: View? = findScrollingChild(viewGroup.getChildAt(i))
                child?.let {
                    return it
                }
            }
        }

        return null
    }

    /**
     * lastY is set only on ACTION_DOWN, so distance is measured from the touch-down point, and the
     * flags stay set for the rest of the gesture. For example, a touch down at y=100 that moves to
     * 115 covers 15 > 10, so it counts as dragging down, and a later move back to 100 keeps that
     * flag set.
     */
    private fun updateDirection(event: MotionEvent) {
        val currentY = event.y

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isDraggingDown = false
                isDraggingUp = false
                lastY = event.y
            }

            MotionEvent.ACTION_MOVE -> {
                lastY?.let { previousY ->
                    if (currentY - previousY > SCROLL_THRESHOLD) {
                        isDraggingDown = true
                    }

                    if (previousY - currentY > SCROLL_THRESHOLD) {
                        isDraggingUp = true
                    }
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isDraggingDown = false
                isDraggingUp = false
                lastY = 0F
            }
        }
    }

    /**
     * A negative direction asks whether the view can still scroll toward its top.
     */
    private fun canScrollChildUp(): Boolean {
        viewPagerScrollingChildRef?.get()?.let { childView ->
            return childView.canScrollVertically(-1)
        }

        return false
    }
}
