/*
 * Password-change screen: the button reads the old and new passwords and sends them, with the
 * stored account, to ChangepasswordPresenter in a Message aimed at this activity. handleMessage
 * turns the answer code into a toast. The loading dialog shown before the request is hidden on
 * every answer, and only a change that succeeded closes the screen.
 */
package me.jessyan.mvpart.demo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.mvpart.demo.MyApplication;
import me.jessyan.mvpart.demo.R;
import me.jessyan.mvpart.demo.presenter.ChangepasswordPresenter;

/**
 * Changes the logged-in account's password. ChangepasswordPresenter answers [1] wrong old password
 * or account not usable, [2] changed, [3] server failed or not reached, [4] reserved characters.
 */
public class ChangePasswordActivity extends BaseActivity<ChangepasswordPresenter> implements IView {

    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;

    @Override
    public void handleMessage(Message message) {
        hideLoading();
        switch (message.what) {
            case 1:
                ToastUtils.showShort(R.string.password_wrong);
                break;
            case 2:
                ToastUtils.showShort(R.string.success_change);
                // Only code 2 finishes the screen; on the other codes the user stays and can try
                // again.
                finish();
                break;
            case 3:
                ToastUtils.showShort(R.string.fail_sever);
                break;
            case 4:
                ToastUtils.showShort(R.string.injection);
                break;
        }
    }

    @Override
    protected int initView() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initData() {
        setTv_title(getString(R.string.change_password));
        setTopleftButton(R.drawable.ic_back, new OnclickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    @Override
    protected ChangepasswordPresenter getPresenter() {
        return new ChangepasswordPresenter((MyApplication) getApplication());
    }

    @OnClick(R.id.bt_change)
    public void onViewClicked() {
        String oldPassword = etOldPassword.getText().toString().trim();
        String newPassword = etNewPassword.getText().toString().trim();
        // Both fields are trimmed first, so a field of only spaces counts as empty and no request
        // is sent.
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            ToastUtils.showShort(R.string.improve_information);
        } else {
            showLoading();
            Bundle bundle = new Bundle();
            // The account is the one LoadActivity stored under "user" after a successful login.
            bundle.putString("account", SPUtils.getInstance().getString("user"));
            bundle.putString("old_password", oldPassword);
            bundle.putString("new_password", newPassword);
            // The message targets this activity, so the presenter's answer comes back through
            // handleMessage above.
            Message message = Message.obtain(this, ChangepasswordPresenter.class);
            message.setData(bundle);
            mPresenter.change(message);
        }
    }
}
