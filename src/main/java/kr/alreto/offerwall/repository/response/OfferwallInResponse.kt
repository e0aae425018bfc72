package kr.alreto.offerwall.repository.response

import org.json.JSONObject

/**
 * Answer of offerwall/in and offerwall/out: the reward timer of one article session (times in
 * seconds) and a message for the user.
 */
class OfferwallInResponse {
    var isSuccessful = false
    var message: String? = null
    var accumulateTime = 0L
    var userTime = 0L
    var articleTime = 0L
    var idleTime = 0L

    fun parse(response: String): OfferwallInResponse {
        try {
            val json = JSONObject(response)
            isSuccessful = json.optBoolean("success")
            message = if (json.isNull("message")) null else json.optString("message")
            accumulateTime = json.optLong("accumulateTime")
            userTime = json.optLong("userTime")
            articleTime = json.optLong("articleTime")
            idleTime = json.optLong("idleTime")
        } catch (e: Throwable) {
            isSuccessful = false
        }
        return this
    }
}
