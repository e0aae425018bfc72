/*
 * Feeds the favorites screen's saved-articles list. It holds a list of content items that the
 * fragment supplies, and builds one BookmarkItemView per row. Each view's click, context-menu and
 * impression events are forwarded to the presenter with the bound item. setFeedContentItems only
 * swaps the reference, so the caller must notify the adapter afterwards, as
 * FavoriteFragment.showBookmarks does.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.FavoriteContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedContentItem;

import java.util.ArrayList;
import java.util.List;

public class FavoriteBookmarkAdapter extends RecyclerView.Adapter<FavoriteBookmarkAdapter.BookmarkViewHolder> {
    /**
     * Starts empty so getItemCount returns 0 before the first data set arrives.
     */
    private List<FeedContentItem> feedContentItems = new ArrayList<>(0);
    /**
     * Read each time a listener fires, not captured, so a later setPresenter also applies to views
     * created earlier.
     */
    private FavoriteContract.Presenter presenter;

    class BookmarkViewHolder extends RecyclerView.ViewHolder {
        BookmarkViewHolder(View itemView) {
            super(itemView);
        }
    }

    public FavoriteBookmarkAdapter(FavoriteContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public FavoriteBookmarkAdapter.BookmarkViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BookmarkItemView bookmarkItemView = new BookmarkItemView(viewGroup.getContext());
        // Listeners are attached once per created view, not per bind; each callback receives the
        // item currently bound, so recycled views report the right item.
        bookmarkItemView.setOnItemViewClickListener(new BookmarkItemView.OnItemViewClickListener() {
            @Override
            public void onClick(FeedContentItem bookmarkItem) {
                presenter.onClickBookmark(bookmarkItem);
            }
        });
        bookmarkItemView.setOnContextMenuClickListener(new BookmarkItemView.OnContextMenuClickListener() {
            @Override
            public void onContextMenuClicked(FeedContentItem bookmarkItem) {
                presenter.showContextMenu(bookmarkItem);
            }
        });
        bookmarkItemView.setOnItemImpressListener(new BookmarkItemView.OnItemImpressListener() {
            @Override
            public void onImpress(FeedContentItem contentItem) {
                presenter.onImpress(contentItem);
            }
        });
        return new BookmarkViewHolder(bookmarkItemView);
    }

    @Override
    public void onBindViewHolder(FavoriteBookmarkAdapter.BookmarkViewHolder holder, int position) {
        BookmarkItemView bookmarkItemView = (BookmarkItemView) holder.itemView;
        // Position indexes straight into the current list, which must not change without a
        // matching notify call.
        FeedContentItem bookmark = feedContentItems.get(position);
        bookmarkItemView.bind(bookmark);
    }

    @Override
    public int getItemCount() {
        return feedContentItems.size();
    }

    /**
     * Stores the caller's list as is and does not notify; the caller must call
     * notifyDataSetChanged or the RecyclerView shows stale rows.
     */
    public void setFeedContentItems(List<FeedContentItem> feedContentItems) {
        this.feedContentItems = feedContentItems;
    }

    public void setPresenter(FavoriteContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
