package co.vellezo.offerwall.ui.base

/**
 * Base interface for Views in the MVP(Model - View - Presenter) pattern.
 */
interface BaseView<T> {

    /**
     * Mutable, so the presenter can be assigned after the view is built.
     */
    var presenter: T

}
