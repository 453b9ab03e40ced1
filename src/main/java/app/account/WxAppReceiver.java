/*
 * A broadcast receiver whose effect depends on action. With 0, it treats target as a
 * BusinessCardFragment and calls registerApp on its wxApi; with any other value, it treats target
 * as a ReloadHandler and calls reload.
 */
package app.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import reload.ReloadHandler;

public final class WxAppReceiver extends BroadcastReceiver {
    public final int action;
    /**
     * Its type must match action, or onReceive throws ClassCastException.
     */
    public final Object target;

    public WxAppReceiver(final int action, final Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        switch (this.action) {
            case 0: {
                ((BusinessCardFragment) this.target).wxApi.registerApp("YOUR_WX_APP_ID");
                return;
            }
            default:
                ((ReloadHandler) this.target).reload();
                return;
        }
    }
}
