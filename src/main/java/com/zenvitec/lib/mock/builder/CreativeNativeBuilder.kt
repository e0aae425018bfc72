package com.zenvitec.lib.mock.builder

/**
 * DSL builder that populates a native creative [HashMap].
 *
 * Provides typed properties for the fields of a native creative.
 */
@JsonMarker
class CreativeNativeBuilder : HashMap<String, Any>() {
    /** The creative type, defaults to "NATIVE". */
    var type: String = "NATIVE"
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
    /** Main image URL. */
    var imageUrl: String = ""
    /** Icon image URL. */
    var iconUrl: String = ""
    /** Creative width. */
    var width: Int = 0
    /** Creative height. */
    var height: Int = 0
    /** Background of the creative. */
    var background: String = ""
    /** Creative title text. */
    var title: String = ""
    /** Creative description text. */
    var description: String = ""
    /** Associated video identifier, if any. */
    var videoId: String = ""

    /**
     * Builds the creative map from the configured fields.
     *
     * @return Read-only map containing the configured native creative fields.
     */
    fun build(): Map<String, Any> = mapOf(
        "type" to type,
        "landing_type" to landingType,
        "adchoice_url" to adchoiceUrl,
        "filterable" to filterable,
        "call_to_action" to callToAction,
        "short_action_description" to shortActionDescription,
        "click_url" to clickUrl,
        "image_url" to imageUrl,
        "icon_url" to iconUrl,
        "width" to width,
        "height" to height,
        "background" to background,
        "title" to title,
        "description" to description,
        "video_id" to videoId,
    )
}
