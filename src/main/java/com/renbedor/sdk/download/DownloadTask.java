/*
 * Downloads one URL into a file with HTTP Range requests, keeping the bytes already on disk and
 * appending the rest, and retries on I/O errors. doInBackground passes the request array to
 * download. download sends a START event itself, hands Integer[] percentages to publishProgress,
 * and returns ERROR, STOP or COMPLETE. The onProgressUpdate and onPostExecute overrides turn those
 * results into listener events that carry the stored requestId. pause, resume and stop only flip
 * volatile flags that the read loop polls.
 */
package com.renbedor.sdk.download;

import com.renbedor.sdk.device.SdkLogger;
import com.renbedor.sdk.device.ThreadTask;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends ThreadTask {

    private DownloadListener listener;
    private volatile boolean paused, cancelled;
    /**
     * Set by download and read by the event methods; download's early ERROR returns leave it
     * unset, so on a fresh task those events carry 0.
     */
    private int requestId;

    public DownloadTask(DownloadListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("DownloadEventListener can not be null!");
        }

        this.listener = listener;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void stop() {
        cancelled = true;
    }

    @Override
    protected Object doInBackground(Object... requests) {
        return download((DownloadRequest[]) requests);
    }

    @Override
    protected void onPostExecute(Object o) {
        onStateChanged((DownloadState) o);
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        onProgress((Integer[]) values);
    }

    protected DownloadState download(DownloadRequest... requests) {
        // Exactly one non-null request is accepted; anything else yields ERROR without a START
        // event.
        if (requests.length != 1) {
            return DownloadState.ERROR;
        }

        DownloadRequest request = requests[0];
        if (request == null) {
            return DownloadState.ERROR;
        }

        requestId = request.getRequestId();
        DownloadState state;

        // start
        state = DownloadState.START;
        listener.onDownloadEvent(new DownloadEvent(requestId, state));

        int retries = 0;

        // Ends once an attempt completes or after 10 failed attempts in a row, since retries
        // resets whenever a chunk is written; the catch sets ERROR, so running out of retries
        // returns ERROR.
        while (retries < 10 && state != DownloadState.COMPLETE) {
            HttpURLConnection conn = null;
            InputStream is = null;
            RandomAccessFile raf = null;
            try {
                URL url = new URL(request.getUrl());
                raf = new RandomAccessFile(request.getTargetFile(), "rw");

                // The remote length is fetched on every attempt; when the file already holds that
                // many bytes, no request is made and the attempt counts as complete.
                int contentLength = getContentLength(url);
                int offset = (int) raf.length();
                if (offset != contentLength) {
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setAllowUserInteraction(true);
                    conn.setRequestMethod("GET");
                    conn.setReadTimeout(5000);
                    conn.setRequestProperty("User-Agent", "CWSDK");
                    // Resumes after what is stored: with 40000 bytes on disk the header is
                    // bytes=40000-, and seek moves writing to the file's end.
                    conn.setRequestProperty("Range", "bytes=" + offset + "-");

                    is = conn.getInputStream();
                    raf.seek(offset);

                    int position = offset;
                    int lastProgress = 0;
                    byte[] buffer = new byte[1024 * 100];
                    int readLen = is.read(buffer);
                    while (readLen != -1 && !cancelled) {
                        // While paused, the loop sleeps a second at a time without reading and
                        // keeps the current buffer for after resume; stop still ends it, because
                        // cancelled is checked on every pass.
                        if (paused) {
                            Thread.sleep(1000);
                            continue;
                        }

                        retries = 0;
                        raf.write(buffer, 0, readLen);
                        position += readLen;

                        // Float math avoids int overflow of position * 100: 500000 of 2000000
                        // bytes gives 25. An event is published only when the whole percent
                        // changes.
                        int progress = (int) (position * 100f / contentLength);
                        if (progress != lastProgress) {
                            publishProgress(new Integer[]{progress});
                            lastProgress = progress;
                        }

                        if (position == contentLength) {
                            break;
                        }

                        readLen = is.read(buffer);
                    }
                    is.close();
                    conn.disconnect();
                    // A stream that ends early becomes an IOException so it takes the retry path;
                    // with an unknown length of -1 this check never fires.
                    if (!cancelled && position < contentLength) {
                        throw new IOException("stream ended at " + position + " of " + contentLength);
                    }
                }
                raf.close();
                if (cancelled) {
                    return DownloadState.STOP;
                }
                state = DownloadState.COMPLETE;
            } catch (Exception e) {
                SdkLogger.infoMsg(e.toString());
                state = DownloadState.ERROR;
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (raf != null) {
                        raf.close();
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                } catch (Exception e2) {
                }
                // 重连
                if (e instanceof IOException && !(e instanceof FileNotFoundException)) {
                    // Reached for I/O errors other than FileNotFoundException; waits 5 seconds and
                    // counts a retry. Any other exception, including an interrupted pause sleep,
                    // returns ERROR at once.
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e1) {
                        // Restores the interrupt flag that sleep cleared.
                        Thread.currentThread().interrupt();
                    }
                    retries += 1;
                } else {
                    return state;
                }
            }
        }
        return state;
    }

    private int getContentLength(URL url) {
        // Opens a separate connection only to read the length header; -1 comes back when the
        // length is unknown or anything throws.
        int contentLength = -1;
        try {
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            contentLength = conn.getContentLength();
            conn.disconnect();
        } catch (Exception e) {
        }
        return contentLength;
    }

    protected void onProgress(Integer... progress) {
        listener.onDownloadEvent(new DownloadEvent(requestId, DownloadState.DOWNLOADING, progress[0]));
    }

    protected void onStateChanged(DownloadState state) {
        if (state == DownloadState.ERROR) {
            listener.onDownloadEvent(new DownloadEvent(requestId, DownloadState.ERROR));
        } else if (state == DownloadState.STOP) {
            listener.onDownloadEvent(new DownloadEvent(requestId, DownloadState.STOP));
        } else {
            listener.onDownloadEvent(new DownloadEvent(requestId, DownloadState.COMPLETE));
        }
    }
}
