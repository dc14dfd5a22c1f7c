package me.jessyan.mvpart.demo.http;

/**
 * The server's reply: a code, a text and the data. Queries answer SUCCESS with their data; the
 * other calls answer a code of their own.
 */
public class Response<T> {
    public static final int SUCCESS = 200;
    private int    code;
    private String msg;
    private T      data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
