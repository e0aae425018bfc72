/*
 * A list row that shows one bookmarked feed item: cover image, title, channel icon and name, and a
 * relative timestamp. Any constructor inflates the layout, looks up the child views and wires
 * three callbacks: the context-menu button click, the whole-row click and an impression tracker.
 * Each callback forwards the currently bound item to the listener the caller set. bind stores that
 * item and fills the views. A callback does nothing until a listener has been set and an item has
 * been bound.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.content.Context;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedContentItem;
import com.zenvitec.buzzscreen.sdk.image.BuzzScreenImageLoader;
import com.zenvitec.buzzscreen.sdk.impression.ImpressionTracker;

public class BookmarkItemView extends RelativeLayout {

    public interface OnContextMenuClickListener {
        void onContextMenuClicked(FeedContentItem item);
    }

    public interface OnItemImpressListener {
        void onImpress(FeedContentItem item);
    }

    public interface OnItemViewClickListener {
        void onClick(FeedContentItem item);
    }

    /**
     * Item passed to the latest bind call. The click and impression callbacks read it when they
     * fire, so rebinding a reused row makes them report the new item.
     */
    private FeedContentItem contentItem;
    private ImageView coverImage;
    private TextView titleView;
    private ImageView channelImageView;
    private TextView channelNameView;
    private TextView timestampView;
    private ImageView contextMenuButton;
    private OnContextMenuClickListener contextMenuClickListener;
    private OnItemImpressListener itemImpressListener;
    private OnItemViewClickListener itemViewClickListener;

    public BookmarkItemView(Context context) {
        super(context);
        initView(context);
    }

    public BookmarkItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookmarkItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void bind(FeedContentItem item) {
        this.contentItem = item;

        // A null URL skips the load, leaving whatever image the view already shows; the same holds
        // for the channel icon below.
        if (item.getImageUrl() != null) {
            BuzzScreenImageLoader.getInstance().displayImage(item.getImageUrl(), coverImage);
        }
        titleView.setText(item.getTitle());
        channelNameView.setText(item.getChannelName());
        if (item.getChannelIconUrl() != null) {
            BuzzScreenImageLoader.getInstance().displayImage(item.getChannelIconUrl(), channelImageView);
        }

        // createdAt is taken as seconds and scaled to the milliseconds DateUtils expects. The long
        // literal makes the multiplication run in long arithmetic, so 1,600,000,000 becomes
        // 1,600,000,000,000 rather than wrapping.
        CharSequence timestamp = DateUtils.getRelativeTimeSpanString(contentItem.getCreatedAt() * 1000L);
        timestampView.setText(timestamp.toString());
    }

    public void setOnContextMenuClickListener(OnContextMenuClickListener listener) {
        this.contextMenuClickListener = listener;
    }

    public void setOnItemImpressListener(OnItemImpressListener listener) {
        this.itemImpressListener = listener;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        this.itemViewClickListener = listener;
    }

    private void initView(Context context) {
        // attachToRoot is true, so the inflated children are added to this layout, and the
        // findViewById calls below search this view.
        LayoutInflater.from(context).inflate(R.layout.view_feed_v2_bookmark_item, this, true);

        coverImage = findViewById(R.id.cover);
        titleView = findViewById(R.id.title);
        channelImageView = findViewById(R.id.channelImage);
        channelNameView = findViewById(R.id.channelName);
        timestampView = findViewById(R.id.timestamp);

        contextMenuButton = findViewById(R.id.contextMenu);
        contextMenuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks before bind or before a listener is set are dropped.
                if (contextMenuClickListener != null && contentItem != null) {
                    contextMenuClickListener.onContextMenuClicked(contentItem);
                }
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemViewClickListener != null && contentItem != null) {
                    itemViewClickListener.onClick(contentItem);
                }
            }
        });

        // The tracker is not kept in a field. It is built with this view, and its callback
        // forwards the bound item under the same null checks as the clicks.
        new ImpressionTracker(this, new ImpressionTracker.OnImpressListener() {
            @Override
            public void onImpress(View view) {
                if (itemImpressListener != null && contentItem != null) {
                    itemImpressListener.onImpress(contentItem);
                }
            }
        });

        // setClipToOutline exists only from API 21. On older devices the channel icon is drawn
        // without clipping to its outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            channelImageView.setClipToOutline(true);
        }
    }
}
