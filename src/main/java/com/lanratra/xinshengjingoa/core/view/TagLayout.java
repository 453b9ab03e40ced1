/*
 * Shows a list of strings as TextView tags that flow into wrapped rows, packed from the left or
 * from the right. setTags replaces every child with a new tag view. onMeasure measures each tag
 * against the content width and then replays the wrapping to find its own size, and onLayout
 * repeats the same wrapping to place the tags, with spacing between tags and between rows.
 */
package com.lanratra.xinshengjingoa.core.view;

import app.callback.AttrIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class TagLayout extends ViewGroup {
    /**
     * Any value other than 0 takes the right-aligned branch in onLayout.
     */
    public int alignment = 0;//0左对齐，1：右对齐。
    public int spacing = 0;
    /**
     * At -1 tags are plain TextViews; otherwise the inflated layout's root must be a TextView or
     * the cast in setTags throws.
     */
    public int itemLayoutId = -1;

    public TagLayout(Context context, AttributeSet attrs){
        super(context, attrs, 0);
        try(TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.fourthAttrIds)){
            alignment = typedArray.getInt(0, 0);
            spacing = typedArray.getDimensionPixelSize(1,0);
            itemLayoutId = typedArray.getResourceId(2, -1);
        }
    }

    /**
     * Clears all children and adds one tag per string in order; a null list throws
     * NullPointerException in the loop. Inflating with no parent drops the item root's layout
     * attributes, and onMeasure does not read layout parameters anyway.
     */
    public final void setTags(ArrayList<String> data){
        if(this.getChildCount() > 0){
            this.removeViews(0, getChildCount());
        }
        for(String text : data){
            TextView item;
            if(itemLayoutId == -1){
                item = new TextView(this.getContext());
                item.setText(text);
            }else{
                LayoutInflater inflater = LayoutInflater.from(this.getContext());
                item = (TextView) inflater.inflate(itemLayoutId, null, false);
                item.setText(text);
            }
            this.addView(item);
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // The area is in this view's own coordinates, so child positions are relative to its
        // top-left corner.
        Rect area = new Rect(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
        int count = getChildCount();
        int currentLeft = alignment == 0? area.left: area.right;
        int currentTop = area.top;
        int lineHeight = 0;
        for(int i = 0; i < count; i++){
            View item = getChildAt(i);
            if(alignment == 0){
                // A tag moves to a new row only if it would pass the right edge; an exact fit
                // stays. Example: content width 300, spacing 10, tag widths 120, 120, 80: the
                // first two sit at 0–120 and 130–250, and the third (260 + 80 > 300) wraps to x 0,
                // one row height plus spacing lower.
                if(currentLeft + item.getMeasuredWidth() > area.right){
                    currentTop += lineHeight + spacing;
                    currentLeft = area.left;
                    lineHeight = 0;
                }
                item.layout(currentLeft, currentTop, currentLeft + item.getMeasuredWidth(), currentTop + item.getMeasuredHeight());
                lineHeight = Math.max(lineHeight, item.getHeight());
                currentLeft = item.getRight() + spacing;
            }else{
                // Mirror of the left case: currentLeft is the right edge for the next tag and
                // moves leftwards, wrapping when a tag would pass the left edge.
                if(currentLeft - item.getMeasuredWidth() < area.left){
                    currentTop += lineHeight + spacing;
                    currentLeft = area.right;
                    lineHeight = 0;
                }
                item.layout(currentLeft - item.getMeasuredWidth(), currentTop, currentLeft, currentTop + item.getMeasuredHeight());
                lineHeight = Math.max(lineHeight, item.getHeight());
                currentLeft = item.getLeft() - spacing;
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Tags are measured at most as wide as the content width when the parent gives a width,
        // with no limit otherwise, and their height is never limited.
        int phase1WidthSize;
        switch (widthMode){
            case MeasureSpec.EXACTLY:
            case MeasureSpec.AT_MOST:
                phase1WidthSize = widthSize - getPaddingLeft() - getPaddingRight();
                break;
            default:
                phase1WidthSize = 0;
        }
        int phase1WidthMode;
        switch (widthMode){
            case MeasureSpec.UNSPECIFIED:
                phase1WidthMode = MeasureSpec.UNSPECIFIED;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                phase1WidthMode = MeasureSpec.AT_MOST;
                break;
            default:
                phase1WidthMode = MeasureSpec.UNSPECIFIED;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            //计算每一个子控件的尺寸
            child.measure(MeasureSpec.makeMeasureSpec(phase1WidthSize, phase1WidthMode),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        //根据每一个控件的尺寸计算自己的尺寸
        int currentLineWidth = getPaddingLeft() + getPaddingRight();
        // The pass mirrors onLayout: currentLineWidth is the running row width with horizontal
        // padding, currentLineHeight the finished rows plus vertical padding, and
        // calculatedWidthSize the widest row.
        int currentLineHeight = getPaddingTop() + getPaddingBottom();
        int itemCount = getChildCount();
        int calculatedWidthSize = currentLineWidth;
        int lineItemCount = 0;
        int lineHeight = 0;
        for(int i = 0; i < itemCount; i++){
            View item = getChildAt(i);
            int itemSize = spacing;
            switch (widthMode){
                case MeasureSpec.AT_MOST:
                case MeasureSpec.EXACTLY:
                    // The first tag seeds the row height before any wrap can happen.
                    if(i == 0){
                        lineHeight += item.getMeasuredHeight();
                    }
                    currentLineWidth += item.getMeasuredWidth() + (lineItemCount == 0? 0: itemSize);
                    lineItemCount += 1;
                    // The comparison uses the full width including padding, and an exact fit stays
                    // on the line, as in onLayout. The item that overflows opens the next line, and
                    // its width becomes that line's start.
                    if(currentLineWidth > widthSize){
                        currentLineWidth = getPaddingLeft() + getPaddingRight();
                        currentLineWidth += item.getMeasuredWidth();
                        currentLineHeight += lineHeight + itemSize;
                        lineHeight = item.getMeasuredHeight();
                        lineItemCount = 1;
                    }else{
                        lineHeight = Math.max(lineHeight, item.getMeasuredHeight());
                    }
                    calculatedWidthSize = Math.max(calculatedWidthSize, currentLineWidth);
                    // The last row's height is added only at the last tag, so with no children the
                    // size is just the padding. Example: width 300, no padding, spacing 10, tags
                    // 120, 120 and 80 wide and 40 tall give rows of 250 and 80 and a height of 40
                    // + 10 + 40 = 90, matching onLayout.
                    if(i == itemCount - 1){
                        currentLineHeight += lineHeight;
                    }
                    break;
                case MeasureSpec.UNSPECIFIED:
                    // With no width limit, all tags sit on one line and the height is the tallest
                    // tag plus the vertical padding.
                    currentLineWidth += item.getMeasuredWidth() + (i == 0? 0: itemSize);
                    calculatedWidthSize = currentLineWidth;
                    currentLineHeight = Math.max(currentLineHeight, getPaddingTop() + getPaddingBottom() + item.getMeasuredHeight());
                    break;
            }
        }
        int lastWidthMeasureSpec;
        int lastHeightMeasureSpec;
        // An exact width is kept; otherwise the width becomes the widest row.
        switch (widthMode){
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                lastWidthMeasureSpec = MeasureSpec.makeMeasureSpec(calculatedWidthSize, MeasureSpec.EXACTLY);
                break;
            default:
                lastWidthMeasureSpec = widthMeasureSpec;
                break;
        }
        // The height is the row total, capped at the given size under AT_MOST, unless the parent
        // sets it exactly.
        switch (heightMode){
            case MeasureSpec.UNSPECIFIED:
                lastHeightMeasureSpec = MeasureSpec.makeMeasureSpec(currentLineHeight, MeasureSpec.EXACTLY);
                break;
            case MeasureSpec.AT_MOST:
                lastHeightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(currentLineHeight, heightSize), MeasureSpec.EXACTLY);
                break;
            default:
                lastHeightMeasureSpec = heightMeasureSpec;
                break;
        }
        setMeasuredDimension(lastWidthMeasureSpec, lastHeightMeasureSpec);
    }
}
