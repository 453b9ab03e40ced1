package resources;

import android.content.Context;

/**
 * Stand-in for AGConnect's string resource lookup (com.huawei.agconnect:agconnect-core, which the
 * registry does not serve): the string resource named prefix + key (without its leading "/") in
 * the given package, or null when there is none.
 */
public final class ResourceStrings {
    private ResourceStrings() {
    }

    public static String read(Context context, String packageName, String prefix, String key) {
        String name = prefix + (key.startsWith("/") ? key.substring(1) : key);
        int id = context.getResources().getIdentifier(name, "string", packageName);
        return id == 0 ? null : context.getResources().getString(id);
    }
}
