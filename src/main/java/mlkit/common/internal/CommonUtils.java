/*
 * Reads this app's own version code as a string. It returns an empty string and logs an error when
 * the package manager cannot find the package.
 */
package mlkit.common.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.common.internal.GmsLogger;

public abstract class CommonUtils {
    public static final GmsLogger logger = new GmsLogger("CommonUtils");

    public static String getVersionCode(Context context) {
        try {
            // The integer versionCode is turned into text, so 42 becomes "42".
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            String concat = "Exception thrown when trying to get app version ".concat(e.toString());
            if (logger.canLog(Log.ERROR)) {
                String str = null; // this logger was built without a message prefix
                Log.e("CommonUtils", str != null ? str.concat(concat) : concat);
            }
            // An empty string, not null, signals failure, so callers can concatenate the result
            // without a null check.
            return "";
        }
    }
}
