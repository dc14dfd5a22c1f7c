/*
 * Presenter for the VIP page: it checks free-VIP eligibility, files a free-VIP application and
 * fetches the pay address, each time answering the view by setting fields on the Message it was
 * given. User and level come from LoadData and VipData kept in preferences, read afresh on each
 * call. free_vip leaves the points and referral counts in the message's bundle, where status reads
 * them, so status needs free_vip to have run on the same message first.
 */
package me.jessyan.mvpart.demo.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.mvpart.demo.MyApplication;
import me.jessyan.mvpart.demo.http.NetWorkManager;
import me.jessyan.mvpart.demo.http.Response;
import me.jessyan.mvpart.demo.http.RxHttpReponseCompat;
import me.jessyan.mvpart.demo.mode.Gonggao;
import me.jessyan.mvpart.demo.mode.LoadData;
import me.jessyan.mvpart.demo.mode.RegistNumData;
import me.jessyan.mvpart.demo.mode.SearchType;
import me.jessyan.mvpart.demo.mode.TgjfData;
import me.jessyan.mvpart.demo.mode.VipData;
import me.jessyan.mvpart.demo.utils.SharedPreferencesUtils;

public class VipPresenter extends BasePresenter {
    MyApplication myApplication;

    public VipPresenter(MyApplication myApplication) {
        this.myApplication = myApplication;
    }

    private LoadData loadData() {
        return SharedPreferencesUtils.getInstance(myApplication).getObject("loadData", LoadData.class);
    }

    private VipData vipData() {
        return SharedPreferencesUtils.getInstance(myApplication).getObject("vipdata", VipData.class);
    }

    /**
     * Promotion points against tgfennum first ([2]), then unsettled referrals against tjrnum ([7]);
     * neither reached gives both shortfalls, [5] and [6].
     */
    public void free_vip(final Message message) {
        LoadData loadData = loadData();
        final VipData vipData = vipData();
        // zip waits for both queries and pairs their results; if either fails, the combined stream
        // fails and failed(message) answers.
        Observable.zip(
            NetWorkManager.getRequest().searchTgjf(loadData.getUser(), loadData.getId(), SearchType.tgjifen, "")
                .compose(RxHttpReponseCompat.<TgjfData>compatResult()),
            NetWorkManager.getRequest().searchRegistnum(loadData.getUser(), loadData.getId(), SearchType.tjnum, "")
                .compose(RxHttpReponseCompat.<RegistNumData>compatResult()),
            new BiFunction<TgjfData, RegistNumData, Bundle>() {
                @Override
                public Bundle apply(TgjfData tgjfData, RegistNumData registNumData) throws Exception {
                    // The counts are written into the message's own bundle rather than a new one,
                    // which is how status later gets them.
                    Bundle bundle = message.getData();
                    bundle.putInt("tgjifen", tgjfData.getTgjifen());
                    bundle.putInt("renshu", registNumData.getTjnum());
                    return bundle;
                }
            }).subscribe(new Consumer<Bundle>() {
            @Override
            public void accept(Bundle bundle) throws Exception {
                // Thresholds are strings in VipData and are parsed here. For example, points 120
                // against tgfennum "100" give 2 whatever the referrals; points 50 with 3 referrals
                // against tjrnum "3" give 7.
                if (bundle.getInt("tgjifen") >= Integer.parseInt(vipData.getTgfennum())) {
                    message.what = 2;
                } else if (bundle.getInt("renshu") >= Integer.parseInt(vipData.getTjrnum())) {
                    message.what = 7;
                } else {
                    // With neither reached the view is called twice on the same message: first
                    // with 5, then with 6 by the final call below.
                    message.what = 5;
                    message.HandleMessageToTargetUnrecycle();
                    message.what = 6;
                }
                message.HandleMessageToTargetUnrecycle();
            }
        }, failed(message));
    }

    /**
     * Applies for free VIP by kind "tgjifen" (points) or "renshu" (referrals): [4] recorded,
     * [3] one is already under review, [8] the server's text.
     */
    public void status(final Message message, String kind) {
        LoadData loadData = loadData();
        Bundle bundle = message.getData();
        // Only the count for the chosen kind is sent, the other as "0": kind "renshu" with renshu
        // 4 sends "0" for points and "4" for referrals. The points threshold goes in either way,
        // with the current local time as text.
        NetWorkManager.getRequest().getFreevip(loadData.getUser(), loadData.getId(),
            TextUtils.equals(kind, "tgjifen") ? bundle.getInt("tgjifen") + "" : "0", vipData().getTgfennum(),
            TextUtils.equals(kind, "renshu") ? bundle.getInt("renshu") + "" : "0", loadData.getVip(),
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Response>() {
                @Override
                public void accept(Response response) throws Exception {
                    message.what = response.getCode();
                    message.str = response.getMsg();
                    message.HandleMessageToTargetUnrecycle();
                }
            }, failed(message));
    }

    /**
     * The notice's pay address: [1] with it in str, or [0] when there is none.
     */
    public void openVip(final Message message) {
        LoadData loadData = loadData();
        NetWorkManager.getRequest().searchGongGao(loadData.getUser(), loadData.getId(), SearchType.gonggao, "")
            .compose(RxHttpReponseCompat.<Gonggao>compatResult())
            .subscribe(new Consumer<Gonggao>() {
                @Override
                public void accept(Gonggao gonggao) throws Exception {
                    // An empty or missing pay address answers 0 and leaves str unset.
                    if (TextUtils.isEmpty(gonggao.getPayurl())) {
                        message.what = 0;
                    } else {
                        message.what = 1;
                        message.str = gonggao.getPayurl();
                    }
                    message.HandleMessageToTargetUnrecycle();
                }
            }, failed(message));
    }

    /**
     * A failed request is shown as the server's text, [8].
     */
    private Consumer<Throwable> failed(final Message message) {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Requests composed with compatResult fail with what CustomException made; status
                // skips compatResult, so its text is the raw error's.
                message.what = 8;
                message.str = throwable.getMessage();
                message.HandleMessageToTargetUnrecycle();
            }
        };
    }
}
