package com.zenvitec.lib.weather.weather.presentation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.lib.weather.weather.presentation.model.WeatherForecastItemModel
import com.zenvitec.weather.R

/**
 * One forecast item (hour or day) a cell: its title, temperature text and weather icon.
 */
class WeatherForecastAdapter(
    private val items: List<WeatherForecastItemModel>,
    private val context: Context
) : RecyclerView.Adapter<WeatherForecastAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val description: TextView = view.findViewById(R.id.description)
        val icon: ImageView = view.findViewById(R.id.weatherIcon)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.weather_forecast_recycler_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.description.text = item.description
        item.iconResId?.let { holder.icon.setImageResource(it) }
    }
}
