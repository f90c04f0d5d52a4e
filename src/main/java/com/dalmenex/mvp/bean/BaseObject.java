package com.dalmenex.mvp.bean;

import java.io.Serializable;

/**
 * The server's reply envelope: retCode 0 means success, message carries the server's text and
 * data the payload.
 */
public class BaseObject<T> implements Serializable {
    private int retCode;
    private String message;
    private T data;
    private boolean success;

    public int getRetCode() {
        return retCode;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }
}
