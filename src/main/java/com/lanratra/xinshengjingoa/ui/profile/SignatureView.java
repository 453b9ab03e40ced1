/*
 * Records freehand strokes from touch input and draws them. A touch down starts currentPath, and
 * each move extends it with a straight segment. Lifting the finger stores copies of the path and
 * pen paint in the parallel lists paths and paints, then clears currentPath. onDraw and
 * getSignatureBitmap both replay the stored strokes with their saved paints, and onDraw also draws
 * the stroke still in progress. Pen colour and width changes only reach the current and later
 * strokes.
 */
package com.lanratra.xinshengjingoa.ui.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class SignatureView extends View {
    public final Paint paint;
    public final Path currentPath;
    /**
     * paths and paints always have the same length, and index i of one pairs with index i of the
     * other, since both are appended together on touch up.
     */
    public final ArrayList paths;
    public final ArrayList paints;

    public SignatureView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Paint paint = new Paint();
        this.paint = paint;
        paint.setAntiAlias(true);
        paint.setStrokeWidth(4.0f);
        paint.setColor(-16777216);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        this.currentPath = new Path();
        this.paths = new ArrayList();
        this.paints = new ArrayList();
    }

    public Bitmap getSignatureBitmap() {
        // createBitmap throws if the view has not been laid out yet (zero width or height). Every
        // stored stroke is drawn with its saved paint, as on screen, on a transparent background.
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapCreateBitmap);
        for (int i = 0; i < this.paths.size(); i++) {
            canvas.drawPath((Path) this.paths.get(i), (Paint) this.paints.get(i));
        }
        return bitmapCreateBitmap;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < this.paths.size(); i++) {
            canvas.drawPath((Path) this.paths.get(i), (Paint) this.paints.get(i));
        }
        canvas.drawPath(this.currentPath, this.paint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        int action = motionEvent.getAction();
        // 0, 1 and 2 are MotionEvent's ACTION_DOWN, ACTION_UP and ACTION_MOVE. Returning true on
        // down is what lets the view receive the following move and up events. Any other action,
        // including those of extra pointers since the action is not masked, returns false.
        if (action == 0) {
            this.currentPath.moveTo(x, y);
            return true;
        }
        if (action == 1) {
            // Copies are needed because currentPath is reset just below and paint can later change
            // through setPenColor or setPenWidth; storing the originals would make every saved
            // stroke change with them.
            this.paths.add(new Path(this.currentPath));
            this.paints.add(new Paint(this.paint));
            this.currentPath.reset();
        } else {
            if (action != 2) {
                return false;
            }
            this.currentPath.lineTo(x, y);
        }
        postInvalidate();
        return true;
    }

    public void setPenColor(int i) {
        this.paint.setColor(i);
    }

    public void setPenWidth(float f) {
        this.paint.setStrokeWidth(f);
    }
}
