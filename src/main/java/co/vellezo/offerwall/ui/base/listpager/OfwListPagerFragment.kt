/*
 * Base fragment that pager presenters drive through the contract's View methods.
 */
package co.vellezo.offerwall.ui.base.listpager

import co.vellezo.offerwall.ui.base.BaseFragment

abstract class OfwListPagerFragment : BaseFragment(), OfwListPagerContract.View
