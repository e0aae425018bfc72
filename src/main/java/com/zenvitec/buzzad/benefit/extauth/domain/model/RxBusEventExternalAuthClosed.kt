package com.zenvitec.buzzad.benefit.extauth.domain.model

import com.zenvitec.lib.rxbus.RxEvent

/**
 * Carries no data; subscribers react to its type alone.
 */
class RxBusEventExternalAuthClosed : RxEvent()
