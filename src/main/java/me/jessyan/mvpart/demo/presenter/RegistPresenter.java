/*
 * Sends a registration to the server and answers the view with the server's code in Message.what,
 * adding the device limit in arg1 for code 6. The request runs on io and the answer is delivered
 * on the main thread, on the same Message the view sent.
 */
package me.jessyan.mvpart.demo.presenter;

import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.mvpart.demo.MyApplication;
import me.jessyan.mvpart.demo.http.NetWorkManager;
import me.jessyan.mvpart.demo.http.Response;

public class RegistPresenter extends BasePresenter {
    Context       context;
    MyApplication myApplication;

    public RegistPresenter(Context context, MyApplication myApplication) {
        this.context = context;
        this.myApplication = myApplication;
    }

    /**
     * The server's code is the answer: 1 account exists, 2 failed, 3 closed, 4 reserved characters,
     * 5 registered, 6 device limit (the limit in arg1). A failed request answers 2.
     */
    public void regist(final Message message) {
        Bundle bundle = message.getData();
        // Besides account, password and referrer from the bundle, the device's Android ID and the
        // app's package name go with the request.
        NetWorkManager.getRequest().regist(bundle.getString("zhanghao"), bundle.getString("password"),
            DeviceUtils.getAndroidID(), AppUtils.getAppPackageName(), bundle.getString("recommended"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Response>() {
                @Override
                public void accept(Response response) throws Exception {
                    message.what = response.getCode();
                    if (message.what == 6) {
                        // The raw Response type leaves data untyped, so a JSON number arrives as a
                        // Gson Double and is cast to Number; 3.0 gives arg1 3.
                        message.arg1 = ((Number) response.getData()).intValue();
                    }
                    message.HandleMessageToTargetUnrecycle();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // A failed request gets the same code 2 as a server-side failure.
                    message.what = 2;
                    message.HandleMessageToTargetUnrecycle();
                }
            });
    }
}
