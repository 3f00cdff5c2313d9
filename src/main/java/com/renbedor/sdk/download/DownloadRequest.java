/*
 * Describes one app download: the advertised item, an optional target file and a request id. The
 * URL and name are read from the item.
 */
package com.renbedor.sdk.download;

import com.renbedor.sdk.open.AdvertiseItem;

/**
 * 一个应用的下载请求
 */
public class DownloadRequest {

    private AdvertiseItem advertiseItem;

    private String targetFile;

    /**
     * Stays 0 until setRequestId is called.
     */
    private int requestId;

    /**
     * The target file stays null until setTargetFile is called.
     */
    public DownloadRequest(AdvertiseItem advertiseItem) {
        this.advertiseItem = advertiseItem;
    }

    public DownloadRequest(AdvertiseItem advertiseItem, String targetFile) {
        this.advertiseItem = advertiseItem;
        this.targetFile = targetFile;
    }

    /**
     * Delegates to the item, so a null item throws here.
     */
    public String getUrl() {
        return advertiseItem.getDownloadUrl();
    }

    public String getName() {
        return advertiseItem.getAppName();
    }

    public AdvertiseItem getAdvertiseItem() {
        return advertiseItem;
    }

    public String getTargetFile() {
        return targetFile;
    }

    public void setTargetFile(String targetFile) {
        this.targetFile = targetFile;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }
}
