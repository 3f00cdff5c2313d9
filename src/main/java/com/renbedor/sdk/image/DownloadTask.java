/*
 * Downloads one URL with an HTTP GET as an AsyncTask and hands the raw bytes back through a
 * DataListener. execute(url) runs download in doInBackground, and onPostExecute passes the result
 * to deliver, which calls the listener with the uid given at construction. An empty URL, a non-200
 * status or a caught exception all end as a null result, so listeners must accept null data.
 */
package com.renbedor.sdk.image;

import android.os.AsyncTask;

import com.renbedor.sdk.device.SdkLogger;
import com.renbedor.sdk.device.StringUtils;
import com.renbedor.sdk.image.ImageCallbacks.DataListener;
import com.renbedor.sdk.net.GzipEntity;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class DownloadTask extends AsyncTask<String, Void, byte[]> {

    private DataListener listener = null;
    /**
     * Tag passed back unchanged with the data so a caller can tell which request a result belongs
     * to; preload passes null here.
     */
    private String uid = null;

    /**
     * 初始化
     */
    public DownloadTask(String uid, DataListener listener) {
        this.listener = listener;
        this.uid = uid;
    }

    /**
     * 子线程下载使用HTTP的GET方式获取图片
     *
     * @param params 下载地址，只能有一个
     * @return 返回的byte[]数据
     */
    protected byte[] download(String... params) {
        // Exactly one URL is accepted; any other count throws instead of returning null.
        if (params == null || params.length != 1) {
            throw new IllegalArgumentException("Wrong url parameter!");
        }
        byte[] result = null;
        HttpClient client = null;
        try {
            String url = params[0];
            // An empty URL returns null without touching the network, and the listener still
            // receives that null.
            if (StringUtils.isEmpty(params[0])) {
                return result;
            }

            // A new client is built per call and its connection manager is shut down in finally,
            // so no connection outlives the download. Timeouts are in milliseconds: 10 s to
            // connect and 30 s between reads.
            client = new DefaultHttpClient();
            HttpParams httpParams = client.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
            HttpConnectionParams.setSoTimeout(httpParams, 30000);
            // With redirects off, a 3xx reply fails the 200 check below and yields null.
            HttpClientParams.setRedirecting(httpParams, false);
            HttpGet get = new HttpGet(url);
            get.setHeader("Accept", "*/*");
            get.setHeader("Accept-Charset", "UTF-8,*;q=0.5");
            get.setHeader("Accept-Encoding", "gzip");
            get.setHeader("Accept-Language", "zh-CN");
            get.setHeader("User-Agent", "CWMOB_SDK");

            // 请求下载资源
            HttpResponse response = client.execute(get);
            if (response.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity = response.getEntity();
                // Because gzip is offered in Accept-Encoding, a Content-Encoding element named
                // gzip in any letter case makes the body be read through GzipEntity instead of the
                // raw entity.
                Header header = entity.getContentEncoding();
                if (header != null) {
                    HeaderElement[] elements = header.getElements();
                    for (HeaderElement element : elements) {
                        if (element.getName().equalsIgnoreCase("gzip")) {
                            entity = new GzipEntity(response.getEntity());
                            break;
                        }
                    }
                }
                result = EntityUtils.toByteArray(entity);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            SdkLogger.infoMsg(ex.toString());
        } finally {
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
        return result;
    }

    /**
     * 子线程执行下载任务
     *
     * @return 返回的byte[]数据
     */
    @Override protected byte[] doInBackground(String... params) {
        return download(params);
    }

    /**
     * 主线程发布下载任务完成消息
     *
     * @param result 下载结果
     */
    @Override protected void onPostExecute(byte[] result) {
        deliver(result);
    }

    /**
     * 将下载结果，发送给UI线程
     */
    protected void deliver(byte[] result) {
        // Called from onPostExecute; with no listener the result is dropped.
        if (listener != null) {
            listener.onData(uid, result);
        }
    }

}
