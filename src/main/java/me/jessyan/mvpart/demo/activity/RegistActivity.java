/*
 * Registration screen. initData resolves the device's network IP on a new thread into ip. The
 * register button validates the trimmed input, shows loading, packs the fields into a Bundle and
 * passes a Message to RegistPresenter.regist. The presenter answers through handleMessage with a
 * what code from 0 to 6. Every code hides the loading dialog, and some also show a toast or a
 * dialog, or close the screen.
 */
package me.jessyan.mvpart.demo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.mvpart.demo.MyApplication;
import me.jessyan.mvpart.demo.R;
import me.jessyan.mvpart.demo.presenter.RegistPresenter;
import me.jessyan.mvpart.demo.utils.NetWorkUtils;
import me.jessyan.mvpart.demo.utils.NormalUtils;

public class RegistActivity extends BaseActivity<RegistPresenter> implements IView {


    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @BindView(R.id.et_recommended)
    EditText etRecommended;
    @BindView(R.id.bt_regist)
    Button   btRegist;
    /**
     * Filled in the background by initData and may still be null when the user submits; whatever
     * value it holds at that point is what gets sent.
     */
    String   ip;
    String   string_account;
    String   string_password;
    String   string_confirm_password;
    String   recommended;
    /**
     * Points to this activity from initData on, and serves as the dialog context inside the
     * anonymous Runnable in case 6.
     */
    RegistActivity registActivity;

    @Override
    public void handleMessage(Message message) {
        // 0 only hides loading. 1 to 4 toast exits_users, fail_sever, limit_sever or injection. 5
        // toasts success_regist and finishes. 6 shows the per-device limit dialog.
        switch (message.what) {
            case 0:
                hideLoading();
                break;
            case 1:
                ToastUtils.showShort(R.string.exits_users);
                hideLoading();
                break;
            case 2:
                ToastUtils.showShort(R.string.fail_sever);
                hideLoading();
                break;
            case 3:
                ToastUtils.showShort(R.string.limit_sever);
                hideLoading();
                break;
            case 4:
                ToastUtils.showShort(R.string.injection);
                hideLoading();
                break;
            case 5:
                ToastUtils.showShort(R.string.success_regist);
                hideLoading();
                finish();
                break;
            case 6:
                hideLoading();
                // The count is taken from arg1 and captured for the Runnable; an arg1 of 3
                // produces a message saying the device may register only 3 users.
                final int count = message.arg1;
                // The dialog is posted to the main thread whichever thread delivered the reply.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new QMUIDialog.MessageDialogBuilder(registActivity)
                            .setTitle("提示")
                            .setMessage("该设备只允许注册" + count + "个用户")
                            .addAction("确定", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();

                                }
                            }).show();
                    }
                });

                break;
        }
    }

    @Override
    protected int initView() {
        return R.layout.activity_regist;
    }

    @Override
    protected void initData() {


        setTv_title(getString(R.string.regist));
        registActivity = this;
        // Emits at most once, and only a non-empty IP; ip is also written directly on the
        // background thread before the value is emitted.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                ip = NormalUtils.GetNetIp();
                if ( !TextUtils.isEmpty(ip)) {
                    e.onNext(ip);
                }

            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                ip = s;
            }
        });
    }

    @Override
    protected RegistPresenter getPresenter() {
        // The presenter gets this activity as its view, along with the application.
        return new RegistPresenter(this, ((MyApplication) getApplication()));
    }

    @OnClick(R.id.bt_regist)
    public void onViewClicked() {
        // Values are trimmed, so input made only of spaces counts as empty.
        string_account = etAccount.getText().toString().trim();
        string_password = etPassword.getText().toString().trim();
        string_confirm_password = etConfirmPassword.getText().toString().trim();
        // The recommender field is optional and never validated.
        recommended = etRecommended.getText().toString().trim();
        // Checks run in order and only the first failure is toasted. Example: account "abc" is not
        // empty but is shorter than 4, so account_length is shown. Password "abcd" with confirm
        // "abce" passes both length checks and shows password_incorrect.
        if (NetWorkUtils.isDisconnected(getApplicationContext())) {
            ToastUtils.showShort(R.string.no_net);
        } else if (TextUtils.isEmpty(string_account) || TextUtils.isEmpty(string_password) || TextUtils.isEmpty(string_confirm_password)) {
            ToastUtils.showShort(R.string.improve_information);
        } else if (string_account.length() < 4 || string_account.length() > 10) {
            ToastUtils.showShort(R.string.account_length);
        } else if (string_password.length() < 4 || string_password.length() > 20) {
            ToastUtils.showShort(R.string.password_length);
        } else if ( !TextUtils.equals(string_password, string_confirm_password)) {
            ToastUtils.showShort(R.string.password_incorrect);

        } else {
            showLoading();
            Bundle bun = new Bundle();
            // Sends the keys ip, zhanghao, password and recommended.
            bun.putString("ip", ip);
            bun.putString("zhanghao", string_account);
            bun.putString("password", string_password);
            bun.putString("recommended", recommended);
            // The message names this activity, so the presenter's reply arrives in handleMessage.
            Message message = Message.obtain(this, RegistPresenter.class);
            message.setData(bun);
            mPresenter.regist(message);
        }

    }
}
