/*
 * A HorizontalScrollView subclass with no behaviour added beyond its three-argument constructor.
 */
package com.braroto.oss.barista.tabs

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

class TabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : HorizontalScrollView(context, attrs, defStyle) {
}
