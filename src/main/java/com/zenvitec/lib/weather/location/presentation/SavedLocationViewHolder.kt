/*
 * Holds one location row, writing name, region and selection state into optional views and sending
 * click positions to the subjects. Both listeners are set once in init and read adapterPosition
 * only when clicked, so a recycled holder reports its current row.
 */
package com.zenvitec.lib.weather.location.presentation

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.lib.weather.location.presentation.model.LocationModel
import com.zenvitec.weather.R
import io.reactivex.subjects.PublishSubject

internal class SavedLocationViewHolder(
    view: View,
    private val selectedItem: PublishSubject<Int>?,
    private val deletedPosition: PublishSubject<Int>?
) : RecyclerView.ViewHolder(view) {

    /**
     * The views are nullable because findViewById returns null when the layout lacks that id. The
     * ?. calls then skip that view.
     */
    private val title: TextView? = view.findViewById(R.id.title)
    private val subtitle: TextView? = view.findViewById(R.id.description)
    private val checkbox: ImageView? = view.findViewById(R.id.checkbox)
    private val removeButton: ImageView? = view.findViewById(R.id.remove_button)

    init {
        view.setOnClickListener {
            // If the holder is not tied to a current position, adapterPosition is
            // RecyclerView.NO_POSITION (-1), and that value is emitted as is.
            selectedItem?.onNext(adapterPosition)
        }

        removeButton?.setOnClickListener {
            deletedPosition?.onNext(adapterPosition)
        }
    }

    fun bind(item: LocationModel) {
        title?.text = item.name
        subtitle?.text = item.region

        if (item.isSelected) {
            checkbox?.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the checkbox's space so row layout does not shift between selected
            // and unselected items.
            checkbox?.visibility = View.INVISIBLE
        }
    }
}
