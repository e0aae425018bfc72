/*
 * An abstract base for list pages, joining BaseFragment with the list view contract.
 */
package co.vellezo.offerwall.ui.base.list

import co.vellezo.offerwall.ui.base.BaseFragment

abstract class OfwListFragment : BaseFragment(), OfwListContract.View
