package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedChannel;
import com.zenvitec.buzzscreen.sdk.image.BuzzScreenImageLoader;

/**
 * A channel in the feed's lists: its icon and name, and a button to follow.
 */
public class ChannelItemView extends LinearLayout {
    public interface OnItemViewClickListener {
        void onClick(FeedChannel channel);
    }

    public interface OnFollowListener {
        void onFollow(FeedChannel channel);
    }

    private final ImageView icon;
    private final TextView name;
    private OnFollowListener onFollowListener;
    private final TextView action;
    private OnItemViewClickListener clickListener;

    public ChannelItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int size = Math.round(48 * context.getResources().getDisplayMetrics().density);
        icon = new ImageView(context);
        name = new TextView(context);
        addView(icon, new LayoutParams(size, size));
        addView(name);
        action = new TextView(context);
        addView(action);
    }

    public void bind(final FeedChannel channel) {
        name.setText(channel.getName());
        if (channel.getIconUrl() != null && !channel.getIconUrl().isEmpty()) {
            BuzzScreenImageLoader.getInstance().displayImage(channel.getIconUrl(), icon);
        }
        setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(channel);
            }
        });
        action.setText(channel.isFollowing() ? R.string.buzzscreen_channel_status_following : R.string.buzzscreen_channel_status_follow);
        action.setOnClickListener(v -> {
            if (onFollowListener != null) {
                onFollowListener.onFollow(channel);
            }
        });
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnFollowListener(OnFollowListener listener) {
        this.onFollowListener = listener;
    }
}
