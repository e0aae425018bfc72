package kr.mibemex.offerwall_sdk.util;

import android.text.Html;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 for what the SDK stores in its settings, and HTML unescaping of the server's texts.
 */
public class TextCodec {
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    public static String unescape(String text) {
        return text == null ? null : Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString();
    }
}
