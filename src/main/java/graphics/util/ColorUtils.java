/*
 * Converts CIE XYZ to packed sRGB and blends ARGB colors with alpha compositing, plus a helper
 * that replaces a color's alpha.
 */
package graphics.util;

import android.graphics.Color;

public abstract class ColorUtils {
    public static final ThreadLocal threadLocalCache = new ThreadLocal();

    /**
     * Expects XYZ on a 0–100 scale, hence the division by 100. The matrix gives linear RGB, the
     * sRGB transfer curve is then applied, and each channel is rounded and clamped to 0–255.
     */
    public static int xyzToRgb(double x, double y, double z){
        double r = (3.2406 * x + -1.5372 * y + -0.4986 * z) / 100.0;
        double g = (-0.9689 * x + 1.8758 * y + 0.0415 * z) / 100.0;
        double b = (0.0557 * x + -0.204 * y + 1.057 * z) / 100.0;

        double N = 1.0 / 2.4;
        
        r = r > 0.0031308 ? 1.055 * Math.pow(r, N) - 0.055 : 12.92 * r;
        g = g > 0.0031308 ? 1.055 * Math.pow(g, N) - 0.055 : 12.92 * g;
        b = b > 0.0031308 ? 1.055 * Math.pow(b, N) - 0.055 : 12.92 * b;

        int ri = (int) Math.round(r * 255);
        int gi = (int) Math.round(g * 255);
        int bi = (int) Math.round(b * 255);

        ri = ri < 0 ? 0 : Math.min(ri, 255);
        gi = gi < 0 ? 0 : Math.min(gi, 255);
        bi = bi < 0 ? 0 : Math.min(bi, 255);

        return Color.rgb(ri, gi, bi);
    }

    public static int compositeColors(int foreground, int background) {
        int bgAlpha = Color.alpha(background);
        int fgAlpha = Color.alpha(foreground);
        // Result alpha for source-over: with fgAlpha 128 and bgAlpha 255, a = 255 - 127*0/255 =
        // 255.
        int a = 0xFF - (((0xFF - fgAlpha) * (0xFF - bgAlpha)) / 0xFF);
        return Color.argb(a,
                compositeComponent(Color.red(foreground), fgAlpha,
                        Color.red(background), bgAlpha, a),
                compositeComponent(Color.green(foreground), fgAlpha,
                        Color.green(background), bgAlpha, a),
                compositeComponent(Color.blue(foreground), fgAlpha,
                        Color.blue(background), bgAlpha, a));
    }

    public static int compositeComponent(int fgC, int fgA, int bgC, int bgA, int a) {
        // A fully transparent result yields 0 and avoids dividing by zero. Otherwise fgC 255 and
        // fgA 128 over bgC 0 and bgA 255, with a 255, gives 255*255*128/(255*255) = 128.
        if (a == 0) return 0;
        return ((0xFF * fgC * fgA) + (bgC * bgA * (0xFF - fgA))) / (a * 0xFF);
    }

    public static int setAlpha(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        // Keeps the RGB bits and puts alpha in the top byte.
        return (color & 0x00ffffff) | (alpha << 24);
    }

}
