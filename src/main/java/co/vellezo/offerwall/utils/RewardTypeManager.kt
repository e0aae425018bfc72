package co.vellezo.offerwall.utils

import co.vellezo.offerwall.data.RewardType
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder

/**
 * The reward types of the last server answer that carried "reward_types" (ApiClient writes
 * rawData). Unreadable data counts as no reward types.
 */
object RewardTypeManager {
    var rawData: String = "[]"

    private val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()

    private val rewardTypes: List<RewardType>
        get() = try {
            gson.fromJson(rawData, Array<RewardType>::class.java)?.toList() ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }

    fun getRewardTypeWithId(id: Int): RewardType? = rewardTypes.firstOrNull { it.id == id }

    /**
     * The type with the highest priority; the first listed wins a tie.
     */
    fun getTopPriorityRewardType(): RewardType? = rewardTypes.maxByOrNull { it.priority }
}
