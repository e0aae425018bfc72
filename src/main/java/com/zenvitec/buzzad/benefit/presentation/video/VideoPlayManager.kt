/*
 * Coordinates auto-play across several registered video controllers, keeping each one's last
 * reported visibility in a map and a play order in a queue. A visibility change pauses a hidden
 * controller or updates a visible one, then restarts a one-second timer. When the timer fires on
 * the main thread and no tracked controller is playing, the queue is walked from the front. It
 * stops at the first visible, unfinished controller whose play() returns true. Controllers must be
 * registered before their visibility counts, and one shared instance is reached through instance.
 */
package com.zenvitec.buzzad.benefit.presentation.video

import com.zenvitec.lib.BuzzLog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Deque
import java.util.LinkedList
import java.util.concurrent.TimeUnit

class VideoPlayManager {
    interface VideoController {
        fun isPlaying(): Boolean
        fun play(): Boolean
        fun pause()
        fun update()
        fun isFinished(): Boolean
    }

    /**
     * Keys are the registered controllers. Values start false on registration and change only
     * through setControllerVisible.
     */
    private val controllerVisibilities: MutableMap<VideoController, Boolean> = HashMap()
    /**
     * Order in which playAny tries controllers. Registration appends to the back.
     */
    private val controllerQueue: Deque<VideoController> = LinkedList()
    private var timerDisposable: Disposable? = null

    private val isAnyControllerPlaying: Boolean
        get() {
            for (controller in controllerVisibilities.keys) {
                if (controller.isPlaying()) {
                    return true
                }
            }
            return false
        }

    /**
     * Disposing any pending timer first debounces auto-play, so a burst of visibility changes
     * within one second leads to a single playAny one second after the last change.
     */
    private fun scheduleAutoPlay() {
        if (timerDisposable != null && !timerDisposable!!.isDisposed) {
            timerDisposable!!.dispose()
        }
        timerDisposable = Observable.timer(1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { aLong: Long? ->
                    if (!isAnyControllerPlaying) {
                        playAny()
                    }
                },
                ErrorLogConsumer
            )
    }

    /**
     * A controller whose play() returns false does not stop the loop, so the next visible,
     * unfinished controller in queue order gets a chance.
     */
    private fun playAny() {
        BuzzLog.d(TAG, "playAny is called")
        if (controllerVisibilities.isEmpty()) {
            return
        }
        for (videoController in controllerQueue) {
            if (isControllerVisible(videoController)) {
                if (videoController.isFinished()) {
                    continue
                }
                if (videoController.play()) {
                    break
                }
            }
        }
    }

    private fun cancelScheduledAutoPlay() {
        if (timerDisposable != null) {
            timerDisposable!!.dispose()
        }
        timerDisposable = null
    }

    /**
     * Visibility is stored before the timer is rescheduled, so the playAny it triggers sees this
     * change.
     */
    fun onVideoControllerVisibilityChanged(visible: Boolean, controller: VideoController) {
        BuzzLog.d(TAG, "visibility changed")
        setControllerVisible(controller, visible)
        if (!visible) {
            controller.pause()
        }
        if (visible) {
            controller.update()
        }
        scheduleAutoPlay()
    }

    fun pauseOthers(myVideoController: VideoController) {
        for (controller in controllerVisibilities.keys) {
            if (controller != myVideoController) {
                controller.pause()
            }
        }
    }

    fun registerController(controller: VideoController) {
        controllerVisibilities.put(controller, false)
        controllerQueue.add(controller)
    }

    fun unregisterController(controller: VideoController) {
        controllerVisibilities.remove(controller)
        controllerQueue.remove(controller)
        // The timer is cancelled only when the last controller leaves; otherwise a pending
        // auto-play still fires for the rest.
        if (controllerVisibilities.isEmpty()) {
            cancelScheduledAutoPlay()
        }
    }

    // Moves the controller to the front so it is tried first by playAny.
    fun updateLastPlayController(controller: VideoController) {
        // Only a controller already queued is moved; an unregistered one is not added.
        if (controllerQueue.remove(controller)) {
            controllerQueue.addFirst(controller)
        }
    }

    private fun setControllerVisible(controller: VideoController, visible: Boolean) {
        if (controllerVisibilities.containsKey(controller)) {
            controllerVisibilities[controller] = visible
        }
    }

    private fun isControllerVisible(controller: VideoController): Boolean {
        // Unregistered controllers count as hidden.
        return controllerVisibilities.containsKey(controller) && controllerVisibilities.get(controller) ?: false
    }

    private object ErrorLogConsumer : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(throwable: Throwable) {
            BuzzLog.e(TAG, throwable)
        }
    }


    companion object {
        const val TAG = "VideoPlayManager"

        @Volatile
        private var sharedInstance: VideoPlayManager? = null

        @JvmStatic
        val instance: VideoPlayManager
            get() = sharedInstance ?: synchronized(this) {
                sharedInstance ?: VideoPlayManager().also { sharedInstance = it }
            }
    }
}
