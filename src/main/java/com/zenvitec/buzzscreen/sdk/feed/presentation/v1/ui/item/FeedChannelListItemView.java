/*
 * Shows one channel as a list row with an icon, a name and a follow toggle, and keeps the toggle
 * image in step with follow changes. dispatchViews stores the channel, binds its name and icon,
 * and sets the toggle image. A click flips the follow state through FeedChannelConfig. While the
 * row is attached to a window it is subscribed on the default EventBus, and each FollowingEvent
 * for an equal channel redraws the toggle from the stored state.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.item;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.feed.event.FollowingEvent;
import com.zenvitec.buzzscreen.sdk.feed.model.FeedChannelConfig;
import com.zenvitec.buzzscreen.sdk.image.BuzzScreenImageLoader;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.FeedEventTracker;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 피드 채널 리스트 카드
 */
public class FeedChannelListItemView extends FrameLayout {
    TextView titleView;
    CircleImageView iconView;
    ImageView followIcon;
    private ContentChannel channel;

    public FeedChannelListItemView(Context context) {
        super(context);
        FrameLayout.inflate(context, R.layout.view_feed_channel_list_item, this);

        titleView = (TextView) findViewById(R.id.textTitle);
        iconView = (CircleImageView) findViewById(R.id.imageIcon);
        followIcon = (ImageView) findViewById(R.id.imageFollowIcon);

        findViewById(R.id.imageFollowIcon).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current state and inverts it, so a followed channel becomes unfollowed
                // and the reverse; only the switch to followed is tracked, tagged as coming from
                // explore.
                boolean following = !FeedChannelConfig.isFollowed(channel);
                FeedChannelConfig.setFollowed(getContext(), channel, following);
                if (following) FeedEventTracker.trackEvent(EventType.FEED_FOLLOW, "from_explore");
            }
        });
    }

    public void dispatchViews(ContentChannel channel) {
        this.channel = channel;

        titleView.setText(channel.getName());
        BuzzScreenImageLoader.getInstance().displayImage(channel.getIconUrl(), iconView);

        updateFollowIcon();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Guarded because registering the same subscriber twice makes EventBus throw. The
        // subscription lasts only while the row is attached, so detached rows get no events.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FollowingEvent followingEvent) {
        // Delivered on the main thread, so it may touch views; events for other channels are
        // ignored.
        if (channel.equals(followingEvent.getChannel())) updateFollowIcon();
    }

    private void updateFollowIcon() {
        followIcon.setImageResource(FeedChannelConfig.isFollowed(channel) ? R.drawable.ic_feed_follow_active : R.drawable.ic_feed_follow_inactive);
    }
}
