/*
 * Marker event with no data; its class alone marks a closed profile view.
 */
package com.zenvitec.buzzad.benefit.profile.domain.model

import com.zenvitec.lib.rxbus.RxEvent

internal class RxBusEventProfileViewClosed : RxEvent()
