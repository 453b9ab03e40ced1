/*
 * Handler that, on message 1, checks whether Google Play services is usable. It posts the
 * library's error notification only for the missing, update-required, disabled or invalid states.
 * Any other message is logged as a warning and ignored.
 */
package play.services.base;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.internal.base.zau;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public final class AvailabilityHandler extends zau {
    public final GoogleApiAvailability availability;
    public final Context context;

    public AvailabilityHandler(GoogleApiAvailability availabilityApi, Context context) {
        // Runs on the calling thread's looper, and falls back to the main looper when that thread
        // has none.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.availability = availabilityApi;
        // Keeps the application context rather than the context that was passed in.
        this.context = context.getApplicationContext();
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        if (message.what != 1) {
            Log.w("GoogleApiAvailability", "Don't know how to handle this message: " + message.what);
            return;
        }
        Context context = this.context;
        int status = this.availability.isGooglePlayServicesAvailable(context, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        // Statuses outside these four, success among them, return without any notification.
        if (status != ConnectionResult.SERVICE_MISSING && status != ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED && status != ConnectionResult.SERVICE_DISABLED && status != ConnectionResult.SERVICE_INVALID) {
            return;
        }
        Intent errorResolutionIntent = this.availability.getErrorResolutionIntent(context, status, "n");
        // The resolution intent may be null, and then no PendingIntent is built.
        PendingIntent activity = errorResolutionIntent == null ? null : PendingIntent.getActivity(context, 0, errorResolutionIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // The notification call that takes this PendingIntent (zae) is package-private; the public one builds the same.
        this.availability.showErrorNotification(context, status);
    }
}
