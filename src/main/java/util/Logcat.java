package util;

import android.content.Context;
import android.util.Log;

/**
 * Writes one line to the system log for the app. The logout step is its only caller
 * (ResultCallback kind 4), passing level 0 before the account data is cleared.
 */
public final class Logcat {
    public static final String TAG = "Logcat";

    /** Level 0 logs at info, any other level at debug. */
    public static void print(Context context, int level) {
        String message = "logout: " + context.getPackageName();
        // Only 0 logs at info; every other value, negative ones included, logs at debug.
        if (level == 0) {
            Log.i(TAG, message);
        } else {
            Log.d(TAG, message);
        }
    }
}
