/*
 * Stand-in for the MoPub SDK (com.mopub), which no registry serves: the calls the project makes;
 * initialisation completes, every native request is answered NETWORK_NO_FILL, and no consent is
 * collected or granted.
 */
package com.mopub.common;

public enum UrlAction {
    IGNORE_ABOUT_SCHEME, OPEN_NATIVE_BROWSER, OPEN_IN_APP_BROWSER, HANDLE_SHARE_TWEET,
    FOLLOW_DEEP_LINK_WITH_FALLBACK, FOLLOW_DEEP_LINK
}
