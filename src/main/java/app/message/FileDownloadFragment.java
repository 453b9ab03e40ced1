package app.message;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.ui.click.ClickDispatcher;

import com.lanratra.xinshengjingoa.R;
import com.lanratra.xinshengjingoa.net.bean.result.data.MessageFileInfo;

import download.DownloadListener;
import download.DownloadResult;

import java.io.File;

/**
 * Progress dialog of one attachment download, with a cancel button (ClickDispatcher kind 3). The
 * download runs with FileDownloader through download.Downloader; when it ends the dialog closes
 * and a toast tells the result.
 */
public final class FileDownloadFragment extends DialogFragment {

    /** The attachment being downloaded and where it goes. */
    public static final class FileTask {
        public final MessageFileInfo info;
        public final File file;
        public int downloadId;

        public FileTask(MessageFileInfo info, File file) {
            this.info = info;
            this.file = file;
        }
    }

    public FileTask fileTask;
    public boolean downloading = false;
    public Context appContext;
    public ProgressBar progressBar;
    public TextView progressText;

    public FileDownloadFragment() {
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_file_download, container, false);
        TextView nameText = view.findViewById(R.id.tv_download_name);
        progressBar = view.findViewById(R.id.pb_download);
        progressText = view.findViewById(R.id.tv_download_progress);
        view.findViewById(R.id.btn_download_cancel).setOnClickListener(new ClickDispatcher(3, this));
        if (fileTask != null) {
            nameText.setText(fileTask.info.fileName);
        }
        return view;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void startDownload(Context context) {
        appContext = context;
        downloading = true;
        fileTask.downloadId = DownloadListener.downloader.start(fileTask.info.downloadUrl, fileTask.file.getAbsolutePath(),
                new DownloadListener() {
                    @Override
                    public void onSuccess(DownloadResult result) {
                        finish("文件已保存到：" + result.filePath);
                    }

                    @Override
                    public void onFailure() {
                        finish("文件下载失败");
                    }

                    @Override
                    public void onStatusChanged(int soFarBytes, int totalBytes) {
                        showProgress(soFarBytes, totalBytes);
                    }

                    @Override
                    public void onProgress(int soFarBytes, int totalBytes) {
                        showProgress(soFarBytes, totalBytes);
                    }
                });
    }

    /**
     * Stops the download if it still runs and closes the dialog; calling it again does nothing
     * more. fromOnDismiss means the dialog is already closing.
     */
    public void cancel(boolean allowStateLoss, boolean fromOnDismiss) {
        if (downloading) {
            downloading = false;
            DownloadListener.downloader.cancel(fileTask.downloadId);
        }
        DownloadRegistry.downloads.remove(fileTask.info.fileId, this);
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
        DownloadRegistry.downloads.remove(fileTask.info.fileId, this);
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
        if (message != null && appContext != null) {
            Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
        }
    }
}
