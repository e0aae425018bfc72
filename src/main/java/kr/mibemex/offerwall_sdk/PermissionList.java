/*
 * Exposes a shared array of Android permissions, holding only READ_PHONE_STATE.
 */
package kr.mibemex.offerwall_sdk;

import android.Manifest;

final public class PermissionList {
    /**
     * 권한 리스트
     */
    public static final String[] permissions = {
            Manifest.permission.READ_PHONE_STATE,
    };
}
