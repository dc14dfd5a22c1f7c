/*
 * Tests the login screen against the local backend and supplies login, the step other tests use to
 * get a logged-in session. The main test walks the form from a missing password, through a wrong
 * one, to the right one. It then checks what a successful login leaves behind: the started main
 * screen, the saved user and account data, the balance and the login time in the database. A
 * second test calls LoadPresenter's queries directly on the application's connection.
 */
package me.jessyan.mvpart.demo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import me.jessyan.art.mvp.Message;
import me.jessyan.mvpart.demo.MyApplication;
import me.jessyan.mvpart.demo.R;
import me.jessyan.mvpart.demo.Screens;
import me.jessyan.mvpart.demo.mode.Constants;
import me.jessyan.mvpart.demo.mode.LoadData;
import me.jessyan.mvpart.demo.mode.VipData;
import me.jessyan.mvpart.demo.presenter.LoadPresenter;
import me.jessyan.mvpart.demo.utils.SharedPreferencesUtils;

@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        Screens.startBackend();
    }

    /** Logs in as the app does; MainActivityTest and the others start from here. */
    public static void login(String account, String password) {
        LoadActivity login = Robolectric.buildActivity(LoadActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.bt_load).performClick();
        // Finishing is the only sign of success, so a rejected password makes this time out after
        // 20 seconds instead of returning.
        Screens.waitFor(login::isFinishing);
    }

    @Test
    public void wrongPasswordToastsAndRightOneOpensMainScreen() {
        LoadActivity login = Robolectric.buildActivity(LoadActivity.class).setup().get();
        assertEquals(login.getString(R.string.load), ((TextView) login.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) login.findViewById(R.id.et_account)).setText("demo");
        login.findViewById(R.id.bt_load).performClick();
        assertEquals(login.getString(R.string.improve_information), Screens.toast());
        // No dialog at all means the missing password was caught before the loading dialog and any
        // request.
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) login.findViewById(R.id.et_password)).setText("wrong");
        login.findViewById(R.id.bt_load).performClick();
        // The loading dialog is up as soon as the tap returns; the failure toast comes later,
        // after the server answers, and by then the dialog must be closed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Screens.waitFor(() -> login.getString(R.string.load_fail).equals(Screens.toast()));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.bt_load).performClick();
        Screens.waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(),
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("demo", SPUtils.getInstance().getString("user"));
        assertEquals("demo", SharedPreferencesUtils.getInstance(login).getObject("loadData", LoadData.class).getUser());
        assertEquals("10.00", Constants.money);
        // The login time reaches the database apart from the login answer, so it is polled rather
        // than read once.
        Screens.waitFor(() -> loginTimeRecorded((MyApplication) login.getApplication(), "demo"));
    }

    /**
     * Reads userlist through the connection the app holds; a SQL failure becomes an
     * AssertionError, so waitFor stops at once instead of polling until its timeout.
     */
    private static boolean loginTimeRecorded(MyApplication application, String account) {
        try (PreparedStatement statement = application.getConnection().prepareStatement("select logintime from userlist where user=?")) {
            statement.setString(1, account);
            ResultSet result = statement.executeQuery();
            return result.next() && result.getTimestamp(1) != null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void presenterQueriesReadTheServerTables() throws Exception {
        MyApplication application = (MyApplication) RuntimeEnvironment.getApplication();
        LoadPresenter presenter = new LoadPresenter(application, application);
        // query puts the status into the message's data bundle and, as a side effect, sets
        // Constants.money, here to the same 10.00 the login test sees.
        Message message = presenter.query(application.getConnection(), "select * from userlist order by id", Message.obtain(null, LoadPresenter.class));
        assertEquals("0", message.getData().getString("status"));
        assertEquals("10.00", Constants.money);
        VipData level = presenter.query_vip(application.getConnection(), "select * from viplevel order by id");
        // level holds the first viplevel row by id, and its fields come back as strings.
        assertEquals("5", level.getTxje());
        assertEquals("1440", level.getTxspantime());
    }
}
