/*
 * Gathers the service base URL, page paths under it, a network timeout and four numbered page
 * types. baseUrl has no trailing slash and each path starts with one, so concatenating them, as in
 * baseUrl + listPagePath, yields an address with a single separating slash. offerwallPathSegment
 * is the same folder name without slashes.
 */
package com.elbelor.sdk.offerwall.innoclick.resource;

public class OfferwallEndpoints {
    public static final String baseUrl = "http://service.offerwall.example";

    public static final String offerwallPathSegment = "offerwall";
    public static final String listPagePath = "/offerwall/list.html";
    public static final String tryPagePath = "/offerwall/try.html";
    public static final String requestPagePath = "/offerwall/req.html";
    public static final String csSearchPagePath = "/offerwall/cs_search.html";
    public static final String csRegPagePath = "/offerwall/cs_reg.html";
    public static final String pointTotalPagePath = "/offerwall/point_total.html";
    public static final String pointBuyPagePath = "/offerwall/point_buy.html";
    public static final String pointListPagePath = "/offerwall/point_list.html";
    public static final String advertiseIndexPagePath = "/advertise/index.html";

    /**
     * Expressed in milliseconds, so 5000 is five seconds.
     */
    public static final int timeoutMillis = 5000;

    /**
     * Top of the 0..255 alpha range, meaning fully opaque.
     */
    public static final int maxAlpha = 255;

    public static final int pageTypeOne = 1;
    public static final int pageTypeTwo = 2;
    public static final int pageTypeThree = 3;
    public static final int pageTypeFour = 4;
}
