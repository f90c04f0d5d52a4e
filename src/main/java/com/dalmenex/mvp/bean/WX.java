/*
 * Holds a payment order the server has prepared, with the server's return and result codes, the
 * identifiers and signature needed to start payment, and the app's order number. Every field has
 * only a getter and there are no setters, so values arrive only from code that writes the fields
 * directly, such as a JSON mapper using the field names as keys.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

/**
 * The WeChat Pay order the server prepared; names as the JSON sends them.
 */
public class WX implements Serializable {
    private String return_code;
    private String return_msg;
    private String result_code;
    private String appid;
    private String mch_id;
    private String prepay_id;
    private String nonce_str;
    private String timestamp;
    private String sign;
    private String orderNo;

    public String getReturn_code() {
        return return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public String getResult_code() {
        return result_code;
    }

    public String getAppid() {
        return appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
