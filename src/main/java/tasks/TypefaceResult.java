package tasks;

import android.graphics.Typeface;

/** The outcome of a font request: code 0 with the typeface, or the failure code (androidx.core's package-private FontRequestWorker.TypefaceResult). */
public final class TypefaceResult {
    /**
     * 0 means success, and only then is value the font; for other codes, value need not be set.
     */
    public int code;
    public Typeface value;
}
