package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.element;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter with an optional header row (a tutorial) above its items; subclasses
 * deal with items only, positions counted without the header.
 */
public abstract class HeaderRecyclerAdapter<IH extends RecyclerView.ViewHolder, HH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface RecyclerHeader<HH extends RecyclerView.ViewHolder> {
        HH onCreateHeaderHolder(ViewGroup parent, int viewType);

        void onBindHeaderHolder(HH holder, int position);
    }

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private RecyclerHeader<HH> header;

    protected abstract int getCount();

    protected abstract IH onCreateItemHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItemHolder(IH holder, int position);

    protected int getSubItemViewType(int position) {
        return 0;
    }

    public void setRecyclerHeader(RecyclerHeader<HH> header) {
        boolean changed = this.header != header;
        this.header = header;
        if (changed) {
            notifyDataSetChanged();
        }
    }

    protected boolean hasHeader() {
        return header != null;
    }

    /** Whether the adapter position is the header row. */
    public boolean isHeaderPosition(int position) {
        return header != null && position == 0;
    }

    private int offset() {
        return header != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return getCount() + offset();
    }

    @Override
    public int getItemViewType(int position) {
        if (header != null && position == 0) {
            return TYPE_HEADER;
        }
        return getSubItemViewType(position - offset());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER && header != null) {
            return header.onCreateHeaderHolder(parent, viewType);
        }
        return onCreateItemHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (header != null && position == 0) {
            header.onBindHeaderHolder((HH) holder, position);
        } else {
            onBindItemHolder((IH) holder, position - offset());
        }
    }
}
