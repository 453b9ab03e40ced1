/*
 * Draws a round progress ring made of a full track, an arc whose sweep is progress out of
 * maxProgress, and optionally the progress as centred text with a percent sign. Colours, stroke
 * width, start angle, limits and text settings come from XML attributes and are copied into three
 * paints once in the constructor. The setters update both the field and the paint, then redraw.
 * Progress can be set directly or animated from its current value.
 */
package com.lanratra.xinshengjingoa.core.view;

import app.callback.AttrIds;

import app.ui.click.ProgressUpdateListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import util.PathFormatter;

// 自定义圆形进度条

public class CircleProgressBar extends View {
    public static final int DEFAULT_FLAGS = 0;
    public final RectF arcBounds = new RectF();
    // 绘制圆环的画笔
    public final Paint trackPaint;
    // 画进度条的画笔
    public final Paint progressPaint;
    public final Paint textPaint;
    // 进度条背景色
    public int trackColor = 0xFFCCCCCC;
    // 进度条颜色
    public int progressColor = 0xFF0000FF;
    public int textColor = 0xFF000000;
    // 圆环粗细
    public float strokeWidth = 20f;
    // 起始角度（顶部）
    public float startAngle = -90f;
    // 最大进度值
    public int maxProgress = 100;
    // 当前进度
    public int progress = 0;
    // 是否显示文字
    public boolean showText = true;
    public float textSize = 40;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 从XML属性中获取配置

        if (attrs != null) {
            // Each index of AttrIds.secondAttrIds falls back to the field's initial value when the
            // attribute is absent from the XML.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, AttrIds.secondAttrIds);
            trackColor = ta.getColor(0, trackColor);
            progressColor = ta.getColor(3, progressColor);
            textColor = ta.getColor(7, textColor);
            strokeWidth = ta.getDimension(6, strokeWidth);
            startAngle = ta.getFloat(5, startAngle);
            maxProgress = ta.getInteger(1, maxProgress);
            progress = ta.getInteger(2, progress);
            showText = ta.getBoolean(4, showText);
            textSize = ta.getDimension(8, textSize);

            ta.recycle();
        }

        // 初始化画笔
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The paints take the field values only here. Changing a colour or width field directly
        // later does not reach them, which is why the setters below update both.
        trackPaint.setColor(trackColor);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

    }

    // ==================== 公共API方法 ====================

    /**
     * 设置进度（带动画效果）
     */
    public final void animateProgress(int targetProgress, long duration) {
        // The animation runs linearly from the current progress over duration milliseconds; each
        // frame goes to a ProgressUpdateListener built around this view.
        ValueAnimator animator = ValueAnimator.ofInt(progress, targetProgress);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        ProgressUpdateListener updateListener = new ProgressUpdateListener(0, this);
        animator.addUpdateListener(updateListener);
        animator.start();
    }

    // 绘制进度条

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 计算中心和半径
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Subtracting half the stroke keeps the ring inside the view: a 200x200 view with a 20 px
        // stroke gives a radius of 90 and bounds from 10 to 190.
        float radius = Math.min(centerX, centerY) - strokeWidth / 2;

        // 计算圆环边界
        RectF arcBounds = this.arcBounds;
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        // 绘制背景圆环
        canvas.drawArc(arcBounds, 0, 360, false, trackPaint);

        // 绘制进度弧
        float sweepAngle = (progress * 360f) / maxProgress;
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, progressPaint);

        // 绘制文本
        if (showText) {
            String text = PathFormatter.appendWithSuffix(new StringBuilder(), progress, "%");
            // 计算文本居中位置
            float textX = centerX;
            // Ascent is negative, so this moves the baseline down by half the text height; an
            // ascent of -30 and a descent of 8 put the baseline 11 px below centre.
            float textY = centerY - ((textPaint.descent() + textPaint.ascent()) / 2);
            canvas.drawText(text, textX, textY, textPaint);
        }
    }

    // 设置进度条颜色
    public void setProgressColor(int color) {
        this.progressColor = color;
        progressPaint.setColor(progressColor);
        invalidate();
    }

    // 设置进度条背景色

    @Override
    public void setBackgroundColor(int color) {
        // Overrides View's background setter so that it recolours only the ring's track, not the
        // view background.
        this.trackColor = color;
        trackPaint.setColor(trackColor);
        invalidate();
    }

    // 设置圆环粗细
    public void setStrokeWidth(float width) {
        this.strokeWidth = width;
        trackPaint.setStrokeWidth(width);
        progressPaint.setStrokeWidth(width);
        invalidate();
    }

    // 设置进度（不带动画）
    public void setProgress(int progress) {
        // This caps progress only from above; values below zero are kept as given.
        this.progress = Math.min(progress, maxProgress);
        invalidate();
    }

    // 测量视图宽高
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize gives 200 px when the spec is UNSPECIFIED, at most the spec size under
        // AT_MOST, and exactly the spec size under EXACTLY.
        int defaultSize = 200;
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
