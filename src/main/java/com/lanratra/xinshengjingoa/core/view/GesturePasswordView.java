/*
 * Draws a 3 x 3 grid of nodes and turns a finger drag into an ordered list of joined nodes. Touch
 * events fill pattern through nodeAt and join, and onDraw paints what is in pattern and where the
 * finger is. On finger up the pattern is sent to inputListener as a comma-joined string, and
 * pattern is cleared. A cancelled gesture is cleared without being reported. The grid is a centred
 * square sized by the shorter side of the view.
 */
package com.lanratra.xinshengjingoa.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.ui.base.OnPatternCompleteListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 3 x 3 pattern lock. Nodes are numbered 0..8 row by row; dragging over them joins them (a node
 * passed over between two joined ones is joined too), and lifting the finger reports the pattern
 * to the input listener as the node numbers joined with "," (e.g. "0,1,2,5"), then clears it.
 */
public class GesturePasswordView extends View {
    /**
     * Gets each finished pattern. While it is null, patterns are built and drawn but never
     * reported.
     */
    public OnPatternCompleteListener inputListener;
    /** Joined nodes, in order. */
    public final List<Integer> pattern = new ArrayList<>();
    /**
     * The last touch point. onDraw draws the trailing line from the last joined node to it.
     */
    private float touchX, touchY;
    /**
     * True from ACTION_DOWN until up or cancel. The trailing line to the finger is drawn only
     * while this is set.
     */
    private boolean tracking;
    private final Paint nodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GesturePasswordView(Context context) {
        this(context, null);
    }

    public GesturePasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(0xFF3D7EFF);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setInputListener(OnPatternCompleteListener listener) {
        this.inputListener = listener;
    }

    /**
     * Side of one grid cell, taken from the shorter side: a 300 x 400 view gives 100.
     */
    private float cell() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    /**
     * Column is node % 3, and the grid is centred across the view: width 300 and cell 100 put node
     * 5 at 250.
     */
    private float nodeX(int node) {
        return (getWidth() - 3 * cell()) / 2f + cell() * (node % 3 + 0.5f);
    }

    private float nodeY(int node) {
        return (getHeight() - 3 * cell()) / 2f + cell() * (node / 3 + 0.5f);
    }

    /** The node within reach of the point, or -1. */
    private int nodeAt(float x, float y) {
        // A node counts as hit within 0.3 cell of its centre (30 px when the cell is 100). Hit
        // areas do not overlap, so at most one node matches.
        for (int node = 0; node < 9; node++) {
            if (Math.hypot(x - nodeX(node), y - nodeY(node)) < cell() * 0.3f) return node;
        }
        return -1;
    }

    private void join(int node) {
        // A miss (-1) or a node already in the pattern adds nothing, so each node appears at most
        // once.
        if (node < 0 || pattern.contains(node)) return;
        if (!pattern.isEmpty()) {
            int last = pattern.get(pattern.size() - 1);
            // The midpoint is a grid node only when both the column sum and the row sum are even.
            // 0 to 2 passes 1, 0 to 8 passes 4 and 2 to 6 passes 4, but 0 to 5 passes nothing.
            int middle = (last + node) / 2;
            boolean straight = (last % 3 + node % 3) % 2 == 0 && (last / 3 + node / 3) % 2 == 0;
            if (straight && !pattern.contains(middle)) pattern.add(middle);
        }
        pattern.add(node);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                tracking = true;
                // A down outside every node starts an empty pattern; nodes join once the drag
                // reaches them.
                join(nodeAt(touchX, touchY));
                break;
            case MotionEvent.ACTION_MOVE:
                join(nodeAt(touchX, touchY));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                // An empty pattern or ACTION_CANCEL is cleared without calling the listener. For 0
                // then 2 the listener gets "0,1,2".
                if (!pattern.isEmpty() && event.getActionMasked() == MotionEvent.ACTION_UP && inputListener != null) {
                    StringBuilder joined = new StringBuilder();
                    for (int node : pattern) joined.append(joined.length() == 0 ? "" : ",").append(node);
                    inputListener.onPatternComplete(joined.toString());
                }
                pattern.clear();
                break;
            default:
                // Other actions, such as extra pointers, are not consumed and cause no redraw.
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 300 dp square; an exact size from the layout takes its place through
        // resolveSize.
        int size = Math.round(300 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = cell() * 0.3f;
        linePaint.setStrokeWidth(radius * 0.2f);
        // Lines are drawn before the nodes so the circles cover their ends.
        for (int i = 1; i < pattern.size(); i++) {
            int a = pattern.get(i - 1), b = pattern.get(i);
            canvas.drawLine(nodeX(a), nodeY(a), nodeX(b), nodeY(b), linePaint);
        }
        if (tracking && !pattern.isEmpty()) {
            int last = pattern.get(pattern.size() - 1);
            canvas.drawLine(nodeX(last), nodeY(last), touchX, touchY, linePaint);
        }
        for (int node = 0; node < 9; node++) {
            boolean joined = pattern.contains(node);
            nodePaint.setStyle(joined ? Paint.Style.FILL : Paint.Style.STROKE);
            nodePaint.setStrokeWidth(radius * 0.1f);
            nodePaint.setColor(joined ? 0xFF3D7EFF : 0xFFB0B8C4);
            // Joined nodes are filled dots at half the hit radius; the other nodes are rings at
            // the full hit radius.
            canvas.drawCircle(nodeX(node), nodeY(node), joined ? radius * 0.5f : radius, nodePaint);
        }
    }
}
