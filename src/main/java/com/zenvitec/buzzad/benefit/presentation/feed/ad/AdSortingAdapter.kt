/*
 * Supplies a single sort-options row to a RecyclerView, where a discount label and a reward label
 * act as mutually exclusive toggles. The chosen SortType is held in the adapter rather than in the
 * views. Each click changes it, reapplies the selected flags through updateSelectedState and then
 * notifies the registered listener. Text colors come from one shared ColorStateList keyed on the
 * selected state, so setting isSelected alone recolors a label.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.buzzad.benefit.presentation.feed.R

class AdSortingAdapter(context: Context, textSelectedColor: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: OnSortTypeSelectedListener? = null
    /**
     * Built once per adapter and shared by every inflated row: selected text takes the caller's
     * color, and all other text takes bz_text_base.
     */
    private val textColors = createTextColorStateList(
        textSelectedColor,
        ContextCompat.getColor(context, R.color.bz_text_base)
    )
    private var sortType = SortType.None

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.bz_view_feed_sort_options, parent, false)
        view.findViewById<TextView>(R.id.sortByText).setTextColor(textColors)
        view.findViewById<TextView>(R.id.rewardText).setTextColor(textColors)
        view.findViewById<TextView>(R.id.discountText).setTextColor(textColors)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder.itemView
        val discountText = itemView.findViewById<TextView>(R.id.discountText)
        val rewardText = itemView.findViewById<TextView>(R.id.rewardText)

        // Restores the selection from sortType before the click listeners are attached, so a
        // rebound row shows the stored choice instead of stale view flags.
        updateSelectedState(itemView)

        discountText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // isSelected mirrors the last updateSelectedState call, so tapping the selected
                // label clears sorting and tapping the other one switches. For example, with
                // Reward selected, tapping discount gives Discount; tapping discount again gives
                // None.
                sortType = if (view.isSelected) SortType.None else SortType.Discount
                updateSelectedState(itemView)
                listener?.onSortTypeSelected(sortType)
            }
        })

        rewardText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                sortType = if (view.isSelected) SortType.None else SortType.Reward
                updateSelectedState(itemView)
                listener?.onSortTypeSelected(sortType)
            }
        })
    }

    /**
     * The adapter always shows exactly one row, at position 0.
     */
    override fun getItemCount() = 1

    val currentSortType: SortType
        get() = sortType

    fun setOnSortTypeSelectedListener(onSortTypeSelectedListener: OnSortTypeSelectedListener) {
        listener = onSortTypeSelectedListener
    }

    private fun updateSelectedState(root: View) {
        val discountText = root.findViewById<TextView>(R.id.discountText)
        val rewardText = root.findViewById<TextView>(R.id.rewardText)

        // At most one label ends up selected, and None falls into the else branch, which clears
        // both.
        when (sortType) {
            SortType.Discount -> {
                discountText.isSelected = true
                rewardText.isSelected = false
            }

            SortType.Reward -> {
                discountText.isSelected = false
                rewardText.isSelected = true
            }

            else -> {
                discountText.isSelected = false
                rewardText.isSelected = false
            }
        }
    }

    /**
     * The first state set that matches wins, so a selected view gets selectedColor and every other
     * view falls through to defaultColor.
     */
    private fun createTextColorStateList(selectedColor: Int, defaultColor: Int): ColorStateList {
        return ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_selected),
                intArrayOf(-android.R.attr.state_selected)
            ),
            intArrayOf(selectedColor, defaultColor)
        )
    }

    interface OnSortTypeSelectedListener {
        fun onSortTypeSelected(sortType: SortType)
    }

    enum class SortType {
        Reward, Discount, None
    }
}
