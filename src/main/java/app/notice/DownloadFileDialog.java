package app.notice;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import app.callback.ClickDispatchListener;
import app.ui.click.ClickDispatcher;

import download.DownloadDialog;

import java.io.File;

/**
 * Downloads a file an H5 page asks for (H5DownLoadFile) into the app's download folder, showing its
 * progress with a cancel button (ClickDispatcher kind 11). When the file is already there the user
 * is asked first; "覆盖" reopens the dialog with url set (ClickDispatchListener, through the
 * bridge that verifyCallback belongs to), which downloads over it.
 */
public final class DownloadFileDialog extends DownloadDialog {
    /** The address from the page; url instead when the user chose to overwrite. */
    public String fileUrl;
    /**
     * Set only when overwriting; a non-null url skips the already-exists question and is used in
     * place of fileUrl.
     */
    public String url;
    public VerifyCallback verifyCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, fileName(), new ClickDispatcher(11, this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appContext = requireContext().getApplicationContext();
        // getExternalFilesDir returns null when shared storage is unavailable; the internal files
        // dir is used then.
        File dir = appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(dir != null ? dir : appContext.getFilesDir(), fileName());
        if (url == null && file.exists()) {
            new AlertDialog.Builder(requireContext())
                    .setMessage("文件已存在，是否覆盖？")
                    .setPositiveButton("覆盖", new ClickDispatchListener(2, verifyCallback))
                    .setNegativeButton("取消", null)
                    .show();
            // This dialog closes itself; only the question stays on screen, and nothing is
            // downloaded unless "覆盖" is chosen.
            dismissAllowingStateLoss();
            return;
        }
        download(link(), file.getAbsolutePath());
    }

    public String link() {
        return url != null ? url : fileUrl;
    }

    /** The last path segment of the address, e.g. "a.pdf" for ".../files/a.pdf?x=1". */
    public String fileName() {
        // No link, or one with no path segment, falls back to "download".
        String name = link() == null ? null : Uri.parse(link()).getLastPathSegment();
        return name == null || name.isEmpty() ? "download" : name;
    }
}
