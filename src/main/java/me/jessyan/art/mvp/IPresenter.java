package me.jessyan.art.mvp;

/**
 * A screen's presenter. BaseActivity and BaseFragment call onDestroy when the screen goes.
 */
public interface IPresenter {
    void onDestroy();
}
