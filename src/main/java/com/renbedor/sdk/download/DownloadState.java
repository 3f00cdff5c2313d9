/*
 * Stages that a download can be in, from START through COMPLETE.
 */
package com.renbedor.sdk.download;

public enum DownloadState {
    START, DOWNLOADING, PAUSE, ERROR, STOP, COMPLETE
}
