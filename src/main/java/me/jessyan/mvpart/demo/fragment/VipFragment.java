/*
 * VIP screen. initData reads cached LoadData, VipData and Gonggao objects through
 * SharedPreferencesUtils and shows the VIP description. The buttons open a video URL, offer free
 * VIP through a confirm dialog, or request openVip. One Message, created in the constructor,
 * carries the openVip and free_vip requests. The presenter replies through handleMessage with
 * codes 0 to 8, each of which hides loading. Codes 2 and 7 let the user submit an application with
 * mPresenter.status. Several dialogs read the thresholds in vipData, so they depend on initData
 * having run.
 */
package me.jessyan.mvpart.demo.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.mvpart.demo.MyApplication;
import me.jessyan.mvpart.demo.R;
import me.jessyan.mvpart.demo.mode.Gonggao;
import me.jessyan.mvpart.demo.mode.LoadData;
import me.jessyan.mvpart.demo.mode.VipData;
import me.jessyan.mvpart.demo.presenter.VipPresenter;
import me.jessyan.mvpart.demo.utils.NetWorkUtils;
import me.jessyan.mvpart.demo.utils.SharedPreferencesUtils;

public class VipFragment extends BaseFragment<VipPresenter> implements IView {

    @BindView(R.id.tv_vip_description)
    TextView tvVipDescription;
    @BindView(R.id.video_tutorial)
    Button  videoTutorial;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.bt_openvip)
    Button  btOpenvip;
    Unbinder unbinder;
    LoadData loadData;
    /**
     * Loaded in initData; its getTgfennum and getTjrnum thresholds appear in several dialogs.
     */
    VipData  vipData;
    /**
     * Supplies the URL opened by tv_video.
     */
    Gonggao  gonggao;
    Message  message;

    public VipFragment() {
        // Obtained once at construction with this fragment as the view, and reused for every
        // openVip and free_vip call.
        message = Message.obtain(this, VipPresenter.class);
    }

    @Override
    public void handleMessage(Message message) {
        // 0, 3, 4 and 8 show an information dialog. 1 opens a URL and exits. 2 and 7 offer to
        // apply. 5 and 6 say the threshold is not met.
        switch (message.what) {
            case 0:
                hideLoading();
                new QMUIDialog.MessageDialogBuilder(getActivity())
                    .setMessage(getString(R.string.stop_vip))
                    .addAction("确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    }).show();
                break;
            case 1:
                hideLoading();
                // Replaces the [user] placeholder in the server string with the stored "user"
                // preference; with user "abc", "pay?u=[user]" becomes "pay?u=abc".
                Uri uri = Uri.parse(message.str.replace("[user]", SPUtils.getInstance().getString("user")));
                Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent2);
                // The whole app exits right after the browser intent is started.
                AppUtils.exitApp();
                break;
            case 2:
                hideLoading();
                // Case 2 shows the tgjifen score from the reply bundle next to the tgfennum
                // threshold from vipData.
                new QMUIDialog.MessageDialogBuilder(getActivity())
                    .setMessage("你的推广积分" + message.getData().getInt("tgjifen") + " 达到升级要求 " + vipData.getTgfennum() + "确认申请后将提交推广积分兑换vip申请，并等待审核。")
                    .addAction("确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            showLoading();
                            LogUtils.d("");
                            // Here message is the handleMessage parameter, which shadows the
                            // field, so status receives the reply message.
                            mPresenter.status(message, "tgjifen");
                        }
                    }).show();
                break;
            case 3:
                hideLoading();
                new QMUIDialog.MessageDialogBuilder(getActivity())
                    .setMessage(getString(R.string.auditing))
                    .addAction("确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    }).show();
                break;
            case 4:
                hideLoading();
                new QMUIDialog.MessageDialogBuilder(getActivity())
                    .setMessage(getString(R.string.audit))
                    .addAction("确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    }).show();
                break;
            case 5:
                hideLoading();
                // Case 5 only informs the user; nothing is submitted.
                new QMUIDialog.MessageDialogBuilder(getActivity())
                    .setMessage("你的当前推广积分 " + message.getData().getInt("tgjifen") + "没有达到升级要求" + vipData.getTgfennum() + "请继续努力！")
                    .addAction("确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    }).show();
                break;
            case 6:
                hideLoading();
                // Case 6 is the renshu counterpart of case 5: the referral count is below tjrnum.
                new QMUIDialog.MessageDialogBuilder(getActivity())
                    .setMessage("你的未结算推荐人数 " + message.getData().getInt("renshu") + "没有达到升级要求" + vipData.getTjrnum() + "请继续努力！")
                    .addAction("确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    }).show();
                break;
            case 7:
                hideLoading();
                // Case 7 is the renshu counterpart of case 2; confirming submits status with
                // "renshu".
                new QMUIDialog.MessageDialogBuilder(getActivity())
                    .setMessage("你的未结算推荐人数" + message.getData().getInt("renshu") + " 达到升级要求 " + vipData.getTjrnum() + "确认申请后将提交推荐人数兑换vip申请，并等待审核。")
                    .addAction("确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            showLoading();
                            mPresenter.status(message, "renshu");
                        }
                    }).show();
                break;
            case 8:
                hideLoading();
                // Case 8 shows whatever text the reply carries in str.
                new QMUIDialog.MessageDialogBuilder(getActivity())
                    .setMessage(message.str)
                    .addAction("确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    }).show();
                break;
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {

        return inflater.inflate(R.layout.fragment_vip, container, false);
    }

    @Override
    protected void initData() {
        // The three objects come from the keys loadData, vipdata and gonggao.
        loadData = SharedPreferencesUtils.getInstance(getContext()).getObject("loadData", LoadData.class);
        vipData = SharedPreferencesUtils.getInstance(getContext()).getObject("vipdata", VipData.class);
        gonggao = SharedPreferencesUtils.getInstance(getContext()).getObject("gonggao", Gonggao.class);
        // getCuetxt is called directly, so a VipData object must be cached under vipdata before
        // this fragment shows.
        tvVipDescription.setText(vipData.getCuetxt());
        tvNotice.setText(getString(R.string.notice_text));

    }

    @Override
    protected VipPresenter getPresenter() {
        return new VipPresenter(((MyApplication) getActivity().getApplication()));
    }

    @OnClick({R.id.tv_video, R.id.video_tutorial, R.id.bt_openvip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_video:
                Uri uri = Uri.parse(gonggao.getVipspurl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            case R.id.video_tutorial:
                showMessagePositiveDialog();
                break;
            case R.id.bt_openvip:
                // Connectivity is checked first, so no loading dialog appears while offline.
                if (NetWorkUtils.isDisconnected(getContext())) {
                    ToastUtils.showShort(R.string.no_net);
                } else {
                    showLoading();
                    mPresenter.openVip(message);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is never assigned in this class
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void showMessagePositiveDialog() {

        // The dialog lists both thresholds; only the second action sends a request.
        new QMUIDialog.MessageDialogBuilder(getActivity())
            .setTitle("提示")
            .setMessage("通过推广积分vip需要" + vipData.getTgfennum() + "或推广注册人数vip需要" + vipData.getTjrnum() + "申请免费vip,虚假推广数据会被清除。  系统自动选择达到标准的一种推广方式")
            .addAction("取消", new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();
                }
            })
            .addAction("开通", new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();
                    showLoading();
                    // The qualified name picks the field message, the one created in the
                    // constructor.
                    mPresenter.free_vip(VipFragment.this.message);

                }
            }).show();


    }
}
