/*
 * Posts a ServerRequest and maps the reply to the request's response class, reporting the outcome
 * to a ServerCallback. send creates a task and executes it with one request; doInBackground runs
 * postRequest, and onPostExecute passes the resulting object to the callback. postRequest builds
 * either a URL-encoded form entity or a hand-built query string that may be encrypted. It then
 * reads a 200 reply, unwraps gzip, decrypts when a key is set and hands the text to a JsonMapper
 * from MapperFactory. Failures return null, so the callback receives null rather than an
 * exception.
 */
package com.renbedor.sdk.net;

import android.text.TextUtils;
import android.util.Log;

import com.renbedor.sdk.device.CryptoUtils;
import com.renbedor.sdk.device.SdkLogger;
import com.renbedor.sdk.device.StringUtils;
import com.renbedor.sdk.device.ThreadTask;
import com.renbedor.sdk.parser.JsonMapper;
import com.renbedor.sdk.parser.MapperFactory;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class ServerRequestTask extends ThreadTask<ServerRequest, Void, Object> {

    /**
     * Never null, because the constructor rejects null; this lets onPostExecute call it without a
     * check.
     */
    private ServerCallback callback;

    private MapperFactory mapperFactory = MapperFactory.getInstance();

    /**
     * 初始化
     */
    public ServerRequestTask(final ServerCallback serverCallback) {
        if (serverCallback == null) {
            throw new IllegalArgumentException("ServerCallback can not be null");
        }
        this.callback = serverCallback;
    }

    /**
     * 发送请求
     *
     * @param serverRequests 发送请求的参数
     * @return 服务器请求的返回值
     */
    protected Object postRequest(ServerRequest... serverRequests) {
        Object object = null;
        // These guards return null instead of throwing: a call needs exactly one non-null request
        // with a non-empty URL and non-null params.
        if (serverRequests.length != 1) {
            return object;
        }
        ServerRequest serverRequest = serverRequests[0];
        if (serverRequest == null) {
            return object;
        }

        if (StringUtils.isEmpty(serverRequest.getUrl())) {
            return object;
        }
        if (serverRequest.getParams() == null) {
            return object;
        }

        HttpClient client = null;
        try {
            String url = serverRequest.getUrl();

            // A fresh client is built per call and shut down in finally. Both timeouts are 10 s in
            // milliseconds, and redirects are off, so a 3xx reply yields null.
            client = new DefaultHttpClient();
            HttpParams httpParams = client.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
            HttpConnectionParams.setSoTimeout(httpParams, 10000);
            HttpClientParams.setRedirecting(httpParams, false);

            HttpPost post = new HttpPost(url);
            post.setHeader("Accept", "*/*");
            post.setHeader("Accept-Charset", "UTF-8,*;q=0.5");
            post.setHeader("Accept-Encoding", "gzip");
            post.setHeader("Accept-Language", "zh-CN");
            post.setHeader("User-Agent", "CWMOB_SDK");
            if (serverRequest.getParams() != null) {
                // A null key sends the params as a standard UTF-8 form entity built from the map's
                // entries.
                if (serverRequest.getEncryptKey() == null) {
                    List<NameValuePair> httpParamsPair = new ArrayList<>();
                    Iterator<String> keys = serverRequest.getParams().keySet().iterator();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = serverRequest.getParams().get(key);
                        httpParamsPair.add(new BasicNameValuePair(key, value));
                    }
                    HttpEntity postEntity = new UrlEncodedFormEntity(httpParamsPair, HTTP.UTF_8);
                    post.setEntity(postEntity);
                } else {
                    // With a key, the body is built by hand so it can be encrypted as one string,
                    // with each non-empty value URL-encoded. For params {a: "x y", b: "1"} the
                    // builder holds "a=x+y&b=1&", and the trailing ampersand is then cut to give
                    // "a=x+y&b=1"; pair order follows the map's iteration.
                    StringBuilder builder = new StringBuilder(1024);
                    Iterator<String> keys = serverRequest.getParams().keySet().iterator();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        builder.append(key).append("=");
                        String value = serverRequest.getParams().get(key);
                        if (StringUtils.isEmpty(value)) {
                            value = "";
                        } else {
                            value = URLEncoder.encode(value, "UTF-8");
                        }
                        builder.append(value).append("&");
                    }
                    // The length check keeps an empty map from calling deleteCharAt(-1), which
                    // would throw; an empty map gives an empty body.
                    if (builder.length() > 0) {
                        builder.deleteCharAt(builder.length() - 1);
                    }
                    String content = builder.toString();
                    // An encryption failure aborts with null before anything is sent; otherwise
                    // the possibly encrypted string goes out as raw UTF-8 bytes.
                    if (!StringUtils.isEmpty(serverRequest.getEncryptKey())) {
                        try {
                            content = CryptoUtils.encrypt(content, serverRequest.getEncryptKey());
                        } catch (Exception ex) {
                            Log.e("CWMOB_SDK", "数据加密失败:" + ex.getMessage());
                            return object;
                        }
                    }
                    HttpEntity postEntity = new ByteArrayEntity(content.getBytes(HTTP.UTF_8));
                    post.setEntity(postEntity);
                }
            }
            // 请求下载资源
            HttpResponse response = client.execute(post);
            if (response.getStatusLine().getStatusCode() == 200) {
                // 返回的请求资源
                HttpEntity entity = response.getEntity();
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

                // An empty body leaves the result null without consulting the mapper.
                String strResult = EntityUtils.toString(entity);
                if (!TextUtils.isEmpty(strResult)) {
                    // The reply is decrypted with the same key that encrypted the request and only
                    // then parsed by the mapper chosen for the response class; decryption or parse
                    // errors fall into the catch below and yield null.
                    if (!StringUtils.isEmpty(serverRequest.getEncryptKey())) {
                        strResult = CryptoUtils.decrypt(strResult, serverRequest.getEncryptKey());
                        SdkLogger.infoMsg("解码后的返回:" + strResult);
                    } else {
                        SdkLogger.infoMsg("Response:" + strResult);
                    }
                    JsonMapper jsonMapper = mapperFactory.createMapper(serverRequest.getResponseClass());
                    object = jsonMapper.getObject(strResult);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            SdkLogger.errorMsg(ex.toString());
        } finally {
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
        return object;
    }

    /**
     * 发送请求
     *
     * @param request        请求发送内容
     * @param serverCallback 请求结果的回调
     */
    public static void send(ServerRequest request, final ServerCallback serverCallback) {
        // The constructor throws at once for a null callback, before any request work starts.
        ServerRequestTask task = new ServerRequestTask(serverCallback);
        task.execute(request);
    }

    /**
     * 子线程执行请求操作
     *
     * @return 服务器请求的返回值
     */
    @Override protected Object doInBackground(ServerRequest... params) {
        return postRequest(params);
    }

    /**
     * 发布请求完成结果
     *
     * @param result 返回结果
     */
    @Override protected void onPostExecute(Object result) {
        try {
            // Exceptions thrown by the callback are caught and logged so they do not escape the
            // task's completion step; the result handed over is null on any failure.
            callback.onResponse(result);
        } catch (Exception ex) {
            SdkLogger.infoMsg(ex.toString());
        }
    }

}
