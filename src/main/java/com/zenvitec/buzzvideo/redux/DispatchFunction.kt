/*
 * Single-method callback that passes an action on to the next dispatch step.
 */
package com.zenvitec.buzzvideo.redux

interface DispatchFunction {
  fun dispatch(action: Action)
}
