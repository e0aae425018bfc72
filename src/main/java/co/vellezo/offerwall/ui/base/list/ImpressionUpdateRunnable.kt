/*
 * Runnable that calls updateImpression on the fragment held by the scroll listener.
 */
package co.vellezo.offerwall.ui.base.list

internal class ImpressionUpdateRunnable internal constructor(
    private val scrollListener: UpdateImpressionScrollListener
) : Runnable {

    override fun run() {
        scrollListener.fragment.updateImpression()
    }
}
