/*
 * A Material Chip whose context is wrapped in the library theme, so the default chipStyle
 * attribute resolves from that theme rather than from the caller's theme.
 */
package com.zenvitec.buzzresource

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import androidx.annotation.AttrRes
import com.google.android.material.chip.Chip

class ZenvitecChip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = R.attr.chipStyle
)
    :
    Chip(ContextThemeWrapper(context, R.style.Theme_Zenvitec_BuzzResource), attrs, defStyleAttr)
