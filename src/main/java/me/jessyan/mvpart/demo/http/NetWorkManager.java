/*
 * Lazily builds one Retrofit ApiService with Gson bodies and RxJava2 call results and gives the
 * same instance to every caller; synchronized so two threads can't build it twice.
 */
package me.jessyan.mvpart.demo.http;

import me.jessyan.mvpart.demo.mode.Constants;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetWorkManager {
    private static ApiService request;

    public static synchronized ApiService getRequest() {
        if (request == null) {
            // Constants' address is read only at this first build; later changes to it aren't
            // seen.
            request = new Retrofit.Builder()
                .baseUrl(Constants.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
        }
        return request;
    }
}
