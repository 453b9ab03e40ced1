package app.message;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.click.ClickDispatcher;

import com.lanratra.xinshengjingoa.net.bean.result.data.MessageFileInfo;

import download.DownloadDialog;

import java.io.File;

/**
 * Progress dialog of one attachment download, with a cancel button (ClickDispatcher kind 3); the
 * download and the dialog's steps are DownloadDialog's.
 */
public final class FileDownloadFragment extends DownloadDialog {

    /** The attachment being downloaded and where it goes. */
    public static final class FileTask {
        public final MessageFileInfo info;
        public final File file;

        public FileTask(MessageFileInfo info, File file) {
            this.info = info;
            this.file = file;
        }
    }

    public FileTask fileTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no task set, the dialog is built without a file name.
        return createView(inflater, container, fileTask != null ? fileTask.info.fileName : null, new ClickDispatcher(3, this));
    }

    public boolean isDownloading() {
        return downloading;
    }

    /**
     * Needs fileTask set first. The context it is given is stored as is; DownloadRegistry passes
     * the application context.
     */
    public void startDownload(Context context) {
        appContext = context;
        download(fileTask.info.downloadUrl, fileTask.file.getAbsolutePath());
    }

    @Override
    public void released() {
        // The two-argument remove drops the entry only while it still maps to this fragment, so a
        // newer download under the same id stays registered.
        DownloadRegistry.downloads.remove(fileTask.info.fileId, this);
    }
}
