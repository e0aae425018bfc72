package com.zenvitec.lib.mock.builder

import com.zenvitec.lib.apiclient.feature.ad.AdEntity
import com.zenvitec.lib.apiclient.feature.ad.AdsResponse
import com.zenvitec.lib.apiclient.model.ResponseRaw

class AdsResponseBuilder {
    var pagingKey: String? = null

    private val adEntities = arrayListOf<AdEntity>()

    /**
     * Repeated calls append, so two ads blocks of two ads give four entities.
     */
    fun ads(block: Ads.() -> Unit) {
        val ads = Ads().apply(block)
        adEntities.addAll(ads)
    }

    fun build(): AdsResponse {
        return AdsResponse(
            adEntities,
            pagingKey
        )
    }
}

/**
 * DSL entry point that wraps an [AdsResponse] inside a [ResponseRaw] builder block.
 *
 * @param block Lambda used to configure the response wrapper.
 * @return The fully built [ResponseRaw] wrapping an [AdsResponse].
 */
fun adsResponseRaw(
    block: ResponseRawBuilder.() -> Unit
): ResponseRaw<AdsResponse> = ResponseRawBuilder().apply(block).build()

// Example of building a mock response with the DSL
@Suppress("unused")
private fun usage() {
    adsResponseRaw {
        adsResponse {
            ads {
                ad {
                    name = "dsl test"
                    actionReward = 0
                    landingReward = 1

                    creativeNative {
                        title = "Mock"
                        description = "Native Ad"
                        // The video identifier is a String field, so the number is written as
                        // text.
                        videoId = "12"
                    }
                }

                ad {
                    callToAction = "Click Me"

                    creativeVideo {
                        // This sets the video creative's own call-to-action, separate from the
                        // ad-level value set above.
                        callToAction = "Real Click Me"
                    }

                    creatives {
                        creativeNative {
                            // CreativeNativeBuilder declares no id or name, so the label is needed
                            // to set these on the enclosing ad; each block overwrites the ad's
                            // values, leaving "native2" and 1.
                            this@ad.id = 0
                            this@ad.name = "native1"
                        }

                        creativeNative {
                            this@ad.id = 1
                            this@ad.name = "native2"
                        }
                    }
                }
            }

            pagingKey = "pagingKey"
        }
    }
}
