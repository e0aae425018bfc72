/*
 * Holds a lock type together with a passcode string, without any behavior.
 */
package com.zenvitec.buzzscreen.sdk.security;

class LockRecord {
    SecurityViewManager.LockType lockType;
    String passcode;
}
