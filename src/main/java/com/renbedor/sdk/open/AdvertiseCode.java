package com.renbedor.sdk.open;

/**
 * CallbackListener 的结果码
 */
public class AdvertiseCode {

    /** 用户取消下载 */
    public static final int ADVERTISE_CANCLE = 1;
    /** 用户关闭广告 */
    public static final int ADVERTISE_CLOSE = 2;
    /** 应用已安装，已打开 */
    public static final int ADVERTISE_APP_EXIST = 3;
    /** 已创建下载请求 */
    public static final int ADVERTISE_CREATE_REQUEST = 4;
    /** 其他（无广告、界面失效） */
    public static final int ADVERTISE_OTHER = 5;
}
