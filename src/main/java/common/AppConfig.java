package common;

import android.app.Activity;

/** The main activity while it is alive, null otherwise. */
public final class AppConfig {
    public static Activity activity;

    /**
     * Replaces the held activity; passing null clears it, as the class comment expects.
     */
    public static void setActivity(Activity current) {
        activity = current;
    }
}
