/*
 * Shows the withdrawable balance and a form for payee name, account and amount, validates the form
 * on a button click, and hands the values to WithdrawPresenter inside a Message. The presenter
 * answers through handleMessage with a numeric code, and each code becomes a dialog, some built
 * from the stored LoadData and VipData profiles. Code 0 offers a dialog whose confirm button
 * resends the same request. On codes 4 and 7 the amount is subtracted from the shared
 * Constants.money balance, the view is refreshed and an EventBus message with what 6 is posted.
 * The click handler sets max_money and withdrawMoney, and handleMessage reads them afterwards.
 */
package me.jessyan.mvpart.demo.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.mvpart.demo.MyApplication;
import me.jessyan.mvpart.demo.R;
import me.jessyan.mvpart.demo.mode.Constants;
import me.jessyan.mvpart.demo.mode.LoadData;
import me.jessyan.mvpart.demo.mode.VipData;
import me.jessyan.mvpart.demo.presenter.WithdrawPresenter;
import me.jessyan.mvpart.demo.utils.NormalUtils;
import me.jessyan.mvpart.demo.utils.SharedPreferencesUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class WithdrawFragment extends BaseFragment<WithdrawPresenter> implements IView {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_withdraw_money)
    EditText etWithdrawMoney;
    @BindView(R.id.bt_withdraw)
    Button btWithdraw;
    @BindView(R.id.tv_avaiable_cash)
    TextView tvAvaiableCash;
    @BindView(R.id.cash_notice)
    TextView cashNotice;
    /**
     * Stored user profile read from preferences key "loadData"; its vip value and saved payee
     * fields drive the dialogs and whether the form is locked.
     */
    LoadData loadData;
    VipData vipData;
    String imei;
    /**
     * Filled in the background by initData; if a click comes before that, the bundle carries null.
     */
    String ip;
    /**
     * Set from the form on each click, then overwritten by the amount in the presenter's reply in
     * cases 4 and 7 before the balance is reduced.
     */
    double withdrawMoney;
    /**
     * Parsed from the displayed balance on each click and reused by handleMessage to compute the
     * new balance.
     */
    double max_money;
    /**
     * Current VIP level plus one; used only in dialog text.
     */
    int nextVip;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_withdraw, container, false);
    }

    @Override
    protected void initData() {
        // The lookup runs on a new thread. An empty result emits nothing, so ip keeps whatever the
        // background assignment left.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                ip = NormalUtils.GetNetIp();
                if (!TextUtils.isEmpty(ip)) {
                    e.onNext(ip);
                }
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ip = s;
                    }
                });
        imei =  DeviceUtils.getAndroidID();
        loadData = SharedPreferencesUtils.getInstance(getContext()).getObject("loadData", LoadData.class);
        vipData = SharedPreferencesUtils.getInstance(getContext()).getObject("vipdata", VipData.class);
        // Constants.money is the shared balance text; the click handler parses it as a double, so
        // it must hold a numeric string.
        tvAvaiableCash.setText(Constants.money);
        cashNotice.setText(new SpanUtils()
                .append(getString(R.string.cash_notice) + "\n")
                .append(getString(R.string.cash_notice2))
                .setForegroundColor(getContext().getResources().getColor(R.color.black))
                .create());

        // The VIP level is stored as a string, so "2" gives 3; a non-numeric value makes parseInt
        // throw.
        nextVip = Integer.parseInt(loadData.getVip())+1;
        // A payee saved after an earlier case 7 reply is filled in and locked, so later requests
        // reuse it.
        if (!TextUtils.isEmpty(loadData.getTxzhone())) {
            etAccount.setText(loadData.getTxzhone());
            etName.setText(loadData.getTxxmone());
            etAccount.setEnabled(false);
            etName.setEnabled(false);
        }
    }

    @Override
    protected WithdrawPresenter getPresenter() {
        return new WithdrawPresenter((MyApplication) getActivity().getApplication());
    }

    @OnClick(R.id.bt_withdraw)
    public void onViewClicked() {
        // The limit comes from the displayed text, not from preferences.
        max_money = Double.parseDouble(tvAvaiableCash.getText().toString());
        // With an empty field withdrawMoney keeps its previous value, but the empty-field check
        // below rejects the click anyway.
        if(!TextUtils.isEmpty(etWithdrawMoney.getText().toString())){
            withdrawMoney =Double.parseDouble(etWithdrawMoney.getText().toString());
        }
        // The checks run in order and only the first failure shows a toast; the account must pass
        // RegexUtils.isMobileSimple.
        if (TextUtils.isEmpty(etAccount.getText().toString())) {
            ToastUtils.showShort(R.string.zfbzh);
        }else if (TextUtils.isEmpty(etName.getText().toString())){
            ToastUtils.showShort(R.string.pay_name);
        }else if (TextUtils.isEmpty(etWithdrawMoney.getText().toString())){
            ToastUtils.showShort(R.string.withdrwa);
        }else if (!RegexUtils.isMobileSimple(etAccount.getText().toString())){
            ToastUtils.showShort(R.string.activation_acount);
        }
        else if (withdrawMoney <0.1 || withdrawMoney>max_money){
            ToastUtils.showShort("提现金额有误！不能大于您的帐户余额："+max_money+" 元，不能小于0.1 元");
        }
        else if (max_money < 2.0) {
            ToastUtils.showShort(R.string.withdrwa_limit);
        }else {
            // The loading indicator shown here is hidden by every reply code from 0 to 8.
            showLoading();
            Message message = Message.obtain(this, WithdrawPresenter.class);
            // The bundle carries the form values and the looked-up ip under these keys.
            Bundle bundle = new Bundle();
            bundle.putString("name", etName.getText().toString());
            bundle.putString("account", etAccount.getText().toString());
            bundle.putDouble("money", withdrawMoney);
            bundle.putString("ip", ip);
            message.setData(bundle);
            mPresenter.withdrawal(message);
        }
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what){
            // The original message goes to the two-argument show_dialog, so confirming submits the
            // same request again.
            case 0:
                hideLoading();
             if (TextUtils.equals(loadData.getVip(),"0")){
                 show_dialog("尊敬的用户,当前等级普通会员提现金额最高为 "+vipData.getTxje()
                         +" 元如需随时无限制提现，请开通vip ！",message);
             }
             else {
                 show_dialog("尊敬的VIP"+loadData.getVip()+"会员您以解除普通会员提现限制，当前可提现额度为："+vipData.getTxje()+"元钱！提升VIP等级可以提高提现额度，通过推广的方式可以提高VIP等级。",message);
             }
                break;
            // A level-gated refusal: ordinary members are told VIP is required, and VIP members
            // are told the next level, nextVip.
            case 1:
                hideLoading();
              if (TextUtils.equals(loadData.getVip(),"0")){
                  show_dialog("失败：此时段只支持VIP申请提现，请开通后再试");
              }
              else {
                  show_dialog("失败：此时段只支持VIP "+nextVip+" 申请提现，请开通后再试！");
              }
                break;
            case 2:
                hideLoading();
                // Compares the promotion threshold in vipData with the txgf count sent back in the
                // reply.
                show_dialog("推广ip不足"+ vipData.getTxtgfennum()+"当前推广人数"+message.getData().getInt("txgf")+",请查看推广积分");
                break;
            case 3:
                hideLoading();
                // Integer division drops minutes, so an interval of 90 gives 1 hour.
                int hours = Integer.parseInt(vipData.getTxspantime())/60;
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date d1 = null;
                try {
                    // The reply's txtime must match the yyyy-MM-dd HH:mm:ss pattern.
                    d1 = format.parse(message.getData().getString("txtime"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // remaining wait in ms: interval (minutes) minus time elapsed since the last withdrawal
                // Example: a 120-minute interval with the last withdrawal 30 minutes ago gives
                // 7,200,000 - 1,800,000 = 5,400,000 ms.
                long time = Long.parseLong(vipData.getTxspantime())*60*1000-(System.currentTimeMillis()-d1.getTime());
                // The remaining wait in milliseconds is turned into display text for the dialog.
                String s = NormalUtils.gettime(time);

                if (TextUtils.equals(loadData.getVip(),"0")){
                    show_dialog("普通会员提现间隔为"+hours+"小时,请及时开通VIP随时提现。你上次提现的时间："+ message.getData().getString("txtime")+"还需要"+s+"可申请");
                }
                else {
                    show_dialog("VIP"+loadData.getVip()+"提现间隔为"+hours+"小时,请及时开通VIP"+nextVip+
                            "随时提现。你上次提现的时间："+message.getData().getString("txtime")+"还需要"
                            +s+"可申请");
                }

                break;
            case 4:
                // Success: the new balance is the click's max_money minus the confirmed amount,
                // for example 10.0 - 3.0 passed through NormalUtils.format.
                hideLoading();
                withdrawMoney = message.getData().getDouble("money");
                show_dialog(withdrawMoney+"元提现已提交，请关注提现记录");
                cleandata();
                Constants.money =NormalUtils
                        .format(max_money-withdrawMoney)+"";
                tvAvaiableCash.setText(Constants.money);
                LogUtils.d("caonima");
                // what 6 tells other EventBus subscribers about the withdrawal; this fragment's
                // own subscriber reacts only to 5.
                android.os.Message d = new android.os.Message();
                d.what = 6;
                EventBus.getDefault().post(d);
                break;
            case 5:
                hideLoading();
                show_dialog("服务器处理提现请求失败，请重试!");
                break;
            case 6:
                hideLoading();
                show_dialog("你提交的数据中包含系统保留字符，请重试！");
                break;
            // Like case 4, but the dialog shows the reply text, and the payee name and account are
            // locked and saved into loadData.
            case 7:
                hideLoading();
                withdrawMoney = message.getData().getDouble("money");
                show_dialog(message.str);
                cleandata();
                Constants.money =NormalUtils
                        .format(max_money-withdrawMoney)+"";
                tvAvaiableCash.setText(Constants.money);
                LogUtils.d("caonima");
                android.os.Message e = new android.os.Message();
                e.what = 6;
                EventBus.getDefault().post(e);
                etAccount.setEnabled(false);
                etName.setEnabled(false);
                loadData.setTxxmone(etName.getText().toString());
                loadData.setTxzhone(etAccount.getText().toString());
                // Persisting the payee means the next initData pre-fills and locks these fields.
                SharedPreferencesUtils.getInstance(getContext()).setObject("loadData",loadData);
                break;
            case 8:
                hideLoading();
                // Shows the reply text in a dialog that only dismisses.
                new QMUIDialog.MessageDialogBuilder(getActivity())
                        .setMessage(message.str)
                        .addAction("确定", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * A single-button dialog whose button only dismisses it.
     */
    public void show_dialog(String contents){
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setMessage(contents)
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
    /**
     * Confirming dismisses the dialog, shows the loading indicator again and resends msg unchanged
     * to the presenter.
     */
    public void show_dialog(String contents,Message msg){
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setMessage(contents)
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        showLoading();
                        mPresenter.withdrawal(msg);
                    }
                })
                .show();
    }
    /**
     * Only the amount is cleared; name and account stay for the next request.
     */
    public void cleandata(){
        etWithdrawMoney.setText("");

    }
    /**
     * Receives EventBus messages: null is ignored, what 5 reloads the balance text from
     * Constants.money, and other codes do nothing.
     */
    @Subscriber
    public void resultData(android.os.Message message) {
        if (message == null){
            return;
        }
        switch (message.what){
            case 5:
                tvAvaiableCash.setText(Constants.money);
                break;
        }
    }
}
