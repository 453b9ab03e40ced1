/*
 * Zero-size view group whose children are never drawn, since dispatchDraw does nothing.
 */
package ui.layout;

import android.content.Context;
import android.graphics.Canvas;

public final class NoDrawViewGroup extends ZeroSizeViewGroup {

    @Override
    public final void dispatchDraw(Canvas canvas) {
    }

    public NoDrawViewGroup(Context context) {
        super(context);
    }
}
