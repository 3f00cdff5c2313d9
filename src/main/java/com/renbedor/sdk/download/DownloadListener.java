/*
 * Receives DownloadEvent notices about the progress of a download.
 */
package com.renbedor.sdk.download;

public interface DownloadListener {

    void onDownloadEvent(DownloadEvent event);
}
