/*
 * Tests the withdrawal page of the main screen against the local backend and the event bus. submit
 * fills name, account and amount and taps withdraw, and balance reads the available cash shown.
 * The tests cover an over-maximum request through confirmation, account binding and the interval
 * block, a points shortfall that must close the loading dialog, and form checks answered by toast
 * alone.
 */
package me.jessyan.mvpart.demo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import me.jessyan.mvpart.demo.R;
import me.jessyan.mvpart.demo.Screens;
import me.jessyan.mvpart.demo.mode.Constants;
import me.jessyan.mvpart.demo.mode.LoadData;
import me.jessyan.mvpart.demo.utils.SharedPreferencesUtils;

@RunWith(RobolectricTestRunner.class)
public class WithdrawFragmentTest {

    @BeforeClass
    public static void backend() throws Exception {
        Screens.startBackend();
    }

    private static void submit(WithdrawFragment withdraw, String name, String account, String money) {
        ((EditText) withdraw.getView().findViewById(R.id.et_name)).setText(name);
        ((EditText) withdraw.getView().findViewById(R.id.et_account)).setText(account);
        ((EditText) withdraw.getView().findViewById(R.id.et_withdraw_money)).setText(money);
        withdraw.getView().findViewById(R.id.bt_withdraw).performClick();
    }

    private static String balance(WithdrawFragment withdraw) {
        return ((TextView) withdraw.getView().findViewById(R.id.tv_avaiable_cash)).getText().toString();
    }

    /**
     * Keeps the what of the latest android.os.Message posted on the default bus, so a test can see
     * which event the withdrawal sent.
     */
    public static class Events {
        int what;

        @Subscriber
        public void on(android.os.Message message) {
            what = message.what;
        }
    }

    @Test
    public void aboveTheLimitConfirmsThenFirstBindsAndSecondWaits() {
        WithdrawFragment withdraw = Screens.mainScreenPage("saver", WithdrawFragment.class);
        Events events = new Events();
        EventBus.getDefault().register(events);
        assertEquals("10.00", balance(withdraw));
        // Asking for 8 of the 10.00 balance exceeds the maximum of 5 named in the confirmation
        // dialog; confirming withdraws 5, leaving 10.00 − 5 = 5.0.
        submit(withdraw, "张三", "13800138000", "8");
        assertTrue(Screens.dialogText().contains("最高为 5 元"));
        Screens.tapDialogAction("确定");
        Screens.waitFor(() -> Screens.dialogText().contains("提现账号已绑定为13800138000"));
        assertTrue(Screens.dialogText().contains("5.0元提现已提交"));
        assertEquals("5.0", balance(withdraw));
        // Events is registered before submit, so it sees the message with what 6 sent during the
        // withdrawal.
        assertEquals(6, events.what);
        assertFalse(withdraw.getView().findViewById(R.id.et_account).isEnabled());
        assertEquals("13800138000", SharedPreferencesUtils.getInstance(withdraw.getContext()).getObject("loadData", LoadData.class).getTxzhone());

        // A second request right after the first falls inside the 24-hour interval the dialog
        // names, so the balance must stay 5.0.
        submit(withdraw, "张三", "13800138000", "1");
        Screens.waitFor(() -> Screens.dialogText().contains("普通会员提现间隔为24小时"));
        assertEquals("5.0", balance(withdraw));
        EventBus.getDefault().unregister(events);

        // Posting what 5 makes the page redraw its balance from Constants.money, here a value the
        // server never sent.
        Constants.money = "4.5";
        android.os.Message redraw = new android.os.Message();
        redraw.what = 5;
        EventBus.getDefault().post(redraw);
        assertEquals("4.5", balance(withdraw));
    }

    @Test
    public void tooFewPromotionPointsHidesTheLoading() {
        WithdrawFragment withdraw = Screens.mainScreenPage("demo", WithdrawFragment.class);
        submit(withdraw, "李四", "13900139000", "1");
        Screens.waitFor(() -> Screens.dialogText().contains("推广ip不足1当前推广人数0"));
        // the loading dialog, shown before the answer's
        assertFalse(ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2).isShowing());
    }

    @Test
    public void formChecksStopBeforeTheServer() {
        WithdrawFragment withdraw = Screens.mainScreenPage("promoter", WithdrawFragment.class);
        // Each row is name, account, amount and the expected toast; the 0.05 row shows the range
        // check's numbers, a balance of 1.5 and a minimum of 0.1, and the last row, with every
        // field valid, gets the withdrawal limit message.
        String[][] cases = {
            {"王五", "", "1", withdraw.getString(R.string.zfbzh)},
            {"", "13700137000", "1", withdraw.getString(R.string.pay_name)},
            {"王五", "13700137000", "", withdraw.getString(R.string.withdrwa)},
            {"王五", "wangwu@mail", "1", withdraw.getString(R.string.activation_acount)},
            {"王五", "13700137000", "0.05", "提现金额有误！不能大于您的帐户余额：1.5 元，不能小于0.1 元"},
            {"王五", "13700137000", "1", withdraw.getString(R.string.withdrwa_limit)},
        };
        // The dialog count is unchanged only if no case opened the loading dialog, that is, none
        // reached the server.
        int dialogs = ShadowDialog.getShownDialogs().size();
        for (String[] c : cases) {
            submit(withdraw, c[0], c[1], c[2]);
            assertEquals(c[3], Screens.toast());
        }
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
