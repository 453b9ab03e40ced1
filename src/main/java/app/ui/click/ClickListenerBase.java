package app.ui.click;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a second tap arriving within half a second of the last one it
 * took, so a double tap does not submit or open twice.
 */
public abstract class ClickListenerBase implements View.OnClickListener {
    public static final long MIN_INTERVAL = 500;

    public long lastClickTime;

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        // A lastClickTime of 0 means nothing has been taken yet. elapsedRealtime is monotonic, so
        // changing the wall clock neither blocks nor frees taps.
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL) {
            return;
        }
        // Only taps that are taken restart the window. Ignored taps do not extend it.
        lastClickTime = now;
        onViewClick(view);
    }

    public abstract void onViewClick(View view);
}
