/*
 * Rx consumer that passes each player event straight to the store's dispatch, so player events act
 * as store actions.
 */
package com.zenvitec.buzzvideo.di

import com.zenvitec.buzzvideo.redux.BuzzVideoAppState
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.buzzvideo.redux.Store

import io.reactivex.functions.Consumer

internal class StoreDispatchConsumer(
    private val store: Store<BuzzVideoAppState>
) : Consumer<PlayerEvents>{
    override fun accept(events: PlayerEvents) {
        store.dispatch(events)
    }
}
