/*
 * Passes filtering words to the static CampaignFilter.setFilteringWords; it holds no state, so one
 * shared instance is reused.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.data.source

import com.zenvitec.buzzcore.model.CampaignFilter

internal class FilteringWordsSetter : Function1<Collection<String>, Unit> {

    override fun invoke(value: Collection<String>) {
        CampaignFilter.setFilteringWords(value)
    }

    companion object {
        val instance = FilteringWordsSetter()
    }
}
