/*
 * Lets any state type expose its BuzzVideoState through one accessor.
 */
package com.zenvitec.buzzvideo.redux

interface BuzzVideoAppStateContainer {
    fun buzzVideoState(): BuzzVideoState
}
