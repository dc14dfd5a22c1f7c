/*
 * Gives subclasses a shared toolbar shell: onCreate sets activity_toolbar, inflates the subclass
 * layout from initView into frame_content, binds ButterKnife and then calls initData. The
 * presenter comes from getPresenter before any view exists. EventBus registration depends on
 * useEventBus and is undone in onDestroy. setTopleftButton and settopRightButton store listeners
 * and menu text or icon, which the options-menu callbacks read later. showLoading and hideLoading
 * share the single tipDialog field.
 */
package me.jessyan.art.base;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import me.jessyan.art.R;
import me.jessyan.art.mvp.IPresenter;

import org.simple.eventbus.EventBus;

/**
 * ================================================
 * Activity的基类
 * <p>
 * ================================================
 */
public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity {
    /**
     * Uses the runtime subclass's simple name, so each subclass gets its own tag.
     */
    protected final String                         TAG       = getClass().getSimpleName();
    /**
     * Set in onCreate and again in onRestoreInstanceState if still null; it may be null, as
     * ToolbarBaseActivity shows, and is cleared in onDestroy.
     */
    protected       P                              mPresenter;
    private         Unbinder                       mUnbinder;
    @Nullable
    protected       Toolbar                        mToolbar;
    FrameLayout                                           frameLayout;
    TextView                                              tv_title;
    QMUITipDialog                                         tipDialog;
    /**
     * Filled by setTopleftButton and called from onOptionsItemSelected for the home item;
     * onclickListenerRight is filled by the settopRightButton overloads and called for menu1.
     */
    OnclickListener                                       onclickListenerleft;
    OnclickListener                                       onclickListenerRight;
    /**
     * Either a non-empty menustr or a non-zero menuresid makes onCreateOptionsMenu inflate
     * menu_activity; 0 means no icon.
     */
    String                                                menustr;
    int                                                   menuresid;

    /**
     * Returns the layout resource that is inflated into frame_content below the shared toolbar, or 0
     * for none. Subclasses must not call setContentView themselves, or the toolbar layout is replaced.
     */
    protected abstract int initView();

    /**
     * Runs after ButterKnife.bind, so bound views in the subclass layout are usable here.
     */
    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so getPresenter must not touch views.
        mPresenter = getPresenter();
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.activity_toolbar);
        mToolbar = findViewById(R.id.toolbar);
        frameLayout = findViewById(R.id.frame_content);
        tv_title = findViewById(R.id.tv_title);
        setSupportActionBar(mToolbar);
        // The built-in title is hidden so that only tv_title, set through setTv_title, shows text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        int layoutResID = initView();
        // A return of 0 from initView leaves frame_content empty and only the toolbar shows.
        if (layoutResID != 0) {
            LayoutInflater.from(this).inflate(layoutResID, frameLayout);
        }
        // Binding happens after the subclass layout is inflated, so @BindView fields in that
        // layout resolve.
        mUnbinder = ButterKnife.bind(this);
        initData();
    }

    protected void setTv_title(String title) {
        // A null or empty title leaves the text that tv_title already shows.
        if ( !TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The navigation (home) button goes to the left listener and menu1 to the right one.
        // Every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            onclickListenerleft.onClick();
        } else if (item.getItemId() == R.id.menu1) {
            onclickListenerRight.onClick();
        }
        return true;
    }

    /**
     * The icon is applied at once; the listener only runs when the home item is selected.
     */
    protected void setTopleftButton(int iconRes, OnclickListener onclickListener) {
        mToolbar.setNavigationIcon(iconRes);
        onclickListenerleft = onclickListener;
    }

    /**
     * Stores only the text, and it is read when the menu is created and prepared. Example: "Save"
     * with menuresid 0 inflates the menu and sets only the title.
     */
    protected void settopRightButton(String menustr, OnclickListener onclickListener) {
        onclickListenerRight = onclickListener;
        this.menustr = menustr;
    }

    /**
     * Same as the two-argument form, and it also supplies an icon for menu1.
     */
    protected void settopRightButton(String menustr, int menuresid, OnclickListener onclickListener) {
        onclickListenerRight = onclickListener;
        this.menustr = menustr;
        this.menuresid = menuresid;
    }

    public interface OnclickListener {
        void onClick();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if (menuresid != 0 || !TextUtils.isEmpty(menustr)) {
            getMenuInflater().inflate(R.menu.menu_activity, menu);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // If both are given, menu1 gets the icon and the title.
        if (menuresid != 0) {
            menu.findItem(R.id.menu1).setIcon(menuresid);
        }
        if ( !TextUtils.isEmpty(menustr)) {
            menu.findItem(R.id.menu1).setTitle(menustr);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (mPresenter == null) {
            mPresenter = getPresenter();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        // ButterKnife returns Unbinder.EMPTY when there is nothing to bind, and there is nothing
        // to unbind in that case.
        if (mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }
        // Unregistration is keyed on useEventBus, so it must return the same value here as in
        // onCreate.
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        mPresenter = null;
        mUnbinder = null;
    }

    protected abstract P getPresenter();

    /**
     * 不需要使用 {@link EventBus} 可返回 {@code false}
     */
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Each call builds a new dialog and replaces tipDialog, so hideLoading dismisses only the most
     * recent one.
     */
    public void showLoading() {
        tipDialog = new QMUITipDialog.Builder(this)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord("正在加载")
            .create();
        tipDialog.show();
    }

    public void hideLoading() {
        // Requires an earlier showLoading call, because tipDialog is null until then.
        tipDialog.dismiss();
    }

    public void showMessage(String message) {

    }

}
