package app.callback;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import app.api.OaApi;
import app.net.ApiClient;

import com.lanratra.xinshengjingoa.net.bean.request.CheckUpdateRequest;

import download.DownloadListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The app's update manager (called UpdateManager by the splash): the screens that wait for the
 * update check register in listeners; the check's answer (ResultCallback kind 0), the update
 * dialog's choices and the APK download are reported to each of them as TaskCallback calls.
 */
public final class ListenerRegistry {
    /**
     * A static list, so registrations last for the process. Nothing here synchronises access to
     * it.
     */
    public static final ArrayList<TaskCallback> listeners = new ArrayList<>();
    /** The same list as listeners. */
    public static final ArrayList<TaskCallback> callbacks = listeners;
    /** The running APK download's id, for DownloadListener.downloader.cancel. */
    public static Object message;

    /** Asks the server for the newest release; ResultCallback kind 0 tells the listeners. */
    public static void checkForUpdate(Activity activity) {
        CheckUpdateRequest request = new CheckUpdateRequest();
        request.deviceInfo = "android";
        // If the package lookup fails, the request still goes out with only deviceInfo set.
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            request.versionCode = String.valueOf(info.versionCode);
            request.versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // The request runs on the io scheduler and its answer arrives on the main thread, where
        // ResultCallback can show a dialog.
        ApiClient.getInstance().create(OaApi.class).getCheckUpdate(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback(0, activity));
    }

    public static void registerUpdate(Activity activity) {
        checkForUpdate(activity);
    }

    /**
     * Shows the update offered by holder (version, date, notes). "立即更新" downloads it; a forced
     * update (holder.status) can only be taken or the app left, any other can be put off, by the
     * button or by cancelling the dialog (the caller's cancel listener).
     */
    public static Dialog showUpdate(Activity activity, TaskHolder holder) {
        StringBuilder message = new StringBuilder();
        if (holder.date != null) {
            // A new formatter is made on each call; the date is formatted in the default locale as
            // yyyy-MM-dd.
            message.append("更新时间：").append(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(holder.date)).append('\n');
        }
        if (holder.content != null) message.append(holder.content);
        // A forced update cannot be dismissed with the back key, so only its two buttons close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + (holder.title == null ? "" : holder.title))
                .setMessage(message)
                .setCancelable(!holder.status)
                .setPositiveButton("立即更新", new DispatchClickListener(activity, holder, 0))
                .setNegativeButton(holder.status ? "退出" : "以后再说", new ClickDispatchListener(0, holder));
        return builder.show();
    }

    public static Dialog createDialog(Activity activity, TaskHolder holder) {
        return showUpdate(activity, holder);
    }

    /** Downloads holder's APK with a progress dialog; DownloadProgressCallback reports the end. */
    public static void startDownload(Activity activity, TaskHolder holder) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("正在下载");
        // Only a non-forced download can be cancelled; cancelling reaches CancelDispatchListener
        // kind 0.
        dialog.setCancelable(!holder.status);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new CancelDispatchListener(0, holder));
        dialog.show();
        // The file name is fixed inside the cache directory, so each download overwrites the
        // previous APK.
        File apk = new File(activity.getCacheDir(), "update.apk");
        // holder.target must be the APK's URL as a String, or the cast throws.
        message = DownloadListener.downloader.start((String) holder.target, apk.getAbsolutePath(),
                new DownloadProgressCallback(dialog, holder, activity));
    }

    /** Hands the APK at path to the system installer. */
    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a provider declared as <package>.library.fileprovider, or
            // getUriForFile throws.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".library.fileprovider", new File(path));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(new File(path));
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because context need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
