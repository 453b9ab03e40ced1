/*
 * RecyclerView item decoration whose spacing field selects a layout mode rather than a size. Mode
 * 0 splits a 16dp gap between the first four positions and the rest. Any other mode gives each
 * item 16dp on the left, right and top, plus a bottom margin on the last item only. Both modes
 * convert 16dp to pixels and round up.
 */
package app.notice;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ItemDecoration;
import androidx.recyclerview.widget.RecyclerView.State;

public final class SpacingDecoration extends ItemDecoration {
    public final int spacing;

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    private final void drawDecorations(Canvas canvas, RecyclerView parent) {
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        int itemCount;
        switch (this.spacing) {
            case 0:
                // Without an adapter, the rect keeps the values it was passed.
                if (parent.getAdapter() != null) {
                    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP. For example, at density 2.625, 16dp
                    // gives 42px.
                    int spacing = (int) Math.ceil(TypedValue.applyDimension(1, 16.0f, parent.getContext().getResources().getDisplayMetrics()));
                    int position = parent.getChildAdapterPosition(view);
                    outRect.left = 0;
                    outRect.right = 0;
                    // With 42px, positions 0 to 3 get 0 top and 21 bottom. Position 4 and later
                    // get 21 top and 0 bottom.
                    outRect.top = position / 4 > 0 ? spacing / 2 : 0;
                    outRect.bottom = position / 4 <= 0 ? spacing / 2 : 0;
                    return;
                }
                return;
            default:
                int spacing2 = (int) Math.ceil(TypedValue.applyDimension(1, 16.0f, parent.getContext().getResources().getDisplayMetrics()));
                int position2 = parent.getChildAdapterPosition(view);
                Adapter adapter = parent.getAdapter();
                if (adapter != null) {
                    itemCount = adapter.getItemCount();
                } else {
                    itemCount = 0;
                }
                outRect.left = spacing2;
                outRect.right = spacing2;
                outRect.top = spacing2;
                // For example, with 5 items only position 4 gets the bottom margin. Between items,
                // the gap is one item's top margin.
                outRect.bottom = position2 != itemCount - 1 ? 0 : spacing2;
                return;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent) {
        switch (this.spacing) {
        }
    }
}
