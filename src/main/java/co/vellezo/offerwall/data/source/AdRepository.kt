/*
 * Serves ad lists from the local source while it holds data and the cache is clean; otherwise it
 * fetches from the remote source, saves tabs and ads locally, and answers from local storage.
 * After each remote load it sums the rewards of still-available ads per reward type and stores the
 * totals as a JSON string in preferences, which the reward-total methods read back. Single ads
 * always come from the remote source.
 */
package co.vellezo.offerwall.data.source

import co.vellezo.offerwall.Vellezo
import co.vellezo.offerwall.PreferenceManager
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.RewardType
import co.vellezo.offerwall.data.Tab
import co.vellezo.offerwall.utils.VellezoLogger
import co.vellezo.offerwall.utils.RewardTypeManager

import org.json.JSONObject

class AdRepository(
    var localDataSource: LocalAdDataSource,
    var remoteDataSource: RemoteAdDataSource
) : AdDataSource {

    // The cache is also considered dirty once the remote data has expired.
    var cacheIsDirty: Boolean = false
        get() {
            // Reading the flag also asks the remote source whether it has expired, so the value
            // can turn true without any write.
            return field || remoteDataSource.isExpired()
        }


    override fun getAdList(from: String, callback: AdDataSource.LoadAdListCallback) {
        // Both conditions must hold to skip the network; an empty local store forces a remote load
        // even when the flag is clean.
        if (!localDataSource.isEmpty() && !cacheIsDirty) {
            localDataSource.getAdList(from, callback)
        } else {
            getAdListFromRemoteDataSouce(from, callback)
        }
    }

    override fun getCachedAdList(tabSlug: String, callback: AdDataSource.LoadAdListCallback2) {
        localDataSource.getCachedAdList(tabSlug, callback)
    }

    fun getTotalValidRewards(callBack: ((Map<RewardType, Int>) -> Unit)) {
        // Stored totals are reused only while a tooltip expiry exists at or after the server time;
        // a missing expiry defaults to 0 and so triggers a reload.
        if (PreferenceManager.getString(PreferenceManager.Companion.Field.TOTAL_VALID_REWARDS) != null &&
            PreferenceManager.getLong(PreferenceManager.Companion.Field.TOOL_TIP_EXPIRED_AT, 0L) >= Vellezo.getServerTime()) {
            callBack.invoke(getTotalValidRewardsImpl())
        } else {
            PreferenceManager.setString(PreferenceManager.Companion.Field.TOTAL_VALID_REWARDS, null)
            getAdListFromRemoteDataSouce("tooltip", object : AdDataSource.LoadAdListCallback {
                override fun onAdListLoaded(adList: List<Ad>, tabs: List<Tab>) {
                    callBack.invoke(getTotalValidRewardsImpl())
                }

                // Success and failure both call back with whatever totals are stored after the
                // attempt, so the caller always receives a map.
                override fun onDataNotAvailable(throwable: Throwable) {
                    callBack.invoke(getTotalValidRewardsImpl())
                }
            })
        }
    }

    /**
     * Parses the stored JSON into a map and skips keys that RewardType.fromJson cannot map; a
     * parse failure is logged and returns the entries collected so far, often none.
     */
    fun getTotalValidRewardsImpl(): Map<RewardType, Int> {
        val map = mutableMapOf<RewardType, Int>()
        try {
            val jo = JSONObject(PreferenceManager.getString(PreferenceManager.Companion.Field.TOTAL_VALID_REWARDS))
            jo.keys().forEach {
                map[RewardType.fromJson(it) ?: return@forEach] = jo.getInt(it)
            }
        } catch (e: Exception) {
            VellezoLogger.e(e.message)
        }
        return map
    }

    fun clearAll() {
        localDataSource.clear()
        // Setting the flag makes the next getAdList go to the remote source, even if local data
        // reappears.
        cacheIsDirty = true
    }

    override fun getAd(adId: Int, from: String, callback: AdDataSource.GetAdCallback) {
        getAdFromRemoteDataSource(adId, from, callback)
    }

    private fun getAdListFromRemoteDataSouce(from: String, callback: AdDataSource.LoadAdListCallback) {
        remoteDataSource.getAdList(from, object : AdDataSource.LoadAdListCallback {
            override fun onAdListLoaded(adList: List<Ad>, tabs: List<Tab>) {
                cacheIsDirty = false
                localDataSource.saveTabList(tabs)
                localDataSource.saveAdList(adList)
                try {
                    // Only ads that are not completed, have status NONE or NORMAL, and have
                    // call-to-action enabled count toward totals; they are grouped by reward type
                    // id.
                    val rewards = localDataSource.getAdListWithSync().filter {
                        !it.isCompleted && (it.adStatus == Ad.AdStatus.NONE || it.adStatus == Ad.AdStatus.NORMAL) && it.isCallToActionEnabled
                    }
                    val rewardAdMap = mutableMapOf<Int, MutableList<Ad>>()
                    rewards.forEach {
                        val list = rewardAdMap.getOrPut(it.rewardTypeId, { mutableListOf() })
                        list.add(it)
                    }
                    val typeRewardJoMap = JSONObject()
                    rewardAdMap.keys.forEach {
                        // Ids without a known reward type are dropped. For example, two ads of one
                        // type with rewards 50 and 30 store 80 under that type's key.
                        val rewardType = RewardTypeManager.getRewardTypeWithId(it) ?: return@forEach
                        rewardAdMap[it]!!.map { it.accumulableReward }
                            .reduce({ total, next ->
                                total + next
                            })
                            .let {
                                typeRewardJoMap.put(rewardType.toJsonString(), it)
                            }
                    }
                    // A failure anywhere in this block is only logged; the callback below still
                    // runs with the saved lists.
                    PreferenceManager.setString(PreferenceManager.Companion.Field.TOTAL_VALID_REWARDS, typeRewardJoMap.toString())
                } catch (e: Exception) {
                    VellezoLogger.e(e.message)
                }
                // The caller is answered from local storage rather than the raw remote lists, so
                // it sees what was saved.
                localDataSource.getAdList(from, callback)
            }

            override fun onDataNotAvailable(throwable: Throwable) {
                callback.onDataNotAvailable(throwable)
            }
        })
    }

    private fun getAdFromRemoteDataSource(adId: Int, from: String, callback: AdDataSource.GetAdCallback) {
        remoteDataSource.getAd(adId, from, object : AdDataSource.GetAdCallback {
            override fun onAdLoaded(ad: Ad?) {
                callback.onAdLoaded(ad)
            }

            override fun onDataNotAvailable(throwable: Throwable) {
                callback.onDataNotAvailable(throwable)
            }
        })
    }
}
