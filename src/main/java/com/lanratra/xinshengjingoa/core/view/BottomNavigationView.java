/*
 * A bar that accepts only BottomNavigationItem children, lays them out side by side in equal
 * widths and gives each one its shared checked-change dispatcher after inflation. The pager field
 * must be set from outside, because items use it to switch pages when they are selected. setBubble
 * always targets the first item.
 */
package com.lanratra.xinshengjingoa.core.view;

import app.callbacks.CallbackDispatcher;

import app.navigation.BottomNavigationHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

public class BottomNavigationView extends ViewGroup {
    public final CallbackDispatcher checkedChangedListener = new CallbackDispatcher(8, this);
    public final BottomNavigationHelper helper = new BottomNavigationHelper(2, this);
    public ViewPager2 pager;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.setWillNotDraw(false);
    }

    public final void setBubble(String text) {
        // The logged position is always 0, matching the getChildAt(0) lookup below.
        Log.d("BottomNavigationView", "setBubble被调用，position: " + 0 + ", text: " + text);
        
        Log.d("BottomNavigationView", "getChildCount(): " + getChildCount());
        
        View child = getChildAt(0);
        Log.d("BottomNavigationView", "child是否为null: " + (child == null));
        Log.d("BottomNavigationView", "child类型: " + (child != null ? child.getClass().getSimpleName() : "null"));
        
        if (child != null && child instanceof BottomNavigationItem) {
            ((BottomNavigationItem) child).setBubble(text);
        } else {
            Log.w("BottomNavigationView", "无法设置徽章：child为null或不是BottomNavigationItem类型");
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        final int count = getChildCount();
        for (int index = 0; index < count; index++) {
            View child = getChildAt(index);
            // Any other child type fails inflation with a RuntimeException, so later code can
            // treat every child as an item.
            if (!(child instanceof BottomNavigationItem)) {
                throw new RuntimeException("BottomNavigationView的子View只能是BottomNavigationItem。");
            }
            ((BottomNavigationItem) child).setOnCheckedChangedListener(this.checkedChangedListener);
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        if (count == 0) {
            return;
        }

        // Integer division leaves the remainder unused at the right: an inner width of 1081 px
        // over 4 items gives 270 px each, ending at 1080.
        final int item_width = ((r - l) -
                (getPaddingLeft()) -
                (getPaddingRight())) / count;
        final int item_height = (b - t) -
                (getPaddingTop()) -
                (getPaddingBottom());
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(item_width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(item_height, MeasureSpec.EXACTLY));
            // Item i starts at paddingLeft plus i widths; with the numbers above and no padding,
            // the third item (i = 2) starts at 540 px.
            int left = i * item_width + (getPaddingLeft());
            int top = getPaddingTop();
            child.layout(left, top, left + item_width, top + item_height);
        }
    }

}
