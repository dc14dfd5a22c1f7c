/*
 * A presenter with nothing to release: onDestroy does nothing.
 */
package me.jessyan.art.mvp;

public class BasePresenter implements IPresenter {

    @Override
    public void onDestroy() {
    }
}
