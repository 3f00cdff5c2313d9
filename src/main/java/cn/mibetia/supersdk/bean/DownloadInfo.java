/*
 * Holds the state of one download: its url, file name, total and downloaded byte counts, and a
 * status. Each field stays null or zero until its setter runs, and no setter checks its value
 * against another field.
 */
package cn.mibetia.supersdk.bean;

/**
 * 下载信息
 */
public class DownloadInfo {
	public enum DownloadStatus {
		start, stop, finish
	}

	private String url;
	private String name;
	private long totalSize;
	private long downloadedSize;
	private DownloadStatus status;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public long getDownloadedSize() {
		return downloadedSize;
	}

	public void setDownloadedSize(long downloadedSize) {
		this.downloadedSize = downloadedSize;
	}

	public DownloadStatus getStatus() {
		return status;
	}

	public void setStatus(DownloadStatus status) {
		this.status = status;
	}
}
