package app.notice;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.callback.ClickDispatchListener;
import app.ui.click.ClickDispatcher;

import com.lanratra.xinshengjingoa.R;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * Downloads a file an H5 page asks for (H5DownLoadFile) into the app's download folder, showing its
 * progress with a cancel button (ClickDispatcher kind 11). When the file is already there the user
 * is asked first; "覆盖" reopens the dialog with url set (ClickDispatchListener, through the
 * bridge that verifyCallback belongs to), which downloads over it.
 */
public final class DownloadFileDialog extends DialogFragment {
    /** The address from the page; url instead when the user chose to overwrite. */
    public String fileUrl;
    public String url;
    public VerifyCallback verifyCallback;
    public boolean downloading = false;
    public int downloadId;
    public Context appContext;
    public ProgressBar progressBar;
    public TextView progressText;

    public DownloadFileDialog() {
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_download_file, container, false);
        progressBar = view.findViewById(R.id.download_progress);
        progressText = view.findViewById(R.id.download_percent);
        ((TextView) view.findViewById(R.id.download_name)).setText(fileName());
        view.findViewById(R.id.download_cancel).setOnClickListener(new ClickDispatcher(11, this));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appContext = requireContext().getApplicationContext();
        File dir = appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(dir != null ? dir : appContext.getFilesDir(), fileName());
        if (url == null && file.exists()) {
            new AlertDialog.Builder(requireContext())
                    .setMessage("文件已存在，是否覆盖？")
                    .setPositiveButton("覆盖", new ClickDispatchListener(2, verifyCallback))
                    .setNegativeButton("取消", null)
                    .show();
            dismissAllowingStateLoss();
            return;
        }
        FileDownloader.setup(appContext);
        downloading = true;
        downloadId = FileDownloader.getImpl().create(link())
                .setPath(file.getAbsolutePath())
                .setForceReDownload(true)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        showProgress(soFarBytes, totalBytes);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        showProgress(soFarBytes, totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        finish("文件已保存到：" + task.getTargetFilePath());
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        finish(null);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        finish("文件下载失败");
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                })
                .start();
    }

    public String link() {
        return url != null ? url : fileUrl;
    }

    /** The last path segment of the address, e.g. "a.pdf" for ".../files/a.pdf?x=1". */
    public String fileName() {
        String name = link() == null ? null : Uri.parse(link()).getLastPathSegment();
        return name == null || name.isEmpty() ? "download" : name;
    }

    /** Stops the download if it still runs and closes the dialog. */
    public void cancel(boolean allowStateLoss, boolean fromOnDismiss) {
        if (downloading) {
            downloading = false;
            FileDownloader.getImpl().pause(downloadId);
        }
        if (!fromOnDismiss && isAdded()) {
            if (allowStateLoss) {
                dismissAllowingStateLoss();
            } else {
                dismiss();
            }
        }
    }

    public void showProgress(int soFarBytes, int totalBytes) {
        if (progressBar == null || totalBytes <= 0) {
            return;
        }
        int percent = (int) (soFarBytes * 100L / totalBytes);
        progressBar.setProgress(percent);
        progressText.setText(percent + "%");
    }

    public void finish(String message) {
        downloading = false;
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
        if (message != null && appContext != null) {
            Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
        }
    }
}
