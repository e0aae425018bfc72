/*
 * Declares an empty package-private class with no members and no behavior.
 */
package kr.mibemex.offerwall_sdk.screens.ads.detail;

class Placeholder {
}
