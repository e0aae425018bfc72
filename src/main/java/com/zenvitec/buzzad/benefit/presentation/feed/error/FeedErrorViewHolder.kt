/*
 * Supplies the view a feed shows on error, built from an Activity.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.error

import android.app.Activity
import android.view.View

abstract class FeedErrorViewHolder {
    abstract fun getErrorView(activity: Activity): View
}
