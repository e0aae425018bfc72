/*
 * Abstract fragment that detail screens extend to implement the view contract.
 */
package co.vellezo.offerwall.ui.base.detail

import co.vellezo.offerwall.ui.base.BaseFragment

abstract class OfwDetailFragment: BaseFragment (), OfwDetailContract.View {
}
