/*
 * Success callback for click-beacon requests; completion needs no further handling.
 */
package com.zenvitec.buzzvideo.middlewares

import io.reactivex.functions.Action

internal object ClickBeaconsSuccessAction : Action {
    override fun run() {
        // No-op
    }
}
