/*
 * Reports the inquiry menu as available on every call, so the factory builds it whenever asked.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry

import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.usecase.CheckAvailabilityUseCase
import javax.inject.Inject

class InquiryCheckAvailabilityUseCase @Inject constructor() : CheckAvailabilityUseCase {
    override fun execute(): Boolean {
        return true
    }
}
