package com.lanratra.xinshengjingoa.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * Round avatar. In name mode it draws the last one or two characters of the name on a disc whose
 * colour follows the gender; in image mode it shows the image at the URL (Glide, cropped to a
 * circle), and the name disc while there is no URL.
 */
public class PortraitView extends AppCompatImageView {
    /**
     * Mode values are stored as plain ints, so any other value behaves like MODE_NAME:
     * showsImage() is false for it.
     */
    public static final int MODE_NAME = 0;
    public static final int MODE_IMAGE = 1;
    /** The mode a new view starts in. */
    public static final int DEFAULT_STYLE = MODE_NAME;
    public static final int DEFAULT_VALUE = DEFAULT_STYLE;
    /** Diameter in dp when the layout leaves the size open. */
    public static final int defaultSize = 40;
    /** Disc colours by gender: 0 (male) blue, 1 (female) pink. */
    private static final int[] GENDER_COLORS = {0xFF4A90E2, 0xFFEC6C8F};

    public int mode = DEFAULT_STYLE;
    /**
     * Some callers write these right before calling the mode setter, which then decides; the view
     * draws by mode alone.
     */
    public int style, displayMode;
    public int gender;
    public String name;
    public String imageUrl;
    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PortraitView(Context context) {
        this(context, null);
    }

    public PortraitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** MODE_NAME (0) or MODE_IMAGE (1). */
    public void setMode(int mode) {
        this.mode = mode;
        load();
    }

    /** 0 or 1; picks the disc colour. */
    public void setGender(int gender) {
        this.gender = gender;
        invalidate();
    }

    public void setName(String name) {
        this.name = name;
        invalidate();
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
        load();
    }

    public boolean showsImage() {
        // An empty or null URL counts as no image, so image mode then falls back to the name disc.
        return mode == MODE_IMAGE && imageUrl != null && !imageUrl.isEmpty();
    }

    /** The characters drawn on the disc: the whole name up to two, else its last two. */
    public String initials() {
        // A null name gives "", and onDraw then draws the bare disc with no text.
        if (name == null) return "";
        String trimmed = name.trim();
        // The name is trimmed first, so surrounding spaces never become initials. For example, "
        // 张三丰 " gives "三丰".
        return trimmed.length() <= 2 ? trimmed : trimmed.substring(trimmed.length() - 2);
    }

    private void load() {
        if (showsImage()) {
            // showsImage() decides both this branch and the one in onDraw, so the two cannot
            // disagree.
            Glide.with(this).load(imageUrl).circleCrop().into(this);
        } else {
            // Clearing drops any image a previous URL loaded or is still loading, which would
            // otherwise cover the name disc.
            Glide.with(this).clear(this);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 40 dp in pixels. For example, density 2.75 gives 110 px. resolveSize keeps an exact size
        // from the layout and caps this value at an at-most bound.
        int size = Math.round(defaultSize * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showsImage()) {
            super.onDraw(canvas);
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy);
        // Any gender other than 1 gets the first colour.
        discPaint.setColor(GENDER_COLORS[gender == 1 ? 1 : 0]);
        canvas.drawCircle(cx, cy, radius, discPaint);
        String text = initials();
        // Two characters are drawn smaller than one so that both fit inside the disc.
        textPaint.setTextSize(radius * (text.length() > 1 ? 0.7f : 0.9f));
        // ascent is negative, so subtracting half of ascent+descent centres the glyphs vertically
        // on cy.
        canvas.drawText(text, cx, cy - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
    }
}
