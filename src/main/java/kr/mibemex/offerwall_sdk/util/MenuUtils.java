package kr.mibemex.offerwall_sdk.util;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;

public class MenuUtils {
    /** Colours every item title of the menu. */
    public static void applyTextColor(Menu menu, int color) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            SpannableString title = new SpannableString(String.valueOf(item.getTitle()));
            title.setSpan(new ForegroundColorSpan(color), 0, title.length(), 0);
            item.setTitle(title);
        }
    }
}
