package download;

import com.liulishuo.filedownloader.FileDownloader;

import appcontext.AppContext;

/** Starts the app's downloads with FileDownloader and cancels them by the id start gave. */
public final class Downloader {
    /**
     * Downloads url to path, reporting to listener; returns the download's id. A file already at
     * path is downloaded anew (FileDownloader would otherwise report it as done).
     */
    public int start(String url, String path, DownloadListener listener) {
        // Sets FileDownloader up with AppContext.context before each start, so callers need no
        // separate setup step.
        FileDownloader.setup(AppContext.context);
        return FileDownloader.getImpl().create(url).setPath(path).setForceReDownload(true).setListener(listener).start();
    }

    public void cancel(Object id) {
        // id must be the Integer that start returned; any other type throws ClassCastException.
        FileDownloader.getImpl().pause((Integer) id);
    }
}
