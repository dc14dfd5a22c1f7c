/*
 * Base fragment that ties a presenter, ButterKnife view binding, EventBus registration and a
 * loading dialog to the fragment lifecycle. onCreate takes the presenter from getPresenter and
 * registers on EventBus, onCreateView builds the view through initView and binds it, and
 * onActivityCreated then runs initData with the views already bound. onDestroyView unbinds, and
 * onDestroy destroys and drops the presenter and unregisters.
 */
package me.jessyan.art.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import me.jessyan.art.mvp.IPresenter;

import org.simple.eventbus.EventBus;

/**
 * Fragment的基类, the fragment twin of BaseActivity
 */
public abstract class BaseFragment<P extends IPresenter> extends Fragment {
    protected P         mPresenter;
    private   Unbinder  mUnbinder;
    QMUITipDialog       tipDialog;

    protected abstract View initView(LayoutInflater inflater, ViewGroup container);

    protected abstract void initData();

    protected abstract P getPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = getPresenter();
        // useEventBus is asked again in onDestroy, so an override must give the same answer both
        // times or registration and unregistration won't pair up.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = initView(inflater, container);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }
        mUnbinder = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        mPresenter = null;
    }

    /**
     * 不需要使用 {@link EventBus} 可返回 {@code false}
     */
    protected boolean useEventBus() {
        return true;
    }

    public void showLoading() {
        // Each call builds a new dialog and replaces tipDialog, so hideLoading dismisses only the
        // latest one; hideLoading also needs showLoading to have run first.
        tipDialog = new QMUITipDialog.Builder(getActivity())
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord("正在加载")
            .create();
        tipDialog.show();
    }

    public void hideLoading() {
        tipDialog.dismiss();
    }
}
