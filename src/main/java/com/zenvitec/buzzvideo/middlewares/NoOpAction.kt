/*
 * Rx Action that does nothing, for completions needing no handling.
 */
package com.zenvitec.buzzvideo.middlewares

import io.reactivex.functions.Action

object NoOpAction : Action {
    override fun run() {
        // Do nothing
    }
}
