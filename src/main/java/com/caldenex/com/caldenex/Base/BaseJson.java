/*
 * Immutable holder for one parsed server reply, as its constructor's three strings.
 */
package com.caldenex.com.caldenex.Base;

/**
 * A server answer: {"status":"true"|"false","error":"…","data":…}. data is kept as raw JSON text
 * (object or array) or as the bare text of a scalar.
 */
public class BaseJson {
    private String status;
    private String error;
    private String data;

    public BaseJson(String status, String error, String data) {
        this.status = status;
        this.error = error;
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public String getData() {
        return data;
    }

    /**
     * Only the exact text "true" counts: "TRUE", "1" and a null status all give false, so the
     * caller takes its error branch.
     */
    public boolean isOk() {
        return "true".equals(status);
    }
}
