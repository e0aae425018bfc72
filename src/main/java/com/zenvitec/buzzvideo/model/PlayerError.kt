/*
 * Enumerates five player failure kinds; VideoError.PlayerError is a separate, unrelated object.
 */
package com.zenvitec.buzzvideo.model

enum class PlayerError {
    OUT_OF_MEMORY,
    REMOTE,
    RENDERER,
    SOURCE,
    UNEXPECTED
}
