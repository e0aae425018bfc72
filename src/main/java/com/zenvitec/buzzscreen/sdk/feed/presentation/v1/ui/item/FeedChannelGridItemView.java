/*
 * Shows one channel as a grid card with a round icon and a name, plus a dismiss button that sets
 * that channel to not followed. The constructor inflates the layout and wires the button, and
 * dispatchViews binds the channel that the button later acts on.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.item;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.feed.model.FeedChannelConfig;
import com.zenvitec.buzzscreen.sdk.image.BuzzScreenImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 피드 채널 그리드 카드
 */
public class FeedChannelGridItemView extends FrameLayout {
    CircleImageView iconView;
    TextView titleView;

    /**
     * Set by dispatchViews and read at click time, so a reused card always dismisses the channel
     * it currently shows.
     */
    ContentChannel channel;

    public FeedChannelGridItemView(Context context) {
        super(context);
        FrameLayout.inflate(context, R.layout.view_feed_channel_grid_item, this);

        iconView = (CircleImageView) findViewById(R.id.imageIcon);
        titleView = (TextView) findViewById(R.id.textTitle);

        findViewById(R.id.imageDismiss).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedChannelConfig.setFollowed(getContext(), channel, false);
            }
        });
    }

    public void dispatchViews(ContentChannel channel) {
        this.channel = channel;

        titleView.setText(channel.getName());
        BuzzScreenImageLoader.getInstance().displayImage(channel.getIconUrl(), iconView);
    }
}
