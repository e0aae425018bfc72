/*
 * Draws a colored separator line under regular feed rows. getItemOffsets reserves space of the
 * separator's height below a row, unless that row or the one after it is a UI view type. onDraw
 * paints a reused ColorDrawable into that space, with the same UI-type skips, and also skips
 * children that are hidden or have zero measured height. The color and the horizontal inset are
 * read from FeedConfig on every draw.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem;

public class FeedDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final FeedConfig config;
    private final LinearLayoutManager layoutManager;
    /**
     * A single drawable shared across all rows; its color is set once per onDraw call and its
     * bounds once per drawn row.
     */
    private final ColorDrawable divider;

    public FeedDividerItemDecoration(FeedConfig config, LinearLayoutManager layoutManager) {
        this.config = config;
        this.layoutManager = layoutManager;
        divider = new ColorDrawable();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Cleared first so that every early return leaves the row with no offset at all.
        outRect.setEmpty();
        final RecyclerView.Adapter<?> adapter = parent.getAdapter();
        final int position = parent.getChildAdapterPosition(view);
        // A view being removed or not yet bound has no adapter position, so it gets no separator
        // space.
        if (adapter == null || position == RecyclerView.NO_POSITION) {
            return;
        }
        if (FeedListItem.isUiViewType(adapter.getItemViewType(position))) {
            return;
        }
        // The last row has no next item, so the check is skipped and it still gets space: with a
        // count of 3 and position 2, 3 < 3 is false and the offset is applied.
        if (position + 1 < adapter.getItemCount()
                && FeedListItem.isUiViewType(adapter.getItemViewType(position + 1))) {
            return;
        }
        outRect.bottom = config.getSeparatorHeight();
    }

    /**
     * Returns the first VISIBLE child after the given index; it returns null when none follows, as
     * for the last child, and then the next-item check in onDraw does not apply.
     */
    private View findNextVisibleChild(ViewGroup parent, int position) {
        for (int i = position + 1; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        divider.setColor(resolveSeparatorColor(parent.getContext(), config));

        // Insets the line from both sides: with left padding 16, margin 8, width 400 and right
        // padding 16, the line runs from x 24 to x 376.
        final int dividerLeftMargin
                = parent.getPaddingLeft() + config.getSeparatorHorizontalMargin();
        final int dividerRightMargin
                = parent.getWidth() - parent.getPaddingRight() - config.getSeparatorHorizontalMargin();

        final int childCount = layoutManager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);
            final int itemViewType = layoutManager.getItemViewType(child);

            final View nextVisibleChild = findNextVisibleChild(parent, i);

            if (nextVisibleChild != null
                    && FeedListItem.isUiViewType(layoutManager.getItemViewType(nextVisibleChild))) {
                // 다음에 보이는 아이템이 UI 타입이면 구분선을 그리지 않음.
                continue;
            }

            if (FeedListItem.isUiViewType(itemViewType)) {
                // UI 타입 아이템 아래에는 구분선을 그리지 않음.
                continue;
            }

            // Hidden or unmeasured children get no line, even though space may still be reserved
            // for them.
            if (child.getVisibility() == View.VISIBLE && child.getMeasuredHeight() != 0) {
                final RecyclerView.LayoutParams params =
                        (RecyclerView.LayoutParams) child.getLayoutParams();
                // Starts below the child's bottom margin, where getItemOffsets reserved its space.
                // With bottom 200, margin 4 and height 1, the line covers y 204 to 205.
                final int dividerTop = child.getBottom() + params.bottomMargin;
                final int dividerBottom = dividerTop + config.getSeparatorHeight();
                divider.setBounds(dividerLeftMargin, dividerTop, dividerRightMargin, dividerBottom);
                divider.draw(c);
            }
        }
    }

    /**
     * An explicit color in the config wins; otherwise the resource id is turned into a color
     * through the context.
     */
    private int resolveSeparatorColor(Context context, FeedConfig config) {
        if (config.getSeparatorColor() != null) {
            return config.getSeparatorColor();
        } else {
            return ContextCompat.getColor(context, config.getSeparatorColorResId());
        }
    }
}
