/*
 * Lists opt-in feed features; Pop is the only one defined.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.config

enum class OptInFeature {
    Pop,
}
