package co.vellezo.offerwall.data

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder

/**
 * A kind of reward the server pays (its "reward_types" list); ads point at one by rewardTypeId.
 */
data class RewardType(
    var id: Int = 0,
    var name: String = "",
    var unit: String = "",
    var priority: Int = 0
) {
    fun toJsonString(): String = gson.toJson(this)

    companion object {
        private val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()

        fun fromJson(json: String): RewardType? = try {
            gson.fromJson(json, RewardType::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
