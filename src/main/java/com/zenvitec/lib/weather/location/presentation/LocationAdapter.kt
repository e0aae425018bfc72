/*
 * RecyclerView adapter that shows a fixed list of LocationModel rows, inflating each one from the
 * given layoutId. Each holder gets the same optional subjects, so row taps and remove taps arrive
 * as adapter positions on one shared stream.
 */
package com.zenvitec.lib.weather.location.presentation

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.lib.weather.location.presentation.model.LocationModel
import io.reactivex.subjects.PublishSubject

/**
 * The list is read directly and never replaced here. Passing null for a subject means clicks of
 * that kind are not reported.
 */
internal class LocationAdapter(
    private val locations: List<LocationModel>,
    private val context: Context,
    private val layoutId: Int,
    private val selectLocationSubject: PublishSubject<Int>? = null,
    private val deleteLocationSubject: PublishSubject<Int>? = null
) : RecyclerView.Adapter<SavedLocationViewHolder>() {

    override fun getItemCount(): Int = locations.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedLocationViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val view = LayoutInflater.from(context).inflate(layoutId, parent, false)
        return SavedLocationViewHolder(view, selectLocationSubject, deleteLocationSubject)
    }

    override fun onBindViewHolder(holder: SavedLocationViewHolder, position: Int) {
        holder.bind(locations[position])
    }
}
