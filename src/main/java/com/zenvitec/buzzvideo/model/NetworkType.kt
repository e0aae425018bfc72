/*
 * Names the network requests that a VideoError can be tied to.
 */
package com.zenvitec.buzzvideo.model

enum class NetworkType {
    InternalPlayer,
    RequestClickAndFetchVideoItem,
    RequestRewardPostback
}
