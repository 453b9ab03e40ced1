/*
 * Lays out two ViewGroup children either in the same area or side by side around a draggable
 * vertical divider. Side by side is used when AppDeviceInfo reports a tablet and the view is at
 * least as wide as it is tall. onFinishInflate fixes the panes and the starting split, onLayout
 * picks the mode and places the grab handle, dispatchTouchEvent moves the split during a drag and
 * re-lays out the panes, and onDrawForeground paints the divider over both panes.
 */
package com.lanratra.xinshengjingoa.core.view;

import app.callback.AttrIds;

import device.AppDeviceInfo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class SplitLayout extends ViewGroup {

    public ViewGroup firstPane = null;
    public ViewGroup secondPane = null;
    public int dividerWidth = 16;
    public Drawable dividerDrawable = null;
    /**
     * splitPosition is the x of the first pane's right edge and the divider's left edge, in this
     * view's coordinates including left padding; pendingPosition is the clamped candidate from the
     * latest touch.
     */
    public int splitPosition = 100;
    public int pendingPosition = 100;
    public final int dividerColor;
    public int handleOffset = 0;
    /**
     * Area where a drag can start: the divider widened by handleOffset on every side, centred
     * vertically on the divider drawable.
     */
    public final Rect handleRect;

    public boolean dragging = false;
    public boolean splitActive = false;


    public SplitLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.setWillNotDraw(false);

        this.handleRect = new Rect();
        dividerColor = Color.parseColor("#EDEEF2");

        // Attribute index 0 is the divider drawable (a light grey fill if absent), 1 the handle
        // offset and 2 the divider width, defaulting to 16 px.
        try(TypedArray attributes = context.obtainStyledAttributes(attrs, AttrIds.thirdAttrIds)){
            dividerDrawable = attributes.getDrawable(0);
            if(dividerDrawable == null){
                dividerDrawable = new ColorDrawable(Color.LTGRAY);
            }
            dividerWidth = attributes.getDimensionPixelSize(2, 16);
            handleOffset = attributes.getDimensionPixelSize(1, 0);
        }
    }

    @Override
    public final void onFinishInflate() {
        if(getChildCount() != 2){
            throw new RuntimeException("SplitLayout必须包含两个子View。");
        }
        firstPane = (ViewGroup) getChildAt(0);
        secondPane = (ViewGroup) getChildAt(1);
        splitPosition = firstPane.getMinimumWidth();
        pendingPosition = splitPosition;
        super.onFinishInflate();
    }


    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        splitActive = AppDeviceInfo.getInstance().isTablet && width >= height;
        layoutPanes();
        if(!splitActive){return;}
        // Example: height 1000, drawable minimum height 100, handleOffset 20, splitPosition 300
        // and dividerWidth 16 give a handle of (280, 430, 336, 570). A drawable with no minimum
        // height leaves top and bottom at 0, an empty rect that Rect.contains never matches.
        int dw = dividerDrawable.getMinimumHeight();
        int handleLeft = splitPosition - handleOffset;
        int handleTop = dw > 0 ? (height - dw) / 2 - handleOffset : 0;
        int handleRight = splitPosition + dividerWidth + handleOffset;
        int handleBottom = dw > 0 ? (height + dw) / 2 + handleOffset : 0;
        handleRect.set(handleLeft, handleTop, handleRight, handleBottom);
    }

    public final void layoutPanes(){
        int paneAvailableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int paneAvailableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if(splitActive){
            firstPane.measure(
                    MeasureSpec.makeMeasureSpec(splitPosition - getPaddingLeft(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(paneAvailableHeight, MeasureSpec.EXACTLY)
            );
            firstPane.layout(getPaddingLeft(), getPaddingTop(), splitPosition, getHeight() - getPaddingBottom());
            secondPane.measure(
                    MeasureSpec.makeMeasureSpec(getWidth() - (splitPosition + dividerWidth) - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(paneAvailableHeight, MeasureSpec.EXACTLY)
            );
            secondPane.layout(splitPosition + dividerWidth, getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            secondPane.setVisibility(View.VISIBLE);
        }else{
            // In single mode both panes fill the padded area; the second is drawn above the first
            // and is shown only when it holds more than one child.
            firstPane.measure(
                    MeasureSpec.makeMeasureSpec(paneAvailableWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(paneAvailableHeight, MeasureSpec.EXACTLY)
            );
            firstPane.layout(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            secondPane.measure(
                    MeasureSpec.makeMeasureSpec(paneAvailableWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(paneAvailableHeight, MeasureSpec.EXACTLY)
            );
            secondPane.layout(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            secondPane.setVisibility(secondPane.getChildCount() > 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        if(!splitActive){
            return super.dispatchTouchEvent(ev);
        }
        int x = Math.round(ev.getX());
        // Centres the divider under the finger, then clamps it so the second pane keeps its
        // minimum width and the split stays at or past the first pane's minimum; the lower clamp
        // runs last and wins if both conflict. Example: width 1200, second minimum 400, divider
        // 16, finger at 900 gives 892, capped to 784.
        pendingPosition = x - dividerWidth / 2;
        if(pendingPosition > getWidth() - secondPane.getMinimumWidth() - dividerWidth){
            pendingPosition = getWidth() - secondPane.getMinimumWidth() - dividerWidth;
        }
        if(pendingPosition < firstPane.getMinimumWidth()){
            pendingPosition = firstPane.getMinimumWidth();
        }
        int action = ev.getAction();
        // A drag begins only with a down event inside the handle; until then events reach the
        // children unchanged.
        if(!dragging && action == MotionEvent.ACTION_DOWN && handleRect.contains((int)ev.getX(),(int) ev.getY())){
            dragging = true;
        }
        if(!dragging){
            return super.dispatchTouchEvent(ev);
        }
        // During a drag, move and up events commit the clamped position, slide the handle sideways
        // and re-lay out the panes directly; every event of the drag is consumed and kept from the
        // children.
        if(action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP){
            splitPosition = pendingPosition;
            handleRect.offsetTo(splitPosition - handleOffset, handleRect.top);
            layoutPanes();
        }
        if(action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP){
            dragging = false;
        }
        return true;
    }

    @Override
    public final void onDrawForeground(Canvas canvas){
        super.onDrawForeground(canvas);
        if(!splitActive){return;}
        canvas.save();
        // The clip confines the dividerColor fill to the strip between the panes; the drawable is
        // then drawn across that strip at its minimum height, centred vertically.
        canvas.clipRect(splitPosition, 0, splitPosition + dividerWidth, getHeight());
        canvas.drawColor(dividerColor);
        canvas.restore();
        dividerDrawable.setBounds(
                splitPosition,
                (getHeight() - dividerDrawable.getMinimumHeight()) / 2,
                splitPosition + dividerWidth,
                (getHeight() + dividerDrawable.getMinimumHeight()) / 2
        );
        dividerDrawable.draw(canvas);
    }
}
