package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.item;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentCategory;
import com.zenvitec.buzzscreen.sdk.image.BuzzScreenImageLoader;

/**
 * A content category in the feed's explore lists: its icon and name.
 */
public class FeedCategoryListItemView extends LinearLayout {
    private final ImageView icon;
    private final TextView name;

    public FeedCategoryListItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = Math.round(40 * context.getResources().getDisplayMetrics().density);
        icon = new ImageView(context);
        name = new TextView(context);
        addView(icon, new LayoutParams(size, size));
        addView(name);
    }

    public void dispatchViews(ContentCategory category) {
        name.setText(category.getTranslation());
        if (category.getIconUrl() != null && !category.getIconUrl().isEmpty()) {
            BuzzScreenImageLoader.getInstance().displayImage(category.getIconUrl(), icon);
        }
    }
}
