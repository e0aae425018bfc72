package kr.mibemex.offerwall_sdk.util;

import android.text.Html;
import android.text.Spanned;

public class TextFormatter {
    /** The server's summary may hold simple HTML (line breaks, bold). */
    public static Spanned format(String text) {
        return Html.fromHtml(text == null ? "" : text, Html.FROM_HTML_MODE_LEGACY);
    }
}
