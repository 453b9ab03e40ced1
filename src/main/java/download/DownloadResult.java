package download;

/** A finished download: where the file now is. */
public final class DownloadResult {
    public final String filePath;

    public DownloadResult(String filePath) {
        // The target path that FileDownloader reports for the completed task.
        this.filePath = filePath;
    }
}
