package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedContentItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedItem;
import com.zenvitec.buzzscreen.sdk.image.BuzzScreenImageLoader;

/**
 * The rows of the feed's list: a content (image, title, channel) or a native ad (title).
 */
public class FeedViewHolderFactory {
    static final int TYPE_CONTENT = 1;
    static final int TYPE_AD = 2;

    public static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView meta;

        ItemHolder(LinearLayout view) {
            super(view);
            image = new ImageView(view.getContext());
            title = new TextView(view.getContext());
            meta = new TextView(view.getContext());
            view.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            view.addView(title);
            view.addView(meta);
        }
    }

    public FeedViewHolderFactory() {
    }

    int getViewType(FeedItem item) {
        return item instanceof FeedContentItem ? TYPE_CONTENT : TYPE_AD;
    }

    ItemHolder create(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(row);
    }

    void bind(ItemHolder holder, FeedItem item) {
        holder.title.setText(item.getTitle());
        if (item instanceof FeedContentItem) {
            FeedContentItem content = (FeedContentItem) item;
            holder.meta.setText(content.getChannelName());
            BuzzScreenImageLoader.getInstance().displayImage(content.getImageUrl(), holder.image);
        } else {
            holder.meta.setText("");
        }
    }
}
