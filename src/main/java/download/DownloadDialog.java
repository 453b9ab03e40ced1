package download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.lanratra.xinshengjingoa.R;

/**
 * Progress dialog of one download with a cancel button, shared by the message attachments and the
 * H5 pages' files: the bar follows the download with the app's Downloader, and when it ends the
 * dialog closes and a toast tells the result.
 */
public abstract class DownloadDialog extends DialogFragment {
    /**
     * True only while a download this dialog started is running. cancel and finish clear it, so
     * the downloader is stopped at most once.
     */
    public boolean downloading = false;
    public int downloadId;
    /**
     * Kept so finish can still show its toast after the dialog is detached. When it is null, no
     * toast is shown.
     */
    public Context appContext;
    public ProgressBar progressBar;
    public TextView progressText;

    /**
     * Not cancelable by back or an outside touch: the dialog closes only through cancel or finish,
     * which also end the download.
     */
    public DownloadDialog() {
        setCancelable(false);
    }

    /** The dialog's view: the file's name, the progress and a cancel button that calls cancelListener. */
    public View createView(LayoutInflater inflater, ViewGroup container, String name, View.OnClickListener cancelListener) {
        View view = inflater.inflate(R.layout.dialog_file_download, container, false);
        ((TextView) view.findViewById(R.id.tv_download_name)).setText(name);
        progressBar = view.findViewById(R.id.pb_download);
        progressText = view.findViewById(R.id.tv_download_progress);
        view.findViewById(R.id.btn_download_cancel).setOnClickListener(cancelListener);
        return view;
    }

    /** Downloads url to path, the dialog following it. */
    public void download(String url, String path) {
        downloading = true;
        // The id returned here is what cancel later hands back to the downloader.
        downloadId = DownloadListener.downloader.start(url, path, new DownloadListener() {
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

    /** When the download has ended or been stopped. */
    public void released() {
    }

    /**
     * Stops the download if it still runs and closes the dialog; calling it again does nothing
     * more. fromOnDismiss means the dialog is already closing.
     */
    public void cancel(boolean allowStateLoss, boolean fromOnDismiss) {
        if (downloading) {
            downloading = false;
            DownloadListener.downloader.cancel(downloadId);
        }
        released();
        // If a dismiss already started the close, a second dismiss is skipped. A dialog that is
        // not added has nothing to dismiss.
        if (!fromOnDismiss && isAdded()) {
            if (allowStateLoss) {
                dismissAllowingStateLoss();
            } else {
                dismiss();
            }
        }
    }

    public void showProgress(int soFarBytes, int totalBytes) {
        // Before the view exists, or while the total is unknown (zero or less), the bar is left as
        // it is.
        if (progressBar == null || totalBytes <= 0) {
            return;
        }
        // Multiplied as a long so large files do not overflow: 30,000,000 of 100,000,000 bytes
        // gives 30, where an int product would wrap.
        int percent = (int) (soFarBytes * 100L / totalBytes);
        progressBar.setProgress(percent);
        progressText.setText(percent + "%");
    }

    public void finish(String message) {
        downloading = false;
        released();
        if (isAdded()) {
            // Allows state loss because the download can end after the host has saved its state.
            dismissAllowingStateLoss();
        }
        if (message != null && appContext != null) {
            Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
        }
    }
}
