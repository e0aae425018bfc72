/*
 * Contract for an action that navigates from a Context, tagged with its optional EntryPoint.
 */
package com.zenvitec.buzzad.benefit.presentation.navigation

import android.content.Context

interface NavigateCommand {
    fun execute(context: Context)
    fun setEntryPoint(entryPoint: EntryPoint?)
}
