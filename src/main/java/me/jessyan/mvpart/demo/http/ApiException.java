package me.jessyan.mvpart.demo.http;

/**
 * A failed request, with the server's text or the cause's message.
 */
public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
