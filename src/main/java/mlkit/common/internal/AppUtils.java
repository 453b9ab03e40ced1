package mlkit.common.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import logging.Saver;

public abstract class AppUtils {
    public static final Saver logger = new Saver("CommonUtils", 18);

    /**
     * Returns the app's versionCode as a string, or an empty string when the package lookup fails.
     */
    public static String getVersionCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            String concat = "Exception thrown when trying to get app version ".concat(e.toString());
            Saver saver = logger;
            // Logs at error level only when the tag's level is loggable, and prepends the prefix
            // when one is set.
            if (Log.isLoggable((String) saver.tag, 6)) {
                String str = (String) saver.prefix;
                Log.e("CommonUtils", str != null ? str.concat(concat) : concat);
            }
            return "";
        }
    }
}
