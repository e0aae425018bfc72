/*
 * Converts the API config response into the domain PointAppConfig by parsing its string amount and
 * rate as integers. A non-numeric or null value throws NumberFormatException.
 */
package com.zenvitec.lib.point.data.mapper

import com.zenvitec.lib.point.domain.model.PointAppConfig
import com.zenvitec.point.model.V1GetAppConfigResponse

class AppConfigMapper {
    fun transformFrom(response: V1GetAppConfigResponse): PointAppConfig {
        return PointAppConfig(
            minRedeemAmount = Integer.parseInt(response.minRedeemAmount),
            autoRedeem = response.isAutoRedeem,
            pointRate = Integer.parseInt(response.pointRate)
        )
    }
}
