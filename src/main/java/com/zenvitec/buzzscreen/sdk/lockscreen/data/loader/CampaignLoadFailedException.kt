package com.zenvitec.buzzscreen.sdk.lockscreen.data.loader

/**
 * Exception thrown when campaign load is failed.
 */
class CampaignLoadFailedException(message: String) : Exception(message)
