/*
 * Supplies a custom overlay as a pair: a middleware for the store and a UI component built inside
 * the given container.
 */
package com.zenvitec.buzzvideo

import android.view.ViewGroup
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.Store

interface CustomOverlayProvider<T : BuzzVideoAppStateContainer> {
  fun provideMiddleware(): Middleware<T>
  fun provideComponent(container: ViewGroup, store: Store<T>): UiComponent
}
