package app.ui.base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


/**
 * Puts a divider above every row except the first.
 */
public final class DividerItemDecoration extends RecyclerView.ItemDecoration {
	public float dividerHeight;
	public float dividerPadding;
	public Paint divider;

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		if (position > 0) {
			// Rounds up so a fractional height never overlaps the drawn rect.
			outRect.top = (int)Math.ceil(((double)this.dividerHeight));
			return;
		}

		outRect.top = 0;
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		// Adapter position 0 has no divider, matching its zero top offset; every other child, also
		// the first one shown once the list has scrolled, gets one.
		int i = 0;
		for (int childCount = parent.getChildCount(); i < childCount; ++i) {
			View child = parent.getChildAt(i);
			if (parent.getChildAdapterPosition(child) == 0) {
				continue;
			}
			float top = ((float)child.getTop()) - this.dividerHeight;
			c.drawRect(this.dividerPadding, top, ((float)parent.getWidth()) - this.dividerPadding, ((float)child.getTop()), this.divider);
		}
	}
}
