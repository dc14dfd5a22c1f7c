/*
 * Login screen: a click on the login button checks the network and the fields, then sends account
 * and password to LoadPresenter, while the register button opens RegistActivity. On answer 1 the
 * account is saved under "user", send_time runs on an io thread, and MainActivity replaces this
 * screen; answer 0 shows a failure toast.
 */
package me.jessyan.mvpart.demo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.mvpart.demo.MyApplication;
import me.jessyan.mvpart.demo.R;
import me.jessyan.mvpart.demo.presenter.LoadPresenter;
import me.jessyan.mvpart.demo.utils.NetWorkUtils;

/**
 * Login screen. LoadPresenter answers [1] logged in or [0] failed.
 */
public class LoadActivity extends BaseActivity<LoadPresenter> implements IView {

    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    /**
     * Set at each login click, so the account stored on success is the one that was sent, even if
     * the field has changed since.
     */
    String   zhanghao;

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                hideLoading();
                ToastUtils.showShort(R.string.load_fail);
                break;
            case 1:
                hideLoading();
                // VipFragment reads the account under "user".
                SPUtils.getInstance().put("user", zhanghao);
                // mPresenter is cleared when this screen is destroyed, so the report keeps its own.
                final LoadPresenter presenter = mPresenter;
                // send_time runs on an RxJava io thread and is not awaited: the screen moves on at
                // once.
                Schedulers.io().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        presenter.send_time();
                    }
                });
                ActivityUtils.startActivity(MainActivity.class);
                // Finishing after starting MainActivity takes the login screen off the back stack.
                finish();
                break;
        }
    }

    @Override
    protected int initView() {
        return R.layout.activity_load;
    }

    @Override
    protected void initData() {
        setTv_title(getString(R.string.load));
    }

    @Override
    protected LoadPresenter getPresenter() {
        return new LoadPresenter(this, (MyApplication) getApplication());
    }

    @OnClick({R.id.bt_load, R.id.bt_to_regist})
    public void onViewClicked(View view) {
        // The register button leaves before any field is read.
        if (view.getId() == R.id.bt_to_regist) {
            ActivityUtils.startActivity(RegistActivity.class);
            return;
        }
        zhanghao = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // The network is checked before the fields, so with no network the no_net toast shows even
        // when the fields are empty.
        if (NetWorkUtils.isDisconnected(getApplicationContext())) {
            ToastUtils.showShort(R.string.no_net);
        } else if (TextUtils.isEmpty(zhanghao) || TextUtils.isEmpty(password)) {
            ToastUtils.showShort(R.string.improve_information);
        } else {
            showLoading();
            Bundle bundle = new Bundle();
            bundle.putString("zhanghao", zhanghao);
            bundle.putString("password", password);
            Message message = Message.obtain(this, LoadPresenter.class);
            message.setData(bundle);
            mPresenter.load(message);
        }
    }
}
