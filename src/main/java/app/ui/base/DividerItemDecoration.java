package app.ui.base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import q2.T_2;
import q2.j0_2;

/**
 * Puts a divider above every row except the first.
 */
public final class DividerItemDecoration extends T_2 {
	public float dividerHeight;
	public float dividerPadding;
	public Paint divider;

	@Override
	public void f(Rect outRect, View view, RecyclerView parent, j0_2 state) {
		int position = RecyclerView.J(view);
		if (position > 0) {
			// Rounds up so a fractional height never overlaps the drawn rect.
			outRect.top = (int)Math.ceil(((double)this.dividerHeight));
			return;
		}

		outRect.top = 0;
	}

	@Override
	public void g(Canvas c, RecyclerView parent) {
		// Starts at 1 because the first child has no divider; this matches the zero top offset for
		// position 0.
		int i = 1;
		for (int childCount = parent.getChildCount(); i < childCount; ++i) {
			View child = parent.getChildAt(i);
			float top = ((float)child.getTop()) - this.dividerHeight;
			c.drawRect(this.dividerPadding, top, ((float)parent.getWidth()) - this.dividerPadding, ((float)child.getTop()), this.divider);
		}
	}
}
