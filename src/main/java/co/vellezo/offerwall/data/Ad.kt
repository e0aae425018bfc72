/*
 * Holds one offerwall ad as read from JSON with Gson, and turns its reward placeholders into
 * display text. Text getters such as title, rewardText and viewItemsInfo pass their raw values
 * through replaceMacro. replaceMacro fills in the highlight colour, the reward name and unit, and
 * the reward amount. The isVisible, isFiltered and isPassed* methods decide from showStatus,
 * completion and the filter block whether the current user sees the ad. Dates and status travel as
 * raw serialized fields, and properties convert them to and from those fields.
 */
package co.vellezo.offerwall.data

import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.Gender
import co.vellezo.offerwall.utils.ExpressionUtils
import co.vellezo.offerwall.utils.RewardTypeManager
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.regex.Pattern

class Ad {
    /**
     * Returns "" for null input, where the companion version returns null. The reward name and
     * unit come from this ad's rewardTypeId when RewardTypeManager knows it; otherwise the global
     * names are used.
     */
    fun replaceMacro(str: String?, small: Boolean = false): String {
        if(str == null)
            return ""

        var color: String
        try {
            // The colour is an ARGB int, so 0xFFFF0000 gives "ffff0000", and dropping the alpha
            // pair leaves "#ff0000"; if the call throws, the font tags get an empty colour.
            val tmpColor = Integer.toHexString(VellezoInternal.getHighLightTextColor())
            color = if(tmpColor.length > 6) {
                "#" + tmpColor.substring(2, 8)
            } else {
                "#$tmpColor"
            }
        } catch (e: Exception) {
            color = ""
        }

        var replaced: String = str!!
        // Only a mark at the very end is removed, so text with the mark in the middle keeps it and
        // gets it expanded below.
        if(small) {
            // in the short form a trailing reward mark is dropped
            if(replaced.endsWith("{REWARD_STR_MARK}")) {
                replaced = replaced.removeSuffix("{REWARD_STR_MARK}")
            }
        }

        var rewardName = VellezoInternal.getRewardTypeName()
        var rewardUnit = VellezoInternal.getRewardUnitName()

        val rewardType = RewardTypeManager.getRewardTypeWithId(rewardTypeId)
        if(rewardType != null) {
            rewardName = rewardType.name
            rewardUnit = rewardType.unit
        }

        // %,d groups by the default locale; with name "Point", unit "P" and reward 1500,
        // {REWARD_STR} becomes "Point 1,500P", or " 1,500P" when name and unit are equal.
        if(str.isNotBlank()) {
            replaced = replaced!!
                .replace("{REWARD_STR_MARK}", String.format("<font color='${color}'>${if(rewardName == rewardUnit) { "" } else { rewardName } } %,d${rewardUnit}</font>", reward))
                .replace("{REWARD_STR_UNIT_ONLY_MARK}", String.format("<font color='${color}'>%,d${rewardUnit}</font>", reward))
                .replace("<mark>", "<font color='$color'>")
                .replace("</mark>", "</font>")
                .replace("{REWARD_STR}", String.format("${if(rewardName == rewardUnit) { "" } else { rewardName } } %,d${rewardUnit}", reward))
                .replace("{REWARD_STR_UNIT_ONLY}", String.format("%,d${rewardUnit}", reward))
                .replace("<mark>", "<font color='$color'>")
                .replace("</mark>", "</font>")
                .replace("{REWARD}", String.format("%,d", reward))
                .replace("{REWARD_NAME}", rewardName)
                .replace("{REWARD_UNIT}", rewardUnit)
                .replace("{UNIT}", rewardName)
        }

        return replaced
    }
    var id = 0

    var campaignId = 0

    /**
     * Expanded on every read, so a null title reads back as "".
     */
    var title: String? = null
        get() = replaceMacro(field)

    var subtitle: String? = null

    var subtitle2: String? = null
        get() = replaceMacro(subtitle, true)

    var reward = 0

    var thumbImage: String? = null

    var showStatus = 0

    var tagIds: ArrayList<Int> = arrayListOf()

    var tabId: Int = 0

    /**
     * Gson fills this through RandomPriorityAdapter rather than reading the number directly.
     */
    @JsonAdapter(RandomPriorityAdapter::class)
    var priority = 0f

    var completed = 0

    var adTypeCode: String? = null

    var deeplink: String? = null

    var viewUrl: String? = null

    var packageName: String? = ""

    var rewardText: String? = null
        get() = replaceMacro(field)

    var parsedRewardText: String? = null
        get() = replaceMacro(rewardText, true)

    var callToAction: String? = null
        get() = field?.let { replaceMacro(it) }

    var startAt: Date? = null

    var titleBar: String? = null

    var callToActionEnabled = true

    var disableAllList: String? = null

    @SerializedName("filters")
    var filter: FiltersInfo? = null

    var rewardTypeId: Int = -1

    var progress: Progress? = null

    var timers: Timer? = null

    @SerializedName("next_participate_time")
    var nextParticipateStr: String? = null

    @SerializedName("delay_complete_time")
    var delayCompleteStr: String? = null

    var nextParticipateAt: Long = 0
        get() {
            // Parsed from nextParticipateStr on every read, in a form like
            // "2000-01-01T09:00:00+0900"; null or unparsable text yields 0.
            return try {
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                (format.parse(nextParticipateStr)?.time ?: 0)
            } catch(ex: Exception) { 0 }
        }
        set(value) {
            // The setter also writes the string form, so the getter reads back the same instant,
            // truncated to whole seconds.
            field = value
            nextParticipateStr = try {
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                (format.format(field))
            } catch(ex: Exception) { null }
        }

    var delayCompleteAt: Long = 0
        get() {
            // Reads only delayCompleteStr and never the stored field, with 0 on any parse failure.
            return try {
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                (format.parse(delayCompleteStr)?.time ?: 0)
            } catch(ex: Exception) { 0 }
        }
        set(value) {
            field = value
            delayCompleteStr = try {
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                (format.format(field))
            } catch(ex: Exception) { null }
        }

    /**
     * The public status is always derived from adStatusValue, the int Gson reads from "ad_status";
     * this property's own field is not consulted by the getter.
     */
    @SerializedName("ignore_serialized_ad_status")
    var adStatus: AdStatus = AdStatus.NONE
        get() = AdStatus.fromValue(adStatusValue)
        set(value) {
            field = value
            // Keeps the raw value in step, so the next read returns the status just set.
            adStatusValue = value.value
        }

    @SerializedName("ad_status")
    private var adStatusValue = AdStatus.NONE.value

    @SerializedName("view_items")
    var viewItemsInfo: ViewItemsInfo? = null
        get() {
            // Rewrites the nested object in place on each read; a null text field inside it
            // becomes "".
            if(field != null) {
                field!!.title = replaceMacro(field!!.title)
                field!!.subtitle = replaceMacro(field!!.subtitle)
                field!!.callToAction = replaceMacro(field!!.callToAction)
                field!!.eventNotice = replaceMacro(field!!.eventNotice)
                field!!.noticeDetail = replaceMacro(field!!.noticeDetail)
            }
            return field
        }

    @SerializedName("new_badge")
    private var newBadge = 0
    /**
     * The server sends an int badge; 1 means new, and any other value means not new.
     */
    var isNew: Boolean
        get() = newBadge == 1
        @JvmName("setIsNew")
        set(value) { newBadge = if(value) 1 else 0 }

    val isCompleted: Boolean
        get() = completed > 0

    fun showOnAllTab(): Boolean {
        // A null list counts as "0", so the ad shows on the all tab; non-numeric text throws
        // NumberFormatException.
        return (disableAllList ?: "0").toInt() == 0
    }

    val isCallToActionEnabled get() = callToActionEnabled

    val accumulableReward: Int
        get() = if (!isCompleted) reward else 0

    enum class SortType(
        val filterName: String,
        val value: Int
    ) {
        RECOMMAND("추천순", 0),
        RECENT("최신순", 1),
        BIG("{REWARD_NAME}많은순", 2),
        SMALL("{REWARD_NAME}적은순", 3);

        /**
         * Uses the companion replaceMacro with no ad, so only name and unit placeholders such as
         * {REWARD_NAME} are meaningful here.
         */
        val parsedName: String
            get() = replaceMacro(filterName)!!

        companion object {
            fun fromValue(value: Int): SortType {
                // Unknown values fall back to RECOMMAND.
                return values().filter { it.value == value }.firstOrNull() ?: RECOMMAND
            }
        }
    }

    enum class AdStatus(
        var value: Int
    ) {
        NONE(-1),
        NORMAL(0),
        EXCEED_TIME_CAP(1),
        END(2);

        companion object {
            fun fromValue(value: Int): AdStatus {
                // Unknown values fall back to NONE, the same value the default status maps to.
                return values().filter { it.value == value }.firstOrNull() ?: NONE
            }
        }
    }

    /**
     * Case-insensitive, so "cpi" also counts.
     */
    val isCostPerInstall get() = adTypeCode?.toUpperCase() == "CPI"

    val isVisible: Boolean
        get() {
            val gender = VellezoInternal.getParams().gender
            // Uses the gender and birth year from the global params.
            return isVisible(gender, VellezoInternal.getParams().birthYear)
        }

    val isAttendable get() = callToActionEnabled

    fun isVisible(gender: Gender = Gender.UNKNOWN, birthYear: Int): Boolean {
        // showStatus 0 shows ads that pass the filters or are completed; 1 shows only completed
        // ads; -1 acts like 0, but only for testers. Any other value hides the ad.
        return (showStatus == 0 && (isAvaialble(gender, birthYear) || isCompleted)) || (showStatus == 1 && isCompleted) ||
                showStatus == -1 && VellezoInternal.isTester() && (isAvaialble(gender, birthYear) || isCompleted)
    }

    fun isAvaialble(gender: Gender = Gender.UNKNOWN, birthYear: Int): Boolean {
        return !isFiltered(gender, birthYear)
    }

    fun isFiltered(gender: Gender = Gender.UNKNOWN, birthYear: Int): Boolean {
        // Any one failed check filters the ad out.
        return !isPassedTargetOsVer() || !isPassedTargetPackages() || !isPassedDeTargetGender(gender) || !isPassedTargetAge(birthYear)
    }

    /**
     * Fails only when the user's gender value is in a non-empty de-target list; an error while
     * checking lets the ad pass.
     */
    private fun isPassedDeTargetGender(gender: Gender): Boolean {
        return try {
            !(filter?.detargetGenders != null &&
                filter!!.detargetGenders!!.isNotEmpty() && filter!!.detargetGenders!!.contains(gender.value))
        } catch(ignore: Exception) {
            true
        }
    }

    private fun isPassedTargetAge(birthYear: Int): Boolean {
        return try {
            // An empty or missing age list lets every user pass; an error while checking fails the
            // ad.
            val targetAges = filter?.targetAges ?: emptyArray<AgeFilter>()

            if(targetAges.isNotEmpty()) {
                //내 나이대에 부합하는지만 체크
                val age = Calendar.getInstance()[Calendar.YEAR] - birthYear
                val res = targetAges.find { ageInfo ->
                    val start = ageInfo.from
                    val end = ageInfo.to//2부터 5까지인 경우 2,3,4,5까지
                  !(start > age || end < age)
                }
                res != null
            } else {
                true
            }
        } catch(ignore: Exception) {
            false
        }
    }

    private fun isPassedTargetOsVer(): Boolean {
        if(filter?.targetMinOsVer != null && filter?.targetMinOsVer!!.isNotBlank()) {
            // Throws if osVersion is null while a minimum is set, because this check has no catch.
            val osVer = Version(VellezoInternal.getParams().osVersion!!)
            val minOsVer = Version(filter?.targetMinOsVer!!)
            // Compared with the ordering of the Version type.
            return osVer >= minOsVer
        }

        return true
    }

    companion object {
        @JvmName("replaceMacro")
        fun replaceMacro(str: String?, ad: Ad? = null): String? {
            if(str == null)
                return null

            var color: String
            try {
                val tmpColor = Integer.toHexString(VellezoInternal.getHighLightTextColor())
                color = if(tmpColor.length > 6) {
                    "#" + tmpColor.substring(2, 8)
                } else {
                    "#$tmpColor"
                }
            } catch (e: Exception) {
                color = ""
            }

            var replaced: String = str!!

            var rewardName = VellezoInternal.getRewardTypeName()
            var rewardUnit = VellezoInternal.getRewardUnitName()

            val rewardType = RewardTypeManager.getTopPriorityRewardType()
            if(rewardType != null) {
                rewardName = rewardType!!.name
                rewardUnit = rewardType!!.unit
            }

            if(str.isNotBlank()) {
                replaced = replaced!!
                    .replace("{REWARD_STR_MARK}", String.format("<font color='${color}'>${if(rewardName == rewardUnit) { "" } else { rewardName } } %,d${rewardUnit}</font>", ad?.reward))
                    .replace("{REWARD_STR_UNIT_ONLY_MARK}", String.format("<font color='${color}'>%,d${rewardUnit}</font>", ad?.reward))
                    .replace("<mark>", "<font color='$color'>")
                    .replace("</mark>", "</font>")
                    .replace("{REWARD_STR}", String.format("${if(rewardName == rewardUnit) { "" } else { rewardName } } %,d${rewardUnit}", ad?.reward))
                    .replace("{REWARD_STR_UNIT_ONLY}", String.format("%,d${rewardUnit}", ad?.reward))
                    .replace("<mark>", "<font color='$color'>")
                    .replace("</mark>", "</font>")
                    .replace("{REWARD_NAME}", rewardName)
                    .replace("{REWARD_UNIT}", rewardUnit)
                    .replace("{UNIT}", rewardName)
            }

            return replaced
        }
    }

    fun isPassedTargetPackages() : Boolean {
        if(filter?.targetPackages != null && filter?.targetPackages!!.isNotBlank()) {
            val toExp = filter!!.targetPackages!!
            // Matches tokens such as "{com.example.app}": a letter, digit or underscore first,
            // then dots are allowed.
            val pattern = Pattern.compile("\\{[a-zA-Z0-9_]+([.a-zA-Z0-9_])*\\}")
            val matcher = pattern.matcher(toExp)
            try {
                var result = toExp
                while (matcher.find()) {
                    val packageName = matcher.group().replace("{", "").replace("}", "")
                    // Every occurrence of the same token is replaced at once; installed packages
                    // become "1.0" and others "0.0", so "{a.b}" with a.b installed becomes "1.0".
                    result = result.replace(matcher.group(), if(VellezoInternal.isInstalled(packageName)) "1.0" else "0.0")
                }

                // Passes only when the evaluated result equals exactly 1.0.
                return ExpressionUtils.eval(result) == 1.0
            } catch (ignore: Exception) {
            }

            // Reached when evaluation throws, so a bad expression hides the ad; a missing or blank
            // expression passes.
            return false
        }

        return true
    }

    val isNativeView: Boolean
        get() = viewUrl != null && viewUrl!!.startsWith("vellezo://offerwall")
}
