/*
 * Callback that receives a FeedCategory; CategoryAdapter passes it on to its layout.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.category

interface OnCategoryChangedListener {
    fun onCategoryChanged(category: FeedCategory)
}
