/*
 * Holds the fields common to server replies, status and error, which are filled from JSON by their
 * JsonField names.
 */
package com.renbedor.sdk.net;

import com.renbedor.sdk.parser.annotation.JsonField;

/**
 * 服务器返回的公共部分
 */
public class BaseModel {

    @JsonField("status")
    private int status;

    @JsonField("error")
    private String error;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    @Override
    public String toString() {
        // With no error this gives, for example, status=0, error='null'.
        return "status=" + status + ", error='" + error + '\'';
    }
}
