/*
 * Draws separators between rows of the full shortcut list. getItemOffsets reserves a gap of height
 * pixels above every item but the first, and onDraw strokes a horizontal line through the middle
 * of each gap, inset from both edges.
 */
package app.shortcuts;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.RecyclerView.ItemDecoration;
import androidx.recyclerview.widget.RecyclerView.State;

public final class DividerDecoration extends ItemDecoration {

    public int height;
    public int inset;
    public Paint paint;

    @Override
    public final void getItemOffsets(Rect rect, View itemView, RecyclerView parent, State state) {
        if (parent.getAdapter() == null) {
            return;
        }
        rect.top = (parent.getChildAdapterPosition(itemView)==0)?0:this.height;
        rect.left = rect.right = rect.bottom = 0;
    }
    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent) {
        int count = parent.getChildCount();
        for (int i = 1; i < count; i++) {
            // The line sits at the centre of the gap above child i; with height 2 and a child top
            // of 100, it is drawn at y 99.
            float lineY = (float) parent.getChildAt(i).getTop() - (float) this.height / 2.0F;
            canvas.drawLine((float) this.inset, lineY, (float) (parent.getWidth() - this.inset), lineY, this.paint);
        }

    }
}
