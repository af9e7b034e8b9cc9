// Stand-in for an outside file downloader's listener (com.filedownloader.library.core.task, not
// served here): what a DownloadTask reports, from the thread it is on.
package com.filedownloader.library.core.task;

public interface DownloadListener {
    /** The target file was there already; nothing is downloaded. */
    void onAlreadyDownload();

    void onPrepare(DownloadTask downloadTask);

    void onStart(DownloadTask downloadTask);

    /** More bytes arrived; DownloadTask.getProgress() says how far it is. */
    void onDownloading(DownloadTask downloadTask);

    void onPause(DownloadTask downloadTask);

    void onCancel(DownloadTask downloadTask);

    void onCompleted(DownloadTask downloadTask);

    /** errorCode: the HTTP status, or ERROR_IO when the connection or the file failed. */
    void onError(DownloadTask downloadTask, int errorCode);
}
