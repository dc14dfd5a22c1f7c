/*
 * Maps a Throwable raised by a request into an ApiException built from the throwable's message.
 */
package me.jessyan.mvpart.demo.http;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

public class CustomException {


    /**
     * 未知错误
     */
    public static final int UNKNOWN = 1000;
    /**
     * 解析错误
     */
    public static final int PARSE_ERROR = 1001;
    /**
     * 网络错误
     */
    public static final int NETWORK_ERROR = 1002;
    /**
     * 协议出错
     */
    public static final int HTTP_ERROR = 1003;


    /**
     * 处理异常
     * @param e
     * @return
     */
    public static ApiException handleException(Throwable e){
        // Parse errors from Gson, org.json or android.net are checked first, then connect, host
        // and timeout errors; every branch, including the fallback, builds the same ApiException
        // from e.getMessage(), so the result does not depend on which branch matched.
        if (e instanceof JsonParseException||e instanceof JSONException|| e instanceof ParseException){       //解析错误
             return new ApiException(e.getMessage());
        }else if (e instanceof ConnectException){//网络错误
             return new ApiException(e.getMessage());
        }else if (e instanceof UnknownHostException || e instanceof SocketTimeoutException){   //连接错误
            return new ApiException(e.getMessage());
        }else {     //未知错误
            return new ApiException(e.getMessage());
        }
    }
}
