/*
 * Shows a download's progress in a ProgressDialog and reacts when it ends. On success it dismisses
 * the dialog and passes the file path to every TaskCallback in ListenerRegistry. On failure it
 * dismisses the dialog and shows an alert. The alert's positive button restarts the download for
 * the same activity and holder. Its negative button cancels the alert and notifies the listeners
 * that the holder closed.
 */
package app.callback;

import android.app.ProgressDialog;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;


import download.DownloadListener;
import download.DownloadResult;

import java.util.ArrayList;
import java.util.Locale;

public final class DownloadProgressCallback extends DownloadListener {
    public final ProgressDialog progressDialog;
    public final TaskHolder holder;
    public final Activity task;

    public DownloadProgressCallback(ProgressDialog progressDialog, TaskHolder holder, Activity task) {
        this.progressDialog = progressDialog;
        this.holder = holder;
        this.task = task;
    }

    @Override
    public final void onSuccess(DownloadResult result) {
        this.progressDialog.dismiss();
        for (TaskCallback callback : (ArrayList<TaskCallback>) ListenerRegistry.listeners) {
            callback.onFileReady(result.filePath);
        }
    }

    @Override
    public final void onFailure() {
        this.progressDialog.dismiss();
        Log.i("asd", "下载失败");
        final Activity appActivity = this.task;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(appActivity);
        // Because the alert is not cancelable, back or outside taps do not dismiss it, and the
        // user must choose retry or cancel.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setMessage("下载安装包失败。");
        final TaskHolder taskHolder = this.holder;
        alertDialogBuilder.setPositiveButton("重新下载", new DispatchClickListener(appActivity, taskHolder, 1));
        // ClickDispatchListener kind 0 cancels this alert and calls onClosed with the holder on
        // every registered TaskCallback.
        alertDialogBuilder.setNegativeButton("取消", new ClickDispatchListener(0, taskHolder));
        alertDialogBuilder.show();
    }

    /**
     * Status changes are deliberately ignored; only progress, success and failure affect the UI.
     */
    @Override
    public final void onStatusChanged(int first, int second) {
    }

    @Override
    public final void onProgress(int progress, int total) {
        // Progress is cast to float before dividing, so 512 of 2048 gives 25.0 and shows as
        // 正在下载(25.0%). A total of 0 yields Infinity or NaN instead of throwing.
        String format = String.format(Locale.getDefault(), "正在下载(%.1f%%)", Float.valueOf((float) progress / total * 100.0f));
        this.progressDialog.setMessage(format);
    }
}
