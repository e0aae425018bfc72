/*
 * Watches the search field, showing either the search results list or the saved locations list,
 * and starts a search on each text change. Only the newest query may overwrite the fragment's
 * shared searchResultLocations list and refresh searchResultAdapter.
 */
package com.zenvitec.lib.weather.location.presentation

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.zenvitec.weather.R

class SearchTextWatcher(private val fragment: SavedLocationsFragment) : TextWatcher {
    /**
     * Holds the text of the most recent change, so results from older searches can be recognised
     * and dropped.
     */
    private var latestQuery: String? = null

    override fun afterTextChanged(s: Editable?) {
        // Only empty text counts as not searching, so clearing the field brings the saved list
        // back.
        fragment.isSearching = s == null || s.isNotEmpty()
        if (fragment.isSearching) {
            // Both branches need the fragment's view to exist, because view!! throws otherwise.
            fragment.view!!.findViewById<RecyclerView>(R.id.searchResult)?.visibility =
                View.VISIBLE
            fragment.view!!.findViewById<RecyclerView>(R.id.savedLocations).visibility =
                View.GONE
        } else {
            fragment.view!!.findViewById<RecyclerView>(R.id.searchResult)?.visibility =
                View.GONE
            fragment.view!!.findViewById<RecyclerView>(R.id.savedLocations).visibility =
                View.VISIBLE
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s == null) return

        // Every keystroke starts a separate search. Only the latest search's success replaces the
        // whole result list, so the adapter is told the full data set changed.
        val query = s.toString()
        latestQuery = query
        fragment.searchLocations(query)
            .doOnSuccess {
                // If the user types "Lo" and then "Lon", a "Lo" result that arrives late is
                // ignored.
                if (query != latestQuery) return@doOnSuccess
                fragment.searchResultLocations.clear()
                fragment.searchResultLocations.addAll(it)
                fragment.searchResultAdapter.notifyDataSetChanged()
            }
            .subscribe()
    }
}
