package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedCategory;
import com.zenvitec.buzzscreen.sdk.image.BuzzScreenImageLoader;

/**
 * A category in the feed's lists: its icon and name.
 */
public class CategoryGridItemView extends LinearLayout {
    public interface OnItemViewClickListener {
        void onClick(FeedCategory category);
    }

    private final ImageView icon;
    private final TextView name;
    private OnItemViewClickListener clickListener;

    public CategoryGridItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int size = Math.round(48 * context.getResources().getDisplayMetrics().density);
        icon = new ImageView(context);
        name = new TextView(context);
        addView(icon, new LayoutParams(size, size));
        addView(name);

    }

    public void bind(final FeedCategory category) {
        name.setText(category.getName());
        if (category.getIconUrl() != null && !category.getIconUrl().isEmpty()) {
            BuzzScreenImageLoader.getInstance().displayImage(category.getIconUrl(), icon);
        }
        setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(category);
            }
        });

    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        this.clickListener = listener;
    }
}
