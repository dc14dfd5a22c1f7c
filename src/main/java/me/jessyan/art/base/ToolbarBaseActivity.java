/*
 * A concrete BaseActivity with no content layout, no setup and a null presenter, so only the
 * toolbar shell shows.
 */
package me.jessyan.art.base;

import me.jessyan.art.mvp.IPresenter;

public class ToolbarBaseActivity extends BaseActivity{

    @Override
    protected int initView() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }


}
