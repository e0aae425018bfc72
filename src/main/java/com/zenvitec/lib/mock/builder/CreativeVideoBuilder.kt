package com.zenvitec.lib.mock.builder

/**
 * DSL builder that populates a video creative [HashMap].
 *
 * Provides typed properties for the fields of a video creative.
 */
@JsonMarker
class CreativeVideoBuilder : HashMap<String, Any>() {
    /** The creative type, defaults to "VIDEO". */
    var type: String = "VIDEO"
    /** Landing experience type identifier. */
    var landingType: String = ""
    /** Adchoice icon target URL for the creative. */
    var adchoiceUrl: String = ""
    /** Whether the creative is filterable. */
    var filterable: Boolean = false
    /** CTA text shown to the user. */
    var callToAction: String = ""
    /** Short action description shown with the creative. */
    var shortActionDescription: String = ""
    /** Click destination URL. */
    var clickUrl: String = ""
    /** Visual template identifier for video rendering. */
    var templateType: String = "VERTICAL"
    /** Creative description text. */
    var description: String = ""
    /** Autoplay setting encoded as an integer. */
    var autoplay: Int = 0
    /** Thumbnail URL. */
    var thumbnailUrl: String = ""
    /** Creative title text. */
    var title: String = ""
    /** Icon image URL. */
    var iconUrl: String = ""
    /** VAST tag. */
    var vastTag: String = ""
    /** VAST click-through URL. */
    var vastClickThrough: String = ""
    /** VAST click tracking URLs. */
    var vastClickTrackings: List<String> = emptyList()
    /** Adnetwork campaign identifier. */
    var adnetworkCampaignId: String = ""

    /**
     * Builds the creative map from the configured fields.
     *
     * @return Read-only map containing the configured video creative fields.
     */
    fun build(): Map<String, Any> = mapOf(
        "type" to type,
        "landing_type" to landingType,
        "adchoice_url" to adchoiceUrl,
        "filterable" to filterable,
        "call_to_action" to callToAction,
        "short_action_description" to shortActionDescription,
        "click_url" to clickUrl,
        "template_type" to templateType,
        "description" to description,
        "autoplay" to autoplay,
        "thumbnail_url" to thumbnailUrl,
        "title" to title,
        "icon_url" to iconUrl,
        "vast_tag" to vastTag,
        "vast_click_through" to vastClickThrough,
        "vast_click_trackings" to vastClickTrackings,
        "adnetwork_campaign_id" to adnetworkCampaignId,
    )
}
