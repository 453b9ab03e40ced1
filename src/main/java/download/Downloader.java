package download;

import com.liulishuo.filedownloader.FileDownloader;

import appcontext.AppContext;

/** Starts the app's downloads with FileDownloader and cancels them by the id start gave. */
public final class Downloader {
    /** Downloads url to path, reporting to listener; returns the download's id. */
    public int start(String url, String path, DownloadListener listener) {
        FileDownloader.setup(AppContext.context);
        return FileDownloader.getImpl().create(url).setPath(path).setListener(listener).start();
    }

    public void cancel(Object id) {
        FileDownloader.getImpl().pause((Integer) id);
    }
}
