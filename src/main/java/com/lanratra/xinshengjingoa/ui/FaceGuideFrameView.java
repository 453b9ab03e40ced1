package com.lanratra.xinshengjingoa.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * Overlay that draws an oval face guide, a simple face icon and corner marks, recoloured by the
 * matched and warning flags.
 */
public class FaceGuideFrameView extends View {

    public final Paint frameLinePaint;
    /**
     * Stays null until the first onSizeChanged, so onDraw draws nothing before layout.
     */
    public RectF faceFrame;
    public Path framePath;
    public final Paint cornerLinePaint;

    // guide status, to indicate the current status, make color changes
    public boolean warning = false;
    /**
     * matched takes priority over warning when both are true.
     */
    public boolean matched = false;

    public FaceGuideFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // paint for face frame
        frameLinePaint = new Paint();
        frameLinePaint.setStyle(Paint.Style.STROKE);
        frameLinePaint.setStrokeWidth(4f);
        frameLinePaint.setAntiAlias(true);

        // paint for face frame corner
        cornerLinePaint = new Paint();
        cornerLinePaint.setStyle(Paint.Style.STROKE);
        cornerLinePaint.setStrokeWidth(8f);
        cornerLinePaint.setAntiAlias(true);

        // set background transparent
        setBackgroundColor(Color.TRANSPARENT);
    }

    public RectF getFaceFrame() {
        return faceFrame;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Both are set only in onSizeChanged; skipping here keeps a draw before the first size
        // change from failing.
        if (faceFrame == null || framePath == null) return;

        // set color by guide status: green when matched, else yellow when warning, else white
        int color = matched ? Color.GREEN : (warning ? Color.YELLOW : Color.WHITE);
        frameLinePaint.setColor(color);
        cornerLinePaint.setColor(color);


        // draw frame of face
        canvas.drawPath(framePath, frameLinePaint);

        // draw face icon
        float centerX = faceFrame.centerX();
        float centerY = faceFrame.centerY();
        float width = faceFrame.width();
        float height = faceFrame.height();

        // draw face: eyes
        Paint facePaint = new Paint();
        facePaint.setColor(color);
        facePaint.setStyle(Paint.Style.FILL);
        facePaint.setAntiAlias(true);

        // Eyes sit 15% of the frame height above centre and 25% of its width to either side; for a
        // 300x400 frame that is 60 above centre and 75 left and right.
        float eyeOffsetY = centerY - height * 0.15f;
        float eyeOffsetX = width * 0.25f;
        canvas.drawCircle(centerX - eyeOffsetX, eyeOffsetY, 8f, facePaint); // left eye
        canvas.drawCircle(centerX + eyeOffsetX, eyeOffsetY, 8f, facePaint); // right eye
        // The nose is drawn at the exact frame centre.
        canvas.drawCircle(centerX, centerY, 6f, facePaint); // nose

        // draw face: mouth
        float mouthY = centerY + height * 0.2f;
        float mouthWidth = width * 0.3f;
        RectF mouthRect = new RectF(
                centerX - mouthWidth / 2f,
                mouthY - 4f,
                centerX + mouthWidth / 2f,
                mouthY + 4f
        );
        canvas.drawOval(mouthRect, facePaint);


        // thinner stroke for the corner marks
        cornerLinePaint.setStrokeWidth(6f);

        // top-left corner
        canvas.drawLine(faceFrame.left, faceFrame.top + 30, faceFrame.left, faceFrame.top, cornerLinePaint); // vertical
        // Each corner mark is two 30 px lines meeting at a frame corner; they are drawn at the
        // frame rectangle's corners, outside the oval itself.
        canvas.drawLine(faceFrame.left, faceFrame.top, faceFrame.left + 30, faceFrame.top, cornerLinePaint); // horizontal

        // top-right corner
        canvas.drawLine(faceFrame.right - 30, faceFrame.top, faceFrame.right, faceFrame.top, cornerLinePaint); // horizontal right
        canvas.drawLine(faceFrame.right, faceFrame.top, faceFrame.right, faceFrame.top + 30, cornerLinePaint); // vertical

        // bottom-left corner
        canvas.drawLine(faceFrame.left, faceFrame.bottom - 30, faceFrame.left, faceFrame.bottom, cornerLinePaint); // vertical left
        canvas.drawLine(faceFrame.left, faceFrame.bottom, faceFrame.left + 30, faceFrame.bottom, cornerLinePaint); // horizontal left

        // bottom-right corner
        canvas.drawLine(faceFrame.right - 30, faceFrame.bottom, faceFrame.right, faceFrame.bottom, cornerLinePaint); // horizontal bottom
        canvas.drawLine(faceFrame.right, faceFrame.bottom, faceFrame.right, faceFrame.bottom - 30, cornerLinePaint); // vertical bottom
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // calculate face frame size according to screen horizontal or vertical screen.
        float standardFrameWidth, standardFrameHeight;
        // Width over height is 0.75, so height = width / 0.75 and width = height * 0.75.
        float standardAspectRatio = 3f / 4f; // 3:4 (width:height) standard aspect ratio for face

        // A square view (w == h) takes the portrait branch.
        if (w > h) {
            // landscape
            // use 75% of screen height as height, and calculate width based on aspect ratio
            standardFrameHeight = h * 0.75f;
            // Landscape example: for 1920x1080, height = 810 and width = 607.5, under the 70% cap
            // of 1344, so the cap does not apply.
            standardFrameWidth = standardFrameHeight * standardAspectRatio;

            // if width is still too large, reduce width
            if (standardFrameWidth > w * 0.7f) {
                standardFrameWidth = w * 0.7f;
                // Shrinking the width rescales the height too, so the 3:4 ratio is kept.
                standardFrameHeight = standardFrameWidth / standardAspectRatio;
            }
        } else {
            // portrait
            // use 65% of screen width as width, and calculate height based on aspect ratio
            standardFrameWidth = w * 0.65f;
            // Portrait example: for 1080x1920, width = 702 and height = 936, under the 80% cap of
            // 1536.
            standardFrameHeight = standardFrameWidth / standardAspectRatio;

            // if height is still too large, reduce height
            if (standardFrameHeight > h * 0.8f) {
                standardFrameHeight = h * 0.8f;
                // Shrinking the height rescales the width too, so the 3:4 ratio is kept.
                standardFrameWidth = standardFrameHeight * standardAspectRatio;
            }
        }

        // The frame is centred in the view on both axes.
        float left = (w - standardFrameWidth) / 2;
        float top = (h - standardFrameHeight) / 2;

        faceFrame = new RectF(left, top, left + standardFrameWidth, top + standardFrameHeight);

        // log: show face frame size and position
        android.util.Log.d("FaceGuideFrame", String.format(
            "人脸框尺寸: 位置(%.1f,%.1f), 尺寸(%.1fx%.1f), 比例=%.2f, 屏幕(%dx%d)",
            left, top, standardFrameWidth, standardFrameHeight,
            standardFrameWidth / standardFrameHeight, w, h
        ));

        // outline path of face frame
        framePath = new Path();

        // These calls discard their results and have no effect on the path.
        faceFrame.centerX();
        faceFrame.centerY();
        faceFrame.width();
        faceFrame.height();

        // use Path.Direction.CW for ellipse
        framePath.addOval(faceFrame, Path.Direction.CW);
    }

}
