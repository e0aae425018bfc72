/*
 * Keeps the palette as "#AARRGGBB" strings and converts one to a packed Android color int through
 * parseHexColor. Because the constants are strings, each use must pass through the parser;
 * defaultColor alone is already packed, as an opaque light gray.
 */
package com.elbelor.sdk.offerwall.innoclick.resource;

import android.graphics.Color;
import com.elbelor.sdk.offerwall.innoclick.logger.Logger;

public class OfferwallColors {
    public static final String transparent = "#00000000";
    public static final String black = "#ff000000";
    public static final String white = "#ffffffff";
    public static final String yellow = "#fffedd51";
    public static final String textBlack = "#ff000000";
    public static final String white2 = "#ffffffff";
    public static final String red = "#ffff3f3f";
    public static final String darkGray = "#ff494949";
    public static final String paleGray = "#fff4f4f4";
    public static final String whiteBackground = "#ffffffff";
    public static final String brandRed = "#ffee443a";
    public static final String gray = "#ff858585";
    public static final String lightGray = "#ffededed";
    public static final String charcoal = "#ff3b3b3b";
    public static final String mediumGray = "#ff7c7c7c";
    public static final String salmon = "#ffff6969";
    public static final String dimGray = "#ff6f6f6f";
    public static final String charcoalText = "#ff3b3b3b";
    public static final String buttonRed = "#ffee443a";
    public static final int defaultColor = 0xFFDCDCDC;

    /**
     * Expects exactly eight hex digits once '#' is removed, alpha first, then red, green and blue;
     * a six-digit "#RRGGBB" string throws on substring(6, 8). Example: "#ffee443a" gives alpha
     * 255, red 238, green 68, blue 58.
     */
    public static int parseHexColor(String hexColor) {
        String mainColor = hexColor.replace("#", "");
        String a = mainColor.substring(0, 2);
        String r = mainColor.substring(2, 4);
        String g = mainColor.substring(4, 6);
        String b = mainColor.substring(6, 8);

        // Two hex digits parse to 0..255, so the int cast keeps the value intact; a non-hex
        // character throws NumberFormatException.
        int alpha = (int)Long.parseLong(a, 16);
        int red = (int)Long.parseLong(r, 16);
        int green = (int)Long.parseLong(g, 16);
        int blue = (int)Long.parseLong(b, 16);
        // Every call logs the raw pairs and their parsed values through Logger.error with an empty
        // tag.
        Logger.error("", "a=" + a + ", r=" + r + ", g=" + g + ", b=" + b);
        Logger.error("", "alpha=" + alpha + ", red=" + red + ", green=" + green + ", blue=" + blue);
        return Color.argb(alpha, red, green, blue);
    }
}
