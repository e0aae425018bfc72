package com.zenvitec.buzzad.benefit.presentation.feed.category

import com.zenvitec.buzzad.benefit.core.ad.AdRevenueType
import com.zenvitec.buzzad.benefit.presentation.feed.R

/**
 * The feed's ad categories, in the order the category bar shows them, with the revenue types each
 * one holds.
 */
enum class CategoryType(val resourceId: Int, val revenueTypes: List<AdRevenueType>) {
    ALL(
        R.string.bz_feed_category_all,
        listOf(AdRevenueType.CPC, AdRevenueType.CPM, AdRevenueType.CPA, AdRevenueType.CPI, AdRevenueType.CPE, AdRevenueType.CPL, AdRevenueType.CPS)
    ),
    ACTION(R.string.bz_feed_category_action, listOf(AdRevenueType.CPA, AdRevenueType.CPI, AdRevenueType.CPE, AdRevenueType.CPL)),
    CLICK(R.string.bz_feed_category_click, listOf(AdRevenueType.CPC, AdRevenueType.CPM)),
    SHOPPING(R.string.bz_feed_category_shopping, listOf(AdRevenueType.CPS));

    companion object {
        @JvmStatic
        fun getCategoryTypeFromName(name: String?): CategoryType? = values().firstOrNull { it.name == name }
    }
}
