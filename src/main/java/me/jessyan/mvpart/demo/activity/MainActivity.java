/*
 * Main screen after login: it sets the title, a right toolbar button that opens
 * ChangePasswordActivity, and a ViewPager with a VIP page and a withdrawal page. It makes no
 * requests of its own, so getPresenter returns null.
 */
package me.jessyan.mvpart.demo.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.mvpart.demo.R;
import me.jessyan.mvpart.demo.fragment.VipFragment;
import me.jessyan.mvpart.demo.fragment.WithdrawFragment;

/**
 * The screen after login: VIP and withdrawal as two pages; the toolbar's right button changes the
 * password.
 */
public class MainActivity extends BaseActivity<IPresenter> {

    @BindView(R.id.vp_main)
    ViewPager vpMain;

    @Override
    protected int initView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        setTv_title(getString(R.string.app_name));
        settopRightButton(getString(R.string.change_password), new OnclickListener() {
            @Override
            public void onClick() {
                ActivityUtils.startActivity(ChangePasswordActivity.class);
            }
        });
        // Fragments and titles share index order: position 0 is VIP and 1 is withdrawal, and
        // getCount follows the fragments array.
        final Fragment[] fragments = {new VipFragment(), new WithdrawFragment()};
        final String[] titles = {getString(R.string.vip), getString(R.string.withdraw)};
        // With this behavior only the visible page's fragment is resumed; the other is held at
        // STARTED.
        vpMain.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // getItem is asked only when the fragment manager holds no fragment for that
                // position, so these array instances are used on first creation.
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }
}
