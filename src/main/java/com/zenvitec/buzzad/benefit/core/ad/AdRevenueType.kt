package com.zenvitec.buzzad.benefit.core.ad

/**
 * How an ad pays; EXCPS asks the server for every type but CPS.
 */
enum class AdRevenueType {
    CPC, CPM, CPA, CPI, CPE, CPL, CPS, EXCPS;

    companion object {
        @JvmStatic
        fun getAdRevenueTypeFromName(name: String?): AdRevenueType? =
            values().firstOrNull { it.name.equals(name, ignoreCase = true) }

        /**
         * Action types reward what the user does on the landing page rather than the click.
         */
        @JvmStatic
        fun isActionType(name: String?): Boolean = when (getAdRevenueTypeFromName(name)) {
            CPA, CPI, CPE, CPL, CPS -> true
            else -> false
        }

        /**
         * For example [CPS, CPA] gives ["CPS","CPA"].
         */
        @JvmStatic
        fun buildArrayString(types: Array<AdRevenueType>): String =
            types.joinToString(",", "[", "]") { "\"${it.name}\"" }
    }
}
