/*
 * Holds the inputs of one POST made by ServerRequestTask: the target URL, the form parameters, the
 * class the JSON reply is mapped to, and an optional encryption key. A request with null params is
 * never sent. A null key selects a plain form body, while a non-empty key makes both the body and
 * the reply pass through CryptoUtils.
 */
package com.renbedor.sdk.net;

import java.util.Map;

public class ServerRequest {

    private String url;

    private Map<String, String> params;

    private Class responseClass;

    /**
     * Stays null unless the four-argument constructor or the setter supplies one.
     */
    private String encryptKey;

    public ServerRequest(String url, Map<String, String> params, Class responseClass) {
        this.url = url;
        this.params = params;
        this.responseClass = responseClass;
    }

    public ServerRequest(String url, Map<String, String> params, Class responseClass, String encryptKey) {
        this.url = url;
        this.params = params;
        this.responseClass = responseClass;
        this.encryptKey = encryptKey;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Class getResponseClass() {
        return responseClass;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setResponseClass(Class responseClass) {
        this.responseClass = responseClass;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    @Override public String toString() {
        return "ServerRequest{" +
                "url='" + url + '\'' +
                ", params=" + params +
                ", responseClass=" + responseClass +
                ", encryptKey=" + encryptKey +
                '}';
    }
}
