/*
 * Draws horizontal lines between RecyclerView items. The constructor derives a gap height from a
 * dimension resource plus 16dp on each side and sets up the paint. getItemOffsets reserves that
 * gap above every item except adapter position 0, and onDraw draws a line through the middle of
 * each gap.
 */
package app.account;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.RecyclerView.ItemDecoration;
import androidx.recyclerview.widget.RecyclerView.State;

public final class DividerDecoration extends ItemDecoration {
    /**
     * Total gap in pixels: line thickness plus both margins.
     */
    public int dividerHeight;
    public Paint paint;

    public DividerDecoration(final Context context) {
        this.dividerHeight = 0;
        this.paint = null;
        Resources res = context.getResources();
        // Example: a 1px dimension at density 2.0 gives 1 + 2 * 32 = 65; Math.ceil rounds any
        // fractional result up.
        int dividerSize = res.getDimensionPixelSize(2131099794);
        // line thickness plus 16dp of spacing on each side
        this.dividerHeight = (int) Math.ceil(dividerSize + 2.0f * TypedValue.applyDimension(1, 16.0f, context.getResources().getDisplayMetrics()));
        Paint p = new Paint();
        this.paint = p;
        Resources res2 = context.getResources();
        Resources.Theme theme = null;
        // A null theme resolves the color without theme attributes.
        this.paint.setColor(res2.getColor(2131034217, theme));
        // The stroke is as thick as the dimension alone, so the margins on both sides stay empty.
        this.paint.setStrokeWidth(dividerSize);
    }

    @Override
    public final void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final State state) {
        // Without an adapter, outRect is left as it was passed in and no gap is reserved.
        if (parent.getAdapter() != null) {
        // A view being removed can report NO_POSITION (-1); that is not 0, so it still gets a gap.
        int position = parent.getChildAdapterPosition(view);
        outRect.left = 0;
        outRect.right = 0;
        int i = dividerHeight;
        outRect.top = position == 0 ? 0 : i;
        outRect.bottom = 0;
        }
    }

    @Override
    public final void onDraw(final Canvas canvas, final RecyclerView parent) {
        int count = parent.getChildCount();
        int i = 0;
        // Every child but adapter position 0, which has no top gap, gets a line, also once the
        // list has scrolled.
        while (i < count) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == 0) {
                i++;
                continue;
            }
            // y is half the gap above the child's top, the middle of the reserved space; for
            // example, top 200 and gap 65 give y 167.5.
            float y = (float) child.getTop() - dividerHeight / 2.0f;
            int left = parent.getPaddingLeft();
            // Lines span the parent's width inside its horizontal padding.
            int right = parent.getWidth() - parent.getPaddingRight();
            Paint paint = this.paint;
            canvas.drawLine(left, y, right, y, paint);
            i++;
        }
    }
}
