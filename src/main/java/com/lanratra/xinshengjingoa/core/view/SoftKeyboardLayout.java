/*
 * Keeps a bottom padding equal to how far the root view reaches below the window's visible display
 * frame, less a limit. The constructor hooks a KeyboardLayoutListener in DEFAULT_MODE to global
 * layout events, and setLimit recomputes the padding at once.
 */
package com.lanratra.xinshengjingoa.core.view;

import listener.KeyboardLayoutListener;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftKeyboardLayout extends FrameLayout {
    public static final int DEFAULT_MODE = 0;
    public int limit = 0;

    public SoftKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        ViewTreeObserver observer = this.getViewTreeObserver();
        KeyboardLayoutListener listener = new KeyboardLayoutListener(this, DEFAULT_MODE);
        observer.addOnGlobalLayoutListener(listener);
    }

    public void setLimit(int limit){
        this.limit = limit;
        this.updatePadding();
    }

    // Pads the bottom by the part of the root view hidden below the visible frame, less the limit.
    public final void updatePadding(){
        Rect windowBound = new Rect();
        this.getWindowVisibleDisplayFrame(windowBound);
        int height = this.getRootView().getHeight();
        // Example: root height 2000, visible bottom 1300 and limit 100 give 600 px of padding; a
        // negative result becomes 0.
        int heightDifference = height - windowBound.bottom - limit;
        setPadding(0, 0, 0, Math.max(heightDifference, 0));
    }
}
