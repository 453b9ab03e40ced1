package app.message;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.lanratra.xinshengjingoa.net.bean.result.data.MessageFileInfo;

import java.io.File;
import java.util.HashMap;

/**
 * The attachment downloads in progress, keyed by file id, each shown in its FileDownloadFragment.
 */
public final class DownloadRegistry {

    public static final HashMap<String, FileDownloadFragment> downloads = new HashMap<>();

    /** Shows the progress dialog and starts downloading the attachment into file. */
    public static void start(Context context, MessageFileInfo fileInfo, FragmentManager manager, File file) {
        FileDownloadFragment fragment = new FileDownloadFragment();
        fragment.fileTask = new FileDownloadFragment.FileTask(fileInfo, file);
        // A second download under the same file id replaces the earlier entry. The earlier
        // fragment's removal then leaves the new entry in place.
        downloads.put(fileInfo.fileId, fragment);
        fragment.show(manager, "file_download");
        // The fragment keeps the application context, which outlives the screen that started the
        // download.
        fragment.startDownload(context.getApplicationContext());
    }
}
