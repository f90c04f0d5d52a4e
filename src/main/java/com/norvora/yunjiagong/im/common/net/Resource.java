/*
 * Immutable result holder built only through success or error, so exactly one of data and message
 * is set.
 */
package com.norvora.yunjiagong.im.common.net;

/**
 * 即时通讯的一次请求结果：成功时带数据，失败时带原因
 */
public class Resource<T> {
    public final T data;
    public final String message;

    private Resource(T data, String message) {
        this.data = data;
        this.message = message;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(data, null);
    }

    public static <T> Resource<T> error(String message) {
        return new Resource<>(null, message);
    }

    public boolean isSuccess() {
        // Success is judged by message alone. A success can therefore carry null data, and callers
        // must check data separately.
        return message == null;
    }
}
