/*
 * Holds the splash screen until a bit mask is complete. addReadyFlag ORs bits into readyFlags, and
 * once the mask equals 7 it posts a LaunchCallback one second later on the main-thread handler.
 * Bit 4 comes from the notification permission step, set in onCreate or
 * onRequestPermissionsResult. Bit 1 comes from onOpened with a null holder or from onClosed with a
 * false status. When a file is ready, onFileReady either installs it and finishes, or first sends
 * the user to the unknown-sources settings. onCreate also requests the gesture password status on
 * an I/O thread.
 */
package com.lanratra.xinshengjingoa.ui;

import app.callbacks.CallbackDispatcher;

import callbacks.LaunchCallback;

import androidx.core.app.ActivityCompat;

import app.callback.CancelDispatchListener;
import app.callback.ResultCallback;
import app.callback.TaskCallback;
import app.callback.TaskHolder;
import app.callback.ListenerRegistry;

import app.ui.base.BaseActivity;

import app.net.ApiClient;

import app.net.ApiHeaders;

import app.api.OaApi;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.schedulers.Schedulers;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import java.util.HashMap;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import androidx.annotation.NonNull;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends BaseActivity implements TaskCallback {

    /**
     * Created with the activity on the main thread, so the delayed LaunchCallback runs there.
     * onDestroy drops it if it is still pending.
     */
    public final Handler handler = new Handler();

    /**
     * Path of a ready file, stored only when install permission has to be granted first.
     */
    public String apkPath;

    // update checked = 1, notification permission handled = 4; all set = 7
    public static final int INITIAL_FLAG = 0;
    /**
     * Bit mask built only through addReadyFlag.
     */
    public int readyFlags = INITIAL_FLAG;

    /**
     * Registered in onCreate. The settings screen's result is delivered to the CallbackDispatcher
     * given there.
     */
    public ActivityResultLauncher<Intent> permissionLauncher;

    // ======================================================================
    // Override Functions: Activity
    // ======================================================================

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusBarVisible = false;
        fullScreen = true;

        // Listener
        ListenerRegistry.listeners.add(this);

        // Content
        setContentView(2131427361);

        // Permission Launcher
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new CallbackDispatcher(11, this)
        );

        {
            // check gesture password status from server.
            HashMap headers = ApiHeaders.headers;
            // The request runs on an I/O thread and is observed on the main thread, so
            // ResultCallback runs on the UI thread.
            ApiClient.getInstance().create(OaApi.class)
                .getGesturePasswordStatus(headers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback(1, this));
        }

        // Update
        ListenerRegistry.registerUpdate(this);

        // Request permissions - notifications
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            // Permission is already granted, so bit 4 is set at once with no prompt.
            addReadyFlag(4);
        } else {
            // POST_NOTIFICATIONS is a runtime permission only from API 33. Older versions set bit
            // 4 directly. Request code 100 is the one matched in onRequestPermissionsResult.
            if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU)
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 100);
            else addReadyFlag(4);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A launch still waiting to run would open the next screen after the splash is gone.
        handler.removeCallbacksAndMessages(null);

        // Listener
        ListenerRegistry.listeners.remove(this);
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Granted or denied, bit 4 is set either way, so the answer never blocks the mask.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                addReadyFlag(4);
            else
                addReadyFlag(4);
        }
    }

    // ======================================================================
    // Override Functions: UpdateView.Callback
    // ======================================================================

    @Override
    public final void onOpened(TaskHolder holder) {
        // A null holder sets bit 1 at once. Otherwise a dialog is shown and its cancel goes to
        // CancelDispatchListener.
        if (holder == null) addReadyFlag(1);
        else {
            ListenerRegistry.createDialog(this, holder)
                    .setOnCancelListener(new CancelDispatchListener(2, this));
        }
    }

    @Override
    public final void onFileReady(String path) {
        boolean permissionNeeded = false;

        // From API 26, canRequestPackageInstalls reports whether the user allowed this app to
        // install packages. Older versions skip the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) permissionNeeded = true;
        }

        final boolean noPermission = permissionNeeded;

        if (noPermission) {
            apkPath = path;
            // The "package:" URI opens the unknown-sources setting for this app only.
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                    .setData(Uri.parse("package:" + getPackageName()));
            permissionLauncher.launch(intent);
        } else {
            // Permission is already in place, so the file is installed and the splash finishes.
            ListenerRegistry.installApk(this, path);
            finish();
        }
    }

    @Override
    public final void onClosed(TaskHolder holder) {
        // A true status finishes the splash. Otherwise bit 1 is set and the splash goes on.
        if (holder.status) finish();
        else addReadyFlag(1);
    }

    // ======================================================================
    // Utility Functions
    // ======================================================================

    public final synchronized void addReadyFlag(int flag) {
        // add flag
        readyFlags |= flag;

        // all flags set: continue after a short delay
        if (readyFlags == 7) handler.postDelayed(new LaunchCallback(15, this), 1000);
    }

}
