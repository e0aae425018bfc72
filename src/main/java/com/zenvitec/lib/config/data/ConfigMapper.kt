/*
 * Turns fetched V1Config entries into a Config map; a repeated key keeps its last value.
 */
package com.zenvitec.lib.config.data

import com.zenvitec.config.model.V1Config
import com.zenvitec.lib.config.domain.model.Config

class ConfigMapper {
    fun transform(configs: List<V1Config>) = Config(configs.associate { it.key to it.value })
}
