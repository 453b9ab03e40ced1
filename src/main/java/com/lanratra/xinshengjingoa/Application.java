/*
 * Sets up process-wide state when the app starts: it pins the font scale on every resource lookup,
 * records whether the screen counts as a tablet, fills the API and server base URLs and the shared
 * default request headers, and starts the push SDK only when a stored token exists. Other code
 * reads these static fields, so onCreate must finish before any request is built.
 */
package com.lanratra.xinshengjingoa;

import app.model.AccountStore;

import app.net.ApiClient;

import app.net.ApiHeaders;

import config.ServerConfig;

import device.AppDeviceInfo;
import appcontext.AppContext;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import com.igexin.sdk.PushManager;

import java.util.HashMap;

public class Application extends android.app.Application {
    @Override
    public final Resources getResources() {
        Resources res = super.getResources();
        if (res == null)
            return null;
        Configuration cfg = res.getConfiguration();
        if (cfg == null)
            return res;
        // Forcing fontScale to 1.0 on each call keeps text at its designed size whatever the
        // system font setting is, and updateConfiguration applies it to these same Resources.
        cfg.fontScale = 1.0f;
        res.updateConfiguration(cfg, res.getDisplayMetrics());
        return res;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        AppDeviceInfo deviceInfo = AppDeviceInfo.getInstance();
        Configuration config = getResources().getConfiguration();
        Log.i("DeviceInfo",
                String.format("screenWidthDp:%d screenHeightDp:%d smallestScreenWidthDp:%d screenLayoutSize:%d",
                        config.screenWidthDp, config.screenHeightDp, config.smallestScreenWidthDp,
                        config.screenLayout & 0xf));
        // Large and extra-large screens are treated as tablets
        int screenSize = config.screenLayout & 0xf;
        deviceInfo.isTablet = screenSize == 3 || screenSize == 4;
        ApiClient.baseUrl = getString(R.string.base_url);
        HashMap<String, String> headers = ApiHeaders.headers;
        // The Authorization key must be put here first, because HashMap.replace below only changes
        // keys that already exist; without this line the token would never be stored.
        headers.put("Authorization", "");
        headers.put("Client", "mobile");
        headers.put("X-Client-Type", "app");
        ServerConfig.baseUrl = getString(R.string.server_url);

        String token = AccountStore.getInstance(this).token;
        if (token != null) {
            headers.replace("Authorization", token);
        } else {
            headers.replace("Authorization", "");
        }

        AppContext.context = getApplicationContext();

        // Push is set up only for a logged-in account; without a token the SDK is never started.
        if (AccountStore.getInstance(this).token != null) {
            PushManager.getInstance().preInit(this);
            PushManager.getInstance().initialize(this);
        }
    }
}
