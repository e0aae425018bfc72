/*
 * Checks that all six string fields of a SessionRequest are set, returning false at the first one
 * that is null or empty. Values made only of whitespace still pass.
 */
package com.zenvitec.lib.session.domain.model

import android.text.TextUtils

fun SessionRequest.isValid(): Boolean {
    if (TextUtils.isEmpty(adId)) {
        return false
    }

    if (TextUtils.isEmpty(appId)) {
        return false
    }

    if (TextUtils.isEmpty(deviceName)) {
        return false
    }

    if (TextUtils.isEmpty(locale)) {
        return false
    }

    if (TextUtils.isEmpty(resolution)) {
        return false
    }

    if (TextUtils.isEmpty(userId)) {
        return false
    }

    return true
}
