/*
 * Holds one recorded event and formats its timestamp for sending. The nested builder fills fields
 * one call at a time and stamps the creation time when the ID is set.
 */
package com.zenvitec.bi.data.model

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * 전송되는 이벤트.
 */
data class EventData(
    /**
     * 이벤트 식별자.
     */
    val id: Int,
    /**
     * 이벤트와 유닛(단위)과 연관이 있을 경우의 유닛 ID.
     */
    val unitId: Long?,
    /**
     * 이벤트 타입.
     */
    val type: String?,
    /**
     * 이벤트 이름.
     */
    val name: String?,
    /**
     * 이벤트와 연관된 추가 정보.
     */
    val attributes: String?,
    /**
     * 이벤트 기록 시간.
     */
    val createdAt: Long
) {
    /**
     * ISO 8601 형식으로 변환된 이벤트 기록 시간.
     */
    fun getCreatedAtString(): String {
        // Formats epoch milliseconds as second-precision UTC text, so 0 becomes
        // 1970-01-01T00:00:00Z. A new formatter is made on each call, so no SimpleDateFormat
        // instance is shared between threads.
        val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
        // Without this, the default zone would shift the hour while the Z suffix still claimed
        // UTC.
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return dateFormat.format(Date(createdAt))
    }

    class Builder {
        private var id = 0
        /**
         * Unlike the nullable field, this starts at 0, so build never passes a null unit ID.
         */
        private var unitId = 0L
        private var type: String? = null
        private var name: String? = null
        private var attributes: String? = null
        private var createdAt = 0L

        fun id(id: Int): Builder {
            this.id = id
            // Setting the ID also stamps the current time, so createdAt must be called after id
            // for an explicit time to be kept.
            createdAt = System.currentTimeMillis()
            return this
        }

        fun unitId(unitId: Long): Builder {
            this.unitId = unitId
            return this
        }

        fun type(type: String?): Builder {
            this.type = type
            return this
        }

        fun name(name: String?): Builder {
            this.name = name
            return this
        }

        fun attributes(attributes: String?): Builder {
            this.attributes = attributes
            return this
        }

        fun createdAt(createdAt: Long): Builder {
            this.createdAt = createdAt
            return this
        }

        fun build(): EventData =
            EventData(
                id = id,
                unitId = unitId,
                type = type,
                name = name,
                attributes = attributes,
                createdAt = createdAt
            )
    }
}
