/*
 * Provides a ViewGroup that takes no space and plays no part in layout, while still letting a
 * caller draw a child onto a Compose canvas by hand.
 */
package ui.layout;

import androidx.compose.ui.graphics.AndroidCanvas_androidKt;
import androidx.compose.ui.graphics.Canvas;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

// Measures to zero size, reports no children and ignores layout requests.
public abstract class ZeroSizeViewGroup extends ViewGroup {

    /**
     * Unwraps the Compose canvas to its Android canvas so that the protected drawChild can be used
     * from outside.
     */
    public final void drawChildLayer(Canvas canvas, View child, long drawingTime) {
        super.drawChild(AndroidCanvas_androidKt.getNativeCanvas(canvas), child, drawingTime);
    }

    @Override
    public final void forceLayout() {

    }

    @Override
    public int getChildCount() {
        return 0;
    }

    @Override
    public final ViewParent  invalidateChildInParent(int[] location, Rect dirty) {
        // Returning null ends the walk up the parent chain, so child invalidations go no further.
        return null;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.setMeasuredDimension(0, 0);
    }

    @Override
    public final void requestLayout() {
    }

    public ZeroSizeViewGroup(Context context) {
        super(context);
    }
}
