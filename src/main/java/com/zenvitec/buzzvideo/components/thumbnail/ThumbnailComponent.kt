/*
 * Lays a thumbnail image and a shadow over the video, both driven by store state. Each newState
 * sets the thumbnail's visibility from the video's start and finish flags, then passes the current
 * URL to loadThumbnail, then shows or hides the shadow from config. loadThumbnail remembers the
 * last requested URL, so repeated states don't reload the same image.
 */
package com.zenvitec.buzzvideo.components.thumbnail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber
import com.zenvitec.lib.BuzzLog
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class ThumbnailComponent<T : BuzzVideoAppStateContainer>(container: ViewGroup,
                                                         private val store: Store<T>) : UiComponent, StoreSubscriber<T> {
    private val rootView: View = LayoutInflater.from(container.context).inflate(R.layout.bz_video_thumbnail, container, false)
    private val thumbnailView : ImageView = rootView.findViewById(R.id.thumbnailView)
    private val shadowView : View = rootView.findViewById(R.id.shadowView)

    /**
     * Holds the URL of the last requested image, or is empty when nothing is shown or the last
     * load failed; loadThumbnail compares against it to skip reloads.
     */
    private var loadedThumbnailUrl: String = ""

    init {
        container.addView(rootView)
    }

    private fun loadThumbnail(thumbnailUrl: String) {
        if (thumbnailUrl.isEmpty()) {
            thumbnailView.setImageDrawable(null)
            loadedThumbnailUrl = ""
        } else if (thumbnailView.drawable == null || thumbnailUrl != loadedThumbnailUrl) {
            Picasso.get().load(thumbnailUrl).into(thumbnailView, object : Callback {
                override fun onSuccess() {
                }

                // Clearing the remembered URL lets the next newState try the same URL again.
                override fun onError(e: Exception) {
                    BuzzLog.d(TAG, "Thumbnail Load is failure. $e")
                    loadedThumbnailUrl = ""
                }
            })
            loadedThumbnailUrl = thumbnailUrl
        }
    }

    override val containerId: Int
        get() = rootView.id

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    override fun newState(state: T) {
        val buzzVideoState = state.buzzVideoState()

        // The thumbnail is visible before playback starts, and after finish only when
        // shownAfterFinish is set; it is hidden otherwise. For example, started and not finished
        // gives GONE.
        if (!buzzVideoState.videoState.isStarted && !buzzVideoState.videoState.isFinished) {
            thumbnailView.visibility = View.VISIBLE
        } else if (buzzVideoState.thumbnailState.shownAfterFinish && buzzVideoState.videoState.isFinished) {
            thumbnailView.visibility = View.VISIBLE
        } else {
            thumbnailView.visibility = View.GONE
        }

        loadThumbnail(buzzVideoState.thumbnailState.thumbnailUrl)

        if (buzzVideoState.configState.shadowEnabled) {
            shadowView.visibility = View.VISIBLE
        } else {
            shadowView.visibility = View.GONE
        }
    }

    companion object {
        const val TAG = "ThumbnailComponent"
    }
}
