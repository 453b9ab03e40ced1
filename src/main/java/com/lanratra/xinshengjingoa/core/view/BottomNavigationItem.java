/*
 * One tab of a bottom navigation bar. The constructor reads the icon, title, bubble text, page
 * fragment class and item layout from XML attributes, inflates that layout into itself and wires a
 * click handler. Selecting the item deselects its sibling tabs in the parent BottomNavigationView
 * and turns that view's pager to the item's index, so a tab's position in the bar is its page
 * position. The bubble is a small text badge that setBubble can change at any time.
 */
package com.lanratra.xinshengjingoa.core.view;

import app.callbacks.CallbackDispatcher;

import app.callback.AttrIds;

import androidx.fragment.app.Fragment;

import app.ui.click.ClickDispatcher;
import app.ui.click.DelayedTask;
import app.ui.click.OnCheckedChangedListener;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanratra.xinshengjingoa.R;

public class BottomNavigationItem extends ViewGroup {
    public static final int DEFAULT_STATE = 0;
    public final TextView bubbleView;
    public final TextView titleView;
    public final ImageView iconView;
    public String bubbleText = null;
    public Class fragmentClass = null;
    public OnCheckedChangedListener checkedChangedListener;

    public BottomNavigationItem(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        TextView bubbleView1;
        TextView titleView1;
        ImageView iconView1;

        try {
            // The indices below are positions in AttrIds.firstAttrIds; an absent string or
            // drawable reads as null.
            TypedArray ta = context.obtainStyledAttributes(attrs, AttrIds.firstAttrIds);
            try {
                Drawable drawable = ta.getDrawable(2);
                CharSequence title = ta.getString(4);
                bubbleText = ta.getString(0);
                String fragmentClazz = ta.getString(1);
                // A class name that cannot be loaded is rethrown as a RuntimeException, so a bad
                // name makes inflation fail.
                if (fragmentClazz != null)
                    fragmentClass = Class.forName(fragmentClazz);
                // Without an item layout the item has no child views: all three view fields stay
                // null, and the title, icon and bubble steps below do nothing.
                int resId = ta.getResourceId(3, -1);
                if (resId != -1) {
                    View itemView = LayoutInflater.from(context).inflate(resId, this, true);
                    titleView1 = itemView.findViewById(R.id.bottom_navigation_title);
                    iconView1 = itemView.findViewById(R.id.bottom_navigation_icon);
                    bubbleView1 = itemView.findViewById(R.id.bottom_navigation_bubble);

                    itemView.setOnClickListener(new ClickDispatcher(0, this));
                } else {
                    titleView1 = null;
                    iconView1 = null;
                    bubbleView1 = null;
                }
                titleView = titleView1;
                iconView = iconView1;
                bubbleView = bubbleView1;

                if (titleView != null) {
                    titleView.setText(title);
                }
                if (iconView != null) {
                    iconView.setImageDrawable(drawable);
                }
                // This runs after bubbleView is assigned, so the bubble text from XML reaches the
                // view.
                setBubble(bubbleText);
            } finally {
                ta.recycle();
            }
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {

        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            // Every child gets the whole padded area; for example, a width of 200 with 10 px
            // padding on each side gives a 180 px child placed from 10 to 190.
            final int width = (r - l) - getPaddingLeft() - getPaddingRight();
            final int height = (b - t) - getPaddingTop() - getPaddingBottom();
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(getPaddingLeft(),
                         getPaddingTop(),
                         r - l - getPaddingRight(),
                         b - t - getPaddingBottom());
        }
    }

    public void setBubble(String text) {
        this.bubbleText = text;

        if (bubbleView == null)
            return;

        bubbleView.setText(text);
        boolean isVisible = text != null && !text.isEmpty();
        bubbleView.invalidate();
        bubbleView.requestLayout();

        // Posting defers the visibility change to a later turn of the view's message queue; the
        // task carries true only for non-null, non-empty text.
        bubbleView.post(new DelayedTask(this, isVisible, 0));

    }

    public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
        this.checkedChangedListener = listener;
    }

    @Override
    public void setSelected(boolean selected) {
        // An unchanged state returns at once, so setting the same state again does no work and
        // notifies nobody.
        if (isSelected() == selected) {
            return;
        }

        super.setSelected(selected);
        if (checkedChangedListener != null) {
            // This assumes the listener is the CallbackDispatcher from BottomNavigationView, with
            // that view as its target, and that the view's pager is set before any item is
            // selected.
            CallbackDispatcher dispatcher = (CallbackDispatcher) checkedChangedListener;
            BottomNavigationView navigationView = (BottomNavigationView) dispatcher.target;
            if (isSelected()) {
                // Deselect the other items and show the page of this one
                int count = navigationView.getChildCount();
                // The item's child index is its page index, so the third tab (index 2) moves the
                // pager to page 2 without a smooth scroll.
                int position = 0;
                for (int i = 0; i < count; i++) {
                    View child = navigationView.getChildAt(i);
                    if (child != this) {
                        child.setSelected(false);
                    } else {
                        position = i;
                    }
                }
                navigationView.pager.setCurrentItem(position, false);
            }
        }
    }

}
