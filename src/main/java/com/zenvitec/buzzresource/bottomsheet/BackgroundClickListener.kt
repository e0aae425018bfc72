/*
 * A single-method callback, with no arguments and no result, that reports background clicks.
 */
package com.zenvitec.buzzresource.bottomsheet

interface BackgroundClickListener {
    fun onBackgroundClicked()
}
