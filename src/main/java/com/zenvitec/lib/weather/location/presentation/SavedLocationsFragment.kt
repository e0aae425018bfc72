/*
 * Shows the user's saved weather locations and a location search, calling LocationUseCase through
 * RxJava. onCreate injects the use case with a Dagger component and loads the saved list, flagging
 * the entry whose code matches the fragment argument. onViewCreated attaches two LocationAdapter
 * instances to the same `locations` and `searchResultLocations` lists the fragment edits, so each
 * change is followed by a notify call. Adapters report taps as item indices through
 * PublishSubjects. Each use case wrapper logs errors and emits an empty list or completes, so
 * callbacks downstream still run after a failure.
 */
package com.zenvitec.lib.weather.location.presentation

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.lib.weather.location.data.LocationModule
import com.zenvitec.lib.weather.location.domain.DaggerLocationComponent
import com.zenvitec.lib.weather.location.domain.LocationUseCase
import com.zenvitec.lib.weather.location.domain.model.Location
import com.zenvitec.lib.weather.location.presentation.mapper.LocationMapper
import com.zenvitec.lib.weather.location.presentation.model.LocationModel
import com.zenvitec.weather.R
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.util.Locale

class SavedLocationsFragment : Fragment() {
    internal val locationMapper = LocationMapper()
    internal val useCase = LocationUseCase()
    /**
     * Key that newInstance writes and onCreate reads; because it is an instance property,
     * newInstance reads it from the new fragment inside `apply`.
     */
    val ARG_SELECTED_LOCATION_CODE = "ARG_SELECTED_LOCATION_CODE"
    /**
     * True while the search field holds text; it decides whether the back button clears the query
     * or pops the back stack.
     */
    internal var isSearching: Boolean = false

    internal lateinit var savedLocationAdapter: LocationAdapter
    internal lateinit var searchResultAdapter: LocationAdapter
    /**
     * The adapter holds this list, so rows change only when it is edited in place and the adapter
     * is notified.
     */
    internal var locations: ArrayList<LocationModel> = ArrayList()
    internal var searchResultLocations: ArrayList<LocationModel> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the use case is never injected and no saved locations are loaded.
        arguments?.let { bundle ->
            val selectedLocationCode = bundle.getString(ARG_SELECTED_LOCATION_CODE)
            context?.let {
                DaggerLocationComponent.builder()
                    .locationModule(LocationModule(
                        context = it.applicationContext,
                        userInstalledLanguage = Locale.getDefault().language,
                        regionCode = Locale.getDefault().country
                    ))
                    .build()
                    .inject(useCase)
            }

            // If this result arrives before onViewCreated builds the adapter, the isInitialized
            // check skips the notify, and the adapter built later reads the already filled list.
            getSavedLocations()
                .doOnSuccess { locationList ->
                    locations.addAll(locationList.map { locationModel ->
                        locationModel.apply {
                            // Only models whose code equals the argument are flagged; for argument
                            // "A" and codes A, B, C the flags are true, false, false.
                            isSelected = code == selectedLocationCode
                        }
                    })
                    if (this::savedLocationAdapter.isInitialized) {
                        savedLocationAdapter.notifyDataSetChanged()
                    }
                }
                .subscribe()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_zenvitec_saved_locations, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Layout managers are set before adapters are attached below.
        requireView().findViewById<RecyclerView>(R.id.savedLocations)?.let {
            it.layoutManager = LinearLayoutManager(context)
        }

        requireView().findViewById<RecyclerView>(R.id.searchResult)?.let {
            it.layoutManager = LinearLayoutManager(context)
        }

        context?.let {
            // Both adapters are created only when a context is present; the search listener still
            // calls searchResultAdapter.notifyDataSetChanged.
            savedLocationAdapter = createSavedLocationAdapter()
            requireView().findViewById<RecyclerView>(R.id.savedLocations)?.adapter = savedLocationAdapter

            searchResultAdapter = createSearchResultAdapter()
            requireView().findViewById<RecyclerView>(R.id.searchResult)?.adapter = searchResultAdapter
        }

        requireView().findViewById<ImageView>(R.id.back_button)?.setOnClickListener {
            if (isSearching) {
                clearSearch()
            } else {
                activity?.supportFragmentManager?.popBackStack()
            }
        }

        // Searches locations whenever the query text changes
        requireView().findViewById<EditText>(R.id.search)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val query = s?.toString() ?: ""
                // An empty query leaves search mode but still runs a search with "" and replaces
                // the results with what it returns.
                isSearching = query.isNotEmpty()
                searchLocations(query)
                    .doOnSuccess { results ->
                        searchResultLocations.clear()
                        searchResultLocations.addAll(results)
                        searchResultAdapter.notifyDataSetChanged()
                    }
                    .subscribe()
            }
        })
    }

    /**
     * newInstance stores the code as a string argument, which may be null.
     */
    companion object {
        @JvmStatic
        fun newInstance(selectedLocationCode: String?): SavedLocationsFragment {
            return SavedLocationsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_SELECTED_LOCATION_CODE, selectedLocationCode)
                }
            }
        }
    }

    /**
     * A failed load becomes an empty list, so onCreate adds nothing and still runs its callback.
     */
    private fun getSavedLocations(): Single<List<LocationModel>> {
        return useCase.getSavedLocations()
            .onErrorResumeNext { throwable: Throwable ->
                Log.e("SavedLocationsFragment", "error during getting locations", throwable)
                Single.just(ArrayList())
            }
    }

    /**
     * Errors are logged and turned into completion, so callers' doOnComplete runs even if the add
     * failed.
     */
    internal fun addLocation(location: Location): Completable {
        return useCase.addLocation(location)
            .onErrorResumeNext { throwable: Throwable ->
                Log.e("SavedLocationsFragment", "error during getting locations", throwable)
                Completable.complete()
            }
    }

    internal fun searchLocations(query: String): Single<List<LocationModel>> {
        return useCase.searchLocations(query)
            .onErrorResumeNext { throwable: Throwable ->
                Log.e("SavedLocationsFragment", "error during searching locations", throwable)
                Single.just(ArrayList())
            }
    }

    /**
     * Like the other wrappers, a failure completes normally, so callers mark the row selected
     * regardless.
     */
    internal fun selectLocation(location: Location): Completable {
        return useCase.selectLocation(location)
            .onErrorResumeNext { throwable: Throwable ->
                Log.e("SavedLocationsFragment", "error during selecting location", throwable)
                Completable.complete()
            }
    }

    internal fun removeLocation(location: Location): Completable {
        return useCase.removeLocation(location)
            .onErrorResumeNext { throwable: Throwable ->
                Log.e("SavedLocationsFragment", "error during removing location", throwable)
                Completable.complete()
            }
    }

    /**
     * Clearing the text fires afterTextChanged with an empty query, which resets isSearching.
     */
    private fun clearSearch() {
        requireView().findViewById<EditText>(R.id.search).apply {
            text.clear()
        }
    }

    private fun createSavedLocationAdapter(): LocationAdapter {
        // Each subject carries a row index from the adapter; the handlers subscribed below act on
        // it.
        val selectLocationSubject = PublishSubject.create<Int>()
        val deleteLocationSubject = PublishSubject.create<Int>()
        // Throws if the fragment is detached; it is only called inside the context check in
        // onViewCreated.
        val fragmentContext = context!!

        return LocationAdapter(
            locations = locations,
            context = fragmentContext,
            layoutId = R.layout.saved_location_recycler_item,
            selectLocationSubject = selectLocationSubject,
            deleteLocationSubject = deleteLocationSubject
        ).also { _ ->
            selectLocationSubject.doOnNext { selectedIndex ->
                if (selectedIndex !in locations.indices) return@doOnNext
                // Out-of-range indices are ignored; once selection completes only the tapped row
                // is flagged, e.g. tapping index 2 of four rows gives false, false, true, false.
                selectLocation(locationMapper.transform(locations[selectedIndex]))
                    .doOnComplete {
                        locations.forEachIndexed { index, locationModel ->
                            locationModel.isSelected = selectedIndex == index
                        }

                        savedLocationAdapter.notifyDataSetChanged()
                    }
                    .subscribe()
            }.subscribe()

            deleteLocationSubject.doOnNext { locationIndex ->
                if (locationIndex < locations.size && locationIndex >= 0) {
                    // The row is dropped from `locations` only after removal completes, and the
                    // adapter is told which position went away.
                    removeLocation(locationMapper.transform(locations[locationIndex]))
                        .doOnComplete {
                            locations.removeAt(locationIndex)
                            savedLocationAdapter.notifyItemRemoved(locationIndex)
                        }
                        .subscribe()
                }
            }.subscribe()
        }
    }

    private fun createSearchResultAdapter(): LocationAdapter {
        val addLocationSubject = PublishSubject.create<Int>()
        // Only a select subject is passed, so the search list offers a single tap action with no
        // delete.
        val fragmentContext = context!!

        return LocationAdapter(
            locations = searchResultLocations,
            context = fragmentContext,
            layoutId = R.layout.search_location_recycler_item,
            selectLocationSubject = addLocationSubject
        ).also { _ ->
            addLocationSubject.doOnNext { locationIndex ->
                if (locationIndex !in searchResultLocations.indices) return@doOnNext
                // Clearing the query ends search mode through the text watcher.
                requireView().findViewById<EditText>(R.id.search).apply {
                    text.clear()
                }
                val location = searchResultLocations[locationIndex]
                // The domain Location goes to the use case, while the model itself is what enters
                // the saved list.
                val transformedLocation = locationMapper.transform(location)
                addLocation(transformedLocation)
                    .doOnComplete {
                        // Adding is skipped when an equal model is already saved, to avoid
                        // duplicate rows.
                        if (!locations.contains(location)) {
                            locations.add(location)
                        }

                        // Selection starts only after the add completes; rows are then flagged by
                        // code match, so a saved entry with the same code is selected even when no
                        // model was added.
                        selectLocation(transformedLocation)
                            .doOnComplete {
                                locations.forEach { savedLocation ->
                                    savedLocation.isSelected = location.code == savedLocation.code
                                }
                                savedLocationAdapter.notifyDataSetChanged()
                            }
                            .subscribe()
                    }
                    .subscribe()
            }.subscribe()
        }
    }
}
