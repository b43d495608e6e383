package com.tencent.aisee.network.response;

/** An API answer: code (0 = success), message and data. */
public class HttpResult<T> {
    public int code;
    public String msg;
    public T data;

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "HttpResult{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
