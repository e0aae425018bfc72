package com.valmefen.notitome.utill;

import java.text.DecimalFormat;

/**
 * Amounts of money as the screens show them ("12,300") and back.
 */
public class RegexUtils {

    public static String changeNumberFormat(int number) {
        return new DecimalFormat("#,###").format(number);
    }

    /** Formats the digits of text with thousands separators; text without digits gives "0". */
    public static String changeNumberFormat(String text) {
        return changeNumberFormat(changeIntNumber(text));
    }

    /** The number written in text, separators and other non-digits dropped; none gives 0. */
    public static int changeIntNumber(String text) {
        if (text == null) {
            return 0;
        }
        String digits = text.trim();
        boolean negative = digits.startsWith("-");
        digits = digits.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return 0;
        }
        long value = Long.parseLong(digits.length() > 10 ? digits.substring(0, 10) : digits);
        value = Math.min(value, Integer.MAX_VALUE);
        return (int) (negative ? -value : value);
    }
}
