/*
 * Success callback for landing-beacon requests; completion needs no further handling.
 */
package com.zenvitec.buzzvideo.middlewares

import io.reactivex.functions.Action

internal object LandingBeaconsSuccessAction : Action {
    override fun run() {
        // No-op
    }
}
