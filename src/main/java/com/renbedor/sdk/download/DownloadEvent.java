/*
 * Value a download listener receives: the request id, a DownloadState and a progress percentage,
 * which DownloadTask fills only for DOWNLOADING events.
 */
package com.renbedor.sdk.download;

public class DownloadEvent {

    private DownloadState state;
    private int requestId;
    private int progress;

    /**
     * Leaves state null and both numbers at 0.
     */
    public DownloadEvent() {
    }

    public DownloadEvent(int reference, DownloadState state) {
        this.requestId = reference;
        this.state = state;
        this.progress = 0;
    }

    public DownloadEvent(int reference, DownloadState state, int progress) {
        this.requestId = reference;
        this.state = state;
        this.progress = progress;
    }

    public int getRequestId() {
        return requestId;
    }

    public DownloadState getState() {
        return state;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public String toString() {
        // The request id is printed under the label reference.
        return "DownloadEvent{" +
                "reference=" + requestId +
                ", state=" + state +
                ", progress=" + progress +
                '}';
    }
}
