/*
 * Interceptor that receives the store, an action and the next dispatch step.
 */
package com.zenvitec.buzzvideo.redux

interface Middleware<State> {
  fun invoke(store: Store<State>, action: Action, next: DispatchFunction)
}
