package com.renbedor.sdk.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * 异步操作之后的结果回调接口
 */
public class ImageCallbacks {

    /**
     * 异步加载完成后的回调接口
     */
    public interface DataListener {
        /**
         * 异步下载获取到的byte[]数据
         *
         * @param data 下载获取到的byte[]数据
         */
        public void onData(String uid, byte[] data);
    }

    /**
     * 加载完成后的回调接口
     */
    public interface DrawableListener {

        /**
         * 加载获取到的Drawable
         *
         * @param drawable 下载获取到的Drawable
         */
        public void onDrawable(String uid, String url, Drawable drawable);
    }

    /**
     * 保存到文件，并完成后的回调接口
     */
    public interface FileListener {
        /**
         * 文件保存完成
         *
         * @param url 原始请求地址
         */
        public void onFile(String uid, String url);
    }

    /**
     * 加载完成后的回调接口
     */
    public interface OnLoadListener {

        /**
         * 加载完成
         *
         * @param bitmap 下载获取到的Bitmap
         */
        public void onLoad(String uid, String url, Bitmap bitmap);
    }

}
