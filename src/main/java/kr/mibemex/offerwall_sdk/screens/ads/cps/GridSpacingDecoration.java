/*
 * Adds horizontal gaps between grid cells, with extra space at the outer edges, while leaving an
 * optional first and last row without offsets.
 */
package kr.mibemex.offerwall_sdk.screens.ads.cps;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing, edgeSpacing;
    private boolean includeFirst;
    private boolean includeLast;

    public GridSpacingDecoration(int spanCount, int spacing, int edgeSpacing, boolean includeFirst, boolean includeLast) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
        this.includeFirst = includeFirst;
        this.includeLast = includeLast;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (includeFirst && position == 0) return;
        if (includeLast && position == state.getItemCount() - 1) return;

        // With includeFirst the header takes position 0, so position 1 is column 0. With spanCount
        // 2 and spacing 30, column 0 gets left 30 and right 15, column 1 left 15 and right 30, so
        // each inner gap totals 30; edgeSpacing is then added on the outer side.
        int column = includeFirst ? ((position - 1) % spanCount) : (position % spanCount);
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        boolean isLeftSpan = (column == 0);
        boolean isRightSpan = (column == spanCount - 1);
        if (isLeftSpan) {
            outRect.left += edgeSpacing;
        }
        if (isRightSpan) {
            outRect.right += edgeSpacing;
        }
    }
}
