/*
 * On the positive button of the file-exists dialog, the attachment's old file is removed and a new
 * download of it is started through DownloadRegistry, to the same path.
 */
package app.message;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;

import com.lanratra.xinshengjingoa.net.bean.result.data.MessageFileInfo;

import java.io.File;

/**
 * "覆盖" in the file-exists dialog: the old file is deleted and the attachment downloaded again.
 */
public final class OverwriteClickListener implements DialogInterface.OnClickListener {

    public final Context context;
    public final MessageFileInfo fileInfo;
    public final FragmentManager manager;
    public final File file;

    public OverwriteClickListener(Context context, MessageFileInfo fileInfo, FragmentManager manager, File file) {
        this.context = context;
        this.fileInfo = fileInfo;
        this.manager = manager;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The existence check keeps delete from running on a path with nothing at it.
        if (file.exists()) {
            file.delete();
        }
        // start registers a new FileDownloadFragment under fileInfo.fileId, replacing any entry
        // with that id, then shows it with manager and starts the download.
        DownloadRegistry.start(context, fileInfo, manager, file);
    }
}
