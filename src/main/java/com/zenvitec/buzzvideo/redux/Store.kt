/*
 * Generic store: dispatch sends an action through the middleware chain into the reducer, and any
 * changed state goes to each subscriber. The chain is built once in init and kept in
 * dispatchFunctions, whose first element is the entry point.
 */
package com.zenvitec.buzzvideo.redux

import java.util.concurrent.CopyOnWriteArrayList

class Store<State>(
    reducer: Reducer<State>,
    middlewareList: List<Middleware<State>>,
    initState: State,
) {

    var state: State = initState
        private set

    private val dispatchFunctions = mutableListOf<DispatchFunction>()
    private var subscribers: MutableList<StoreSubscriber<State>> = CopyOnWriteArrayList()

    init {
        dispatchFunctions.add(object : DispatchFunction {
            @Synchronized
            override fun dispatch(action: Action) {
                val newState = reducer.invoke(action, state)
                // Subscribers hear only of states that are not equal to the current one, so a
                // reducer that returns an equal state notifies no one.
                if (state != newState) {
                    updateState(newState)
                }
            }
        })
        // Wrapping in reverse makes list order the run order: for [A, B], B wraps the reducer step
        // first, then A wraps B, so dispatch runs A, then B, then the reducer.
        middlewareList.reversed().forEach {
            val next = dispatchFunctions.first()
            dispatchFunctions.add(0, object : DispatchFunction {
                override fun dispatch(action: Action) {
                    it.invoke(this@Store, action, next)
                }
            })
        }
    }

    private fun updateState(state: State) {
        this.state = state
        subscribers.map {
            it.newState(this.state)
        }
    }

    fun dispatch(action: Action) {
        dispatchFunctions.first().dispatch(action)
    }

    fun subscribe(subscriber: StoreSubscriber<State>) {
        subscribers.add(subscriber)
        subscriber.newState(state)
    }

    fun unsubscribe(subscriber: StoreSubscriber<State>) {
        subscribers.remove(subscriber)
    }
}
