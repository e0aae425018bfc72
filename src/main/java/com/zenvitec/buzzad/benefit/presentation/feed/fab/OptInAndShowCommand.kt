/*
 * A command run with a context and a feed unit ID, plus an enabled check.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.fab

import android.content.Context

interface OptInAndShowCommand {
    fun execute(context: Context, feedUnitId: String)
    fun isEnabled() : Boolean
}
