/*
 * Holds one ad. The fields carrying a @JsonField key hold the ad and app details, and the five
 * report flags after the marker comment have no key and record which events for this item were
 * already reported. The class is Serializable so an item can travel as an Intent extra, and
 * TSService reads one back that way in its download action. Accessors only read and write fields,
 * and toString builds a one-line dump for logs.
 */
package com.renbedor.sdk.open;

import com.renbedor.sdk.parser.annotation.JsonField;

import java.io.Serializable;

/**
 * 广告信息类
 * 
 */
public class AdvertiseItem implements Serializable {

    /** 广告id */
    @JsonField("advertiseid")
    private int id;

    /** 广告title */
    @JsonField("advertitle")
    private String title;

    /** 广告图片地址 */
    @JsonField("adverimageurl")
    private String imageUrl;

    /** icon图片地址 */
    @JsonField("adiconpicurl")
    private String adIconPicUrl;

    /** 全屏图片地址 */
    @JsonField("adfullpicurl")
    private String adFullPicUrl;

    /** 滑动图片地址 */
    @JsonField("adslidepicurl")
    private String adSlidePicUrl;

    /** 微博图片地址 */
    @JsonField("adweibopicurl")
    private String adWeiboPicUrl;

    /** 下载url */
    @JsonField("adverdownloadurl")
    private String downloadUrl;

    /** 包名 */
    @JsonField("apppackagename")
    private String appPackageName;

    /** 应用logo图标地址 */
    @JsonField("applogourl")
    private String appLogoUrl;

    /** 应用名称 */
    @JsonField("appname")
    private String appName;

    /** 应用版本 */
    @JsonField("apppacketversion")
    private String appPacketVersion;

    /** 应用包大小 */
    @JsonField("apppacketsize")
    private int appPacketSize;

    /** 应用描述 */
    @JsonField("appdescribe")
    private String appDescribe;

    /** 广告排序权重 */
    @JsonField("sortweight")
    private int sortWeight;

    // ======以下字段不参与JSON解析=======

    /** 曝光是否已上报成功 */
    private boolean viewReported;

    /** 点击是否已上报成功 */
    private boolean clickReported;

    /** 下载是否已上报成功 */
    private boolean downloadReported;

    /** 安装是否已上报成功 */
    private boolean installReported;

    /** 激活是否已上报成功 */
    private boolean activateReported;

    /**
     * The id is a primitive int, so if nothing sets it, it reads 0 rather than null.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The four picture accessors keep the lowercase key spelling in their names, while the fields
     * they use are camel case.
     */
    public String getAdiconpicurl() {
		return adIconPicUrl;
	}

	public void setAdiconpicurl(String adiconpicurl) {
		this.adIconPicUrl = adiconpicurl;
	}

	public String getAdslidepicurl() {
		return adSlidePicUrl;
	}

	public void setAdslidepicurl(String adslidepicurl) {
		this.adSlidePicUrl = adslidepicurl;
	}
	
	public String getAdweibopicurl() {
		return adWeiboPicUrl;
	}

	public void setAdweibopicurl(String adweibopicurl) {
		this.adWeiboPicUrl = adweibopicurl;
	}

	public String getAdfullpicurl() {
		return adFullPicUrl;
	}

	public void setAdfullpicurl(String adfullpicurl) {
		this.adFullPicUrl = adfullpicurl;
	}

	public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public String getAppLogoUrl() {
        return appLogoUrl;
    }

    public void setAppLogoUrl(String appLogoUrl) {
        this.appLogoUrl = appLogoUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPacketVersion() {
        return appPacketVersion;
    }

    public void setAppPacketVersion(String appPacketVersion) {
        this.appPacketVersion = appPacketVersion;
    }

    /**
     * As with id, an unset size reads 0.
     */
    public int getAppPacketSize() {
        return appPacketSize;
    }

    public void setAppPacketSize(int appPacketSize) {
        this.appPacketSize = appPacketSize;
    }

    public String getAppDescribe() {
        return appDescribe;
    }

    public void setAppDescribe(String appDescribe) {
        this.appDescribe = appDescribe;
    }

    /**
     * The sort weight is an int with a default of 0, so items that never received a weight compare
     * as equal.
     */
    public int getSortWeight() {
        return sortWeight;
    }

    public void setSortWeight(int sortWeight) {
        this.sortWeight = sortWeight;
    }

    /**
     * The report flags are not transient, so Java serialization carries them along with the parsed
     * fields when an item is passed as an extra.
     */
    public boolean isViewReported() {
        return viewReported;
    }

    public void setViewReported(boolean viewReported) {
        this.viewReported = viewReported;
    }

    public boolean isClickReported() {
        return clickReported;
    }

    public void setClickReported(boolean clickReported) {
        this.clickReported = clickReported;
    }

    public boolean isDownloadReported() {
        return downloadReported;
    }

    public void setDownloadReported(boolean downloadReported) {
        this.downloadReported = downloadReported;
    }

    public boolean isInstallReported() {
        return installReported;
    }

    public void setInstallReported(boolean installReported) {
        this.installReported = installReported;
    }

    public boolean isActivateReported() {
        return activateReported;
    }

    public void setActivateReported(boolean activateReported) {
        this.activateReported = activateReported;
    }

    /**
     * The five report flags are left out, so two items that differ only in reporting state print
     * the same. A null string prints inside the quotes, for example title='null'.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AdvertiseItem{");
        sb.append("id=").append(id);
        sb.append(", title='").append(title).append('\'');
        sb.append(", imageUrl='").append(imageUrl).append('\'');
        sb.append(", adiconpicurl='").append(adIconPicUrl).append('\'');
        sb.append(", adfullpicurl='").append(adFullPicUrl).append('\'');
        sb.append(", adslidepicurl='").append(adSlidePicUrl).append('\'');
        sb.append(", adweibopicurl='").append(adWeiboPicUrl).append('\'');
        sb.append(", downloadUrl='").append(downloadUrl).append('\'');
        sb.append(", appPackageName='").append(appPackageName).append('\'');
        sb.append(", appLogoUrl='").append(appLogoUrl).append('\'');
        sb.append(", appName='").append(appName).append('\'');
        sb.append(", appPacketVersion='").append(appPacketVersion).append('\'');
        // The int fields are appended without quotes, unlike the strings, so an unset size prints
        // as appPacketSize=0.
        sb.append(", appPacketSize=").append(appPacketSize);
        sb.append(", appDescribe='").append(appDescribe).append('\'');
        sb.append(", sortWeight=").append(sortWeight);
        sb.append('}');
        return sb.toString();
    }
}
