/*
 * Accepts each finished upload batch and does nothing with it.
 */
package com.zenvitec.bi.data.repository.event

import io.reactivex.functions.Consumer

internal object UnitCompleteConsumer : Consumer<Unit> {
    override fun accept(unit: Unit) {}
}
