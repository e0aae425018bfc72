/*
 * Stand-in for the Mezzo "AdMan" ad SDK (com.velviria), which no registry serves and whose first
 * commit holds only MZWebview. An ad service is not rebuilt: this plain stand-in has only the members
 * that the app and MZWebview call.
 */
package com.velviria.common;

public class MzConfig {
    public static final String REALPROTOCOL = "https://";
    public static final String TESTPROTOCOL = "http://";
    /** Pages of the stand-in ad server (setting com.velviria.host). */
    public static String JS_URL = System.getProperty("com.velviria.host", "http://127.0.0.1") + "/mezzo/bridge.html";
    public static String JS_MOVIE_URL = System.getProperty("com.velviria.host", "http://127.0.0.1") + "/mezzo/movie.html";
    public static final String[] BROWSER_DEFAULT = {"com.android.chrome"};
    public static String adid = "";
}
