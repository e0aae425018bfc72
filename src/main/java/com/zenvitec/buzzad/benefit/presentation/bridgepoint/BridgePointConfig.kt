package com.zenvitec.buzzad.benefit.presentation.bridgepoint

import java.io.Serializable

/**
 * Texts of the current-point sheet.
 */
class BridgePointConfig @JvmOverloads constructor(
    val title: String? = null,
    val pointUnit: String? = null
) : Serializable
