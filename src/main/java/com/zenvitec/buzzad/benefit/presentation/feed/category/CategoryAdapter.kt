/*
 * Wraps one shared category layout in a RecyclerView adapter so the category selector can sit
 * inside a list. The constructor turns the text and background colors into selected/unselected
 * state lists, and categories and the change listener are passed straight to that layout.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.category

import android.content.Context
import android.content.res.ColorStateList
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * [CategoryAdapter] can be used to create a "category selector" for the feed.
 */
class CategoryAdapter(
    context: Context,
    textSelectedColor: Int,
    textDefaultColor: Int,
    backgroundSelectedColor: Int,
    backgroundDefaultColor: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * State lists are matched in order, so a selected view gets selectedColor and any other view
     * gets defaultColor.
     */
    private fun createColorStateList(selectedColor: Int, defaultColor: Int): ColorStateList {
        return ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf(-android.R.attr.state_selected)),
            intArrayOf(selectedColor, defaultColor))
    }

    private val categoryLayout: FeedCategoryLayout =
        FeedCategoryLayout(context).apply {
            setCategoryColorStateList(createColorStateList(textSelectedColor, textDefaultColor))
            setBackgroundColorStateList(createColorStateList(backgroundSelectedColor, backgroundDefaultColor))
        }

    /**
     * The item count comes from the layout rather than from a list held by the adapter.
     */
    override fun getItemCount(): Int = categoryLayout.itemCount
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view may have been attached to another layout before. In this case, we have to
        // detach it, otherwise IllegalStateException is thrown.
        categoryLayout.parent?.let { (it as ViewGroup).removeView(categoryLayout) }

        // Each call wraps the same shared layout, and binding does nothing because the layout
        // keeps its own state.
        return object: RecyclerView.ViewHolder(categoryLayout) {}
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

    fun setCategories(categories: List<FeedCategory>) {
        categoryLayout.setCategories(categories)
    }

    fun setOnCategoryChangedListener(onCategoryChangedListener: OnCategoryChangedListener) {
        categoryLayout.setOnCategoryChangedListener(onCategoryChangedListener)
    }
}
