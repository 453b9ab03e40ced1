/*
 * Static helpers that set layout options needing newer API levels, changing the passed builder or
 * window attributes in place.
 */
package app.graphics;

import android.text.StaticLayout;
import android.view.WindowManager;

/**
 * 布局辅助类
 */
public abstract class LayoutHelper {
    /**
     * 为 StaticLayout 启用回退字体的行间距
     */
    public static void applyLineSpacingFallbacks(StaticLayout.Builder builder) {
        // StaticLayout.Builder.setUseLineSpacingFromFallbacks exists only from API 28, so callers
        // on older devices would hit a missing-method error.
        builder.setUseLineSpacingFromFallbacks(true);
    }

    /**
     * 设置窗口在刘海屏短边延伸的布局模式
     */
    public static void setShortEdgesCutoutMode(WindowManager.LayoutParams attributes) {
        // layoutInDisplayCutoutMode was added in API 28; short-edges mode lets the window extend
        // into a cutout on the short edges.
        attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    /**
     * 设置窗口始终可延伸到刘海区域
     */
    public static void setAlwaysCutoutMode(WindowManager.LayoutParams attributes) {
        // The ALWAYS mode constant needs API 30 and lets the window extend into cutouts on every
        // edge.
        attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }
}
