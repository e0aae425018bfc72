package com.zenvitec.buzzad.benefit.presentation.common

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Watches whether at least minVisibleRatio of a view is on screen and tells its listeners when
 * that changes. The scale is the one the view is drawn with.
 */
class VisibilityTracker @JvmOverloads constructor(
    private val view: View,
    private val minVisibleRatio: Float = 0.5f,
    private var scaleX: Float = 1f,
    private var scaleY: Float = 1f
) {
    fun interface OnVisibilityChangeListener {
        fun onVisibilityChanged(visible: Boolean)
    }

    private val listeners = mutableListOf<OnVisibilityChangeListener>()
    private var visible = false
    private val rect = Rect()
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        check()
        true
    }
    private val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            v.viewTreeObserver.addOnPreDrawListener(preDrawListener)
            check()
        }

        override fun onViewDetachedFromWindow(v: View) {
            v.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
            update(false)
        }
    }

    init {
        view.addOnAttachStateChangeListener(attachListener)
        if (view.isAttachedToWindow) {
            view.viewTreeObserver.addOnPreDrawListener(preDrawListener)
        }
    }

    fun addOnVisibilityChangeListener(listener: OnVisibilityChangeListener) {
        listeners.add(listener)
    }

    fun isVisible(): Boolean = visible

    fun updateScale(scaleX: Float, scaleY: Float) {
        this.scaleX = scaleX
        this.scaleY = scaleY
        check()
    }

    fun check() {
        update(computeVisible())
    }

    private fun computeVisible(): Boolean {
        if (!view.isShown || !view.getGlobalVisibleRect(rect)) return false
        val area = view.width * scaleX * view.height * scaleY
        if (area <= 0f) return false
        return rect.width().toFloat() * rect.height() >= area * minVisibleRatio
    }

    private fun update(newVisible: Boolean) {
        if (newVisible != visible) {
            visible = newVisible
            listeners.toList().forEach { it.onVisibilityChanged(newVisible) }
        }
    }

    fun destroy() {
        view.removeOnAttachStateChangeListener(attachListener)
        view.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        listeners.clear()
    }
}
