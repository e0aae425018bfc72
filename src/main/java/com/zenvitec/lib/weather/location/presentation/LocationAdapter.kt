package com.zenvitec.lib.weather.location.presentation

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.lib.weather.location.presentation.model.LocationModel
import io.reactivex.subjects.PublishSubject

/**
 * Both subjects are optional; a null one drops clicks of that kind.
 */
internal class LocationAdapter(
    private val items: List<LocationModel>,
    private val context: Context,
    private val itemLayoutResId: Int,
    private val selectedPosition: PublishSubject<Int>? = null,
    private val deletedPosition: PublishSubject<Int>? = null
) : RecyclerView.Adapter<SavedLocationViewHolder>() {

    override fun getItemCount(): Int = items.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedLocationViewHolder {
        // Passing parent with attachToRoot false applies the parent's layout params without
        // attaching the view.
        val view = LayoutInflater.from(context).inflate(itemLayoutResId, parent, false)
        return SavedLocationViewHolder(view, selectedPosition, deletedPosition)
    }

    /**
     * Binding is by position only; replacing items needs a notify call on the adapter.
     */
    override fun onBindViewHolder(holder: SavedLocationViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
