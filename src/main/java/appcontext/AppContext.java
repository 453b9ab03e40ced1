package appcontext;

import android.content.Context;

/** The application context, set when the application starts. */
public final class AppContext {
    /**
     * Null until the application sets it. Any read before that gets null.
     */
    public static Context context;
}
