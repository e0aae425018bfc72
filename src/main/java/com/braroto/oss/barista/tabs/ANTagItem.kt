/*
 * Holds a tag's name, slug and selection flag, and copies changes onto an optional bound view.
 * select and unselect set the flag and, when the attached view contains a txt_name TextView, also
 * set that TextView's selected state and typeface.
 */
package com.braroto.oss.barista.tabs

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import co.vellezo.offerwall.R

class ANTagItem(
    var name: String,
    var slug: String
) {

    var isSelected: Boolean = false

    /**
     * When this is null, or when it lacks txt_name, select and unselect change only the flag.
     */
    var view: View? = null

    fun unselect() {
        isSelected = false
        view?.run {
            val txtName = this.findViewById<TextView?>(R.id.txt_name)
            txtName?.run {
                this.isSelected = false
                this.setTypeface(null, Typeface.BOLD)
            }
        }
    }

    fun select() {
        isSelected = true
        view?.run {
            val txtName = this.findViewById<TextView?>(R.id.txt_name)
            txtName?.run {
                this.isSelected = true
                this.setTypeface(null, Typeface.BOLD)
            }
        }
    }
}
