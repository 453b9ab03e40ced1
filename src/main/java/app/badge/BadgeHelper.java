package app.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Puts the unread count on the launcher icon through the badge broadcast that common launchers
 * listen for; launchers without badge support ignore it.
 */
public final class BadgeHelper {

    /**
     * A null count is sent as 0.
     */
    public static void logUnread(Context context, Integer count) {
        int unread = count == null ? 0 : count;
        Log.d("BadgeHelper", "未读消息数: " + unread);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launch == null ? null : launch.getComponent();
        // Without a launcher activity there is no icon to badge, so nothing is broadcast.
        if (launcher == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        // The package and class extras name the launcher activity whose icon shows the count.
        intent.putExtra("badge_count", unread);
        intent.putExtra("badge_count_package_name", launcher.getPackageName());
        intent.putExtra("badge_count_class_name", launcher.getClassName());
        context.sendBroadcast(intent);
    }
}
