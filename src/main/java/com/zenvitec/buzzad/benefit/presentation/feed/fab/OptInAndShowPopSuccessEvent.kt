/*
 * An RxEvent subclass with no fields; its type alone identifies it.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.fab

import com.zenvitec.lib.rxbus.RxEvent

class OptInAndShowPopSuccessEvent : RxEvent()
