// Stand-in for an outside file downloader (com.filedownloader.library.core.task, not served here):
// downloads one address into one file through OkHttp, reporting to a DownloadListener. A file that
// is already there is not downloaded again; the bytes go to "<file>.part" first, so only a whole
// download takes the file's name.
package com.filedownloader.library.core.task;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask {
    public static final int ERROR_IO = -1;
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private final File file;
    private final DownloadListener listener;
    private volatile float progress;
    private volatile boolean canceled;
    private Call call;

    public DownloadTask(String url, File file, DownloadListener listener) {
        this.url = url;
        this.file = file;
        this.listener = listener;
    }

    /** Per cent of the file received, 0 to 100. */
    public float getProgress() {
        return progress;
    }

    public void start() {
        if (file.isFile() && file.length() > 0) {
            progress = 100f;
            listener.onAlreadyDownload();
            return;
        }
        listener.onPrepare(this);
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException | NullPointerException e) {
            listener.onError(this, ERROR_IO);
            return;
        }
        synchronized (this) {
            call = CLIENT.newCall(request);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (canceled) listener.onCancel(DownloadTask.this);
                else listener.onError(DownloadTask.this, ERROR_IO);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) {
                        listener.onError(DownloadTask.this, r.code());
                        return;
                    }
                    save(r.body());
                } catch (IOException e) {
                    if (canceled) listener.onCancel(DownloadTask.this);
                    else listener.onError(DownloadTask.this, ERROR_IO);
                }
            }
        });
    }

    private void save(ResponseBody body) throws IOException {
        listener.onStart(this);
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot make " + dir);
        File part = new File(file.getPath() + ".part");
        long total = body.contentLength();
        long received = 0;
        int shown = -1;
        byte[] buffer = new byte[16 * 1024];
        try (InputStream in = body.byteStream(); OutputStream out = Files.newOutputStream(part.toPath())) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (canceled) throw new IOException("canceled");
                out.write(buffer, 0, n);
                received += n;
                if (total > 0) {
                    progress = Math.min(100f, received * 100f / total);
                    if ((int) progress != shown) {
                        shown = (int) progress;
                        listener.onDownloading(this);
                    }
                }
            }
        } catch (IOException e) {
            part.delete();
            throw e;
        }
        Files.move(part.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        progress = 100f;
        if (canceled) listener.onCancel(this);
        else listener.onCompleted(this);
    }

    /** Stops the download; the listener hears onCancel. */
    public void cancel() {
        canceled = true;
        synchronized (this) {
            if (call != null) call.cancel();
        }
    }
}
