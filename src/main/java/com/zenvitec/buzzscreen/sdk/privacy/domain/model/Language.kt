package com.zenvitec.buzzscreen.sdk.privacy.domain.model

// Language code used as the key of translated privacy policies
typealias Language = String
