/*
 * Declares an empty package-private class with no members.
 */
package kr.mibemex.offerwall_sdk.screens.ads.big;

class BigAdPlaceholder {
}
