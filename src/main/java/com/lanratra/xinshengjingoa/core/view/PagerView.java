/*
 * Draws one dot per page, spaced 12 dp apart and centred in the view, and shows which page is
 * current. setCount and setCurrent store the state and trigger a redraw.
 */
package com.lanratra.xinshengjingoa.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page-indicator dots for the notice banner: one dot per page, centred in a row, the current one
 * solid white and the others faded.
 */
public class PagerView extends View {
    public int count;
    public int current;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PagerView(Context context) {
        this(context, null);
    }

    public PagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The measured width depends on the count, so the view asks for a new layout as well as a
     * redraw.
     */
    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    public void setCurrent(int current) {
        this.current = current;
        invalidate();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 12 dp of width per dot. A count of 0 still measures one dot's width.
        int width = Math.round(dp(12) * Math.max(count, 1));
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(Math.round(dp(12)), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = dp(3), gap = dp(12);
        // The first dot sits so the row is centred: 36 dp wide with 3 dots gives dots at 6, 18 and
        // 30 dp. If current is outside 0..count-1, every dot is faded.
        float x = (getWidth() - gap * (count - 1)) / 2f, y = getHeight() / 2f;
        for (int i = 0; i < count; i++, x += gap) {
            dotPaint.setColor(i == current ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawCircle(x, y, radius, dotPaint);
        }
    }
}
