package download;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

/**
 * Base of the app's download listeners: FileDownloader's callbacks under the app's names. pending
 * reports the bytes known before the transfer, progress the bytes so far of the total.
 */
public abstract class DownloadListener extends FileDownloadListener {
    /**
     * One downloader shared by every download of the app.
     */
    public static final Downloader downloader = new Downloader();

    public abstract void onSuccess(DownloadResult result);

    public abstract void onFailure();

    public abstract void onStatusChanged(int soFarBytes, int totalBytes);

    public abstract void onProgress(int soFarBytes, int totalBytes);

    /**
     * pending comes before any bytes move. It is reported through onStatusChanged so the dialog
     * can show the starting percent.
     */
    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        onStatusChanged(soFarBytes, totalBytes);
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        onProgress(soFarBytes, totalBytes);
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        onSuccess(new DownloadResult(task.getTargetFilePath()));
    }

    /**
     * Pauses report nothing. Downloader.cancel pauses, so a cancelled download calls neither
     * onSuccess nor onFailure.
     */
    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        onFailure();
    }

    /**
     * Warnings are ignored and end no download.
     */
    @Override
    protected void warn(BaseDownloadTask task) {
    }
}
