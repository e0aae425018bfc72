/*
 * Holds the four values delivered by the callback-based privacy policy call.
 */
package com.zenvitec.buzzscreen.sdk.privacy.domain

internal data class PrivacyPolicyOld(val required: Boolean,
                            val title: String,
                            val content: String,
                            val consent: String)
