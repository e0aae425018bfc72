/*
 * Domain model of a device, holding only its integer id.
 */
package com.zenvitec.buzzscreen.sdk.device.domain.model

data class Device(
    val id: Int
)
