/*
 * Checks a withdrawal amount against the user's level limit and, if it fits, sends the withdrawal
 * to the server with account details, level, device ID and package name, answering the view on the
 * Message it was given. Answers 2 and 3 also put the server's data into the message's bundle under
 * txgf and txtime.
 */
package me.jessyan.mvpart.demo.presenter;

import android.os.Bundle;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.mvpart.demo.MyApplication;
import me.jessyan.mvpart.demo.http.NetWorkManager;
import me.jessyan.mvpart.demo.http.Response;
import me.jessyan.mvpart.demo.mode.LoadData;
import me.jessyan.mvpart.demo.mode.VipData;
import me.jessyan.mvpart.demo.utils.SharedPreferencesUtils;

public class WithdrawPresenter extends BasePresenter {
    MyApplication myApplication;

    public WithdrawPresenter(MyApplication myApplication) {
        this.myApplication = myApplication;
    }

    /**
     * An amount above the level's limit txje answers [0] with the amount lowered to txje, so that
     * the same message, sent again, asks for txje. Otherwise the server's code is the answer, and a
     * failed request answers [5].
     */
    public void withdrawal(final Message message) {
        final Bundle bundle = message.getData();
        // Both stored objects are read anew on every call.
        LoadData loadData = SharedPreferencesUtils.getInstance(myApplication).getObject("loadData", LoadData.class);
        VipData vipData = SharedPreferencesUtils.getInstance(myApplication).getObject("vipdata", VipData.class);
        double txje = Double.parseDouble(vipData.getTxje());
        // For example money 150 with txje "100" stores 100.0 back in the bundle and answers 0
        // without any request; money equal to txje goes through.
        if (bundle.getDouble("money") > txje) {
            bundle.putDouble("money", txje);
            message.what = 0;
            message.HandleMessageToTargetUnrecycle();
            return;
        }
        // The amount is sent as the double's text, so 100 becomes "100.0".
        NetWorkManager.getRequest().tixian(loadData.getUser(), bundle.getDouble("money") + "", bundle.getString("account"),
            bundle.getString("name"), vipData.getTxspantime(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
            loadData.getVip(), DeviceUtils.getAndroidID(), AppUtils.getAppPackageName())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Response>() {
                @Override
                public void accept(Response response) throws Exception {
                    message.what = response.getCode();
                    message.str = response.getMsg();
                    if (message.what == 2) {
                        // Untyped data arrives as a Gson number, hence the Number cast.
                        bundle.putInt("txgf", ((Number) response.getData()).intValue());
                    } else if (message.what == 3) {
                        bundle.putString("txtime", (String) response.getData());
                    }
                    message.HandleMessageToTargetUnrecycle();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // A failed request answers 5 without setting str.
                    message.what = 5;
                    message.HandleMessageToTargetUnrecycle();
                }
            });
    }
}
