/*
 * Looks up string values by key, returning null for absent keys.
 */
package com.zenvitec.lib.config.domain.model

class Config(private val entities: Map<String, String>) {
    fun getValue(key: String): String? {
        return entities[key]
    }
}
