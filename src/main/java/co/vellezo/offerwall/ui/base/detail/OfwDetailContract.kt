/*
 * Defines how the ad detail view and its presenter talk: the presenter calls View methods to show
 * loading, the ad, errors and messages, and the view calls Presenter methods to load and to
 * participate.
 */
package co.vellezo.offerwall.ui.base.detail

import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.ui.base.BasePresenter
import co.vellezo.offerwall.ui.base.BaseView

interface OfwDetailContract {
    interface View: BaseView<Presenter> {
        fun setLoadingIndicator(active: Boolean)

        /**
         * The presenter checks this in its load callbacks before updating the view.
         */
        val isActive: Boolean
        fun showErrorMessage(errorResponse: VellezoError)
        fun showNetworkErrorView()
        fun hideNetworkErrorView()
        fun setActionBarTitle(title: String)

        fun loadAdDetail(ad: Ad)
        fun showMessage(type: MessageType)
        fun showDialog(message: String)

        fun landing(url: String)

        enum class MessageType {
            ALREADY_DONE, ALREADY_INSTALLED, NOT_FOUND_PLAYSTORE, EXCEED_TIME_CAP
        }

    }

    interface Presenter: BasePresenter {

        fun loadData(from: String)
        fun requestParticipate()

        /**
         * Disposes a participate request still running when the view is destroyed.
         */
        fun destroy()
    }
}
