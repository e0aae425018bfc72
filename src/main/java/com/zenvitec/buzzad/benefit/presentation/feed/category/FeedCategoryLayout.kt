package com.zenvitec.buzzad.benefit.presentation.feed.category

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A row of category chips; one is selected at a time and a tap on another tells the listener.
 */
class FeedCategoryLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {
    private val container = LinearLayout(context)
    private var categoryColors: ColorStateList? = null
    private var backgroundColors: ColorStateList? = null
    private var listener: OnCategoryChangedListener? = null
    private var categories: List<FeedCategory> = emptyList()

    /**
     * The layout is one row of the feed list.
     */
    val itemCount: Int
        get() = 1

    init {
        isHorizontalScrollBarEnabled = false
        addView(container, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun setCategoryColorStateList(colors: ColorStateList?) {
        categoryColors = colors
    }

    fun setBackgroundColorStateList(colors: ColorStateList?) {
        backgroundColors = colors
    }

    fun setOnCategoryChangedListener(listener: OnCategoryChangedListener) {
        this.listener = listener
    }

    fun setCategories(categories: List<FeedCategory>) {
        this.categories = categories
        container.removeAllViews()
        categories.forEachIndexed { index, category ->
            val chip = TextView(context).apply {
                text = category.displayText
                tag = category.tag
                val padding = (8 * resources.displayMetrics.density).toInt()
                setPadding(padding * 2, padding, padding * 2, padding)
                categoryColors?.let { setTextColor(it) }
                background = GradientDrawable().apply {
                    cornerRadius = padding * 2f
                    backgroundColors?.let { color = it }
                }
                isSelected = index == 0
                setOnClickListener { select(category) }
            }
            container.addView(chip)
        }
    }

    private fun select(category: FeedCategory) {
        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i)
            child.isSelected = child.tag == category.tag
        }
        listener?.onCategoryChanged(category)
    }
}
