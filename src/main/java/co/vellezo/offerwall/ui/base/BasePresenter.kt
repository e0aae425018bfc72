/*
 * Declares the subscribe and unsubscribe pair each presenter implements.
 */
package co.vellezo.offerwall.ui.base

interface BasePresenter {

    fun subscribe()

    fun unsubscribe()

}
