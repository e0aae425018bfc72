package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.element;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space between a list's items (and, if asked, before the first and after the last).
 */
public class RecyclerSpaceDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final boolean edgeTop;
    private final boolean edgeBottom;

    public RecyclerSpaceDecoration(int space, boolean edgeTop, boolean edgeBottom) {
        this.space = space;
        this.edgeTop = edgeTop;
        this.edgeBottom = edgeBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        outRect.top = position == 0 ? (edgeTop ? space : 0) : space;
        outRect.bottom = position == count - 1 && edgeBottom ? space : 0;
    }
}
