/*
 * Tests VipPresenter.openVip against the local backend after a login as demo: with a pay address
 * in the notice table it answers what 1 carrying that address, and with the address emptied it
 * answers what 0.
 */
package me.jessyan.mvpart.demo.presenter;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.jessyan.art.mvp.Message;
import me.jessyan.mvpart.demo.MyApplication;
import me.jessyan.mvpart.demo.Screens;
import me.jessyan.mvpart.demo.activity.LoadActivityTest;

@RunWith(RobolectricTestRunner.class)
public class VipPresenterTest {

    @BeforeClass
    public static void backend() throws Exception {
        Screens.startBackend();
    }

    private static Message openVip(VipPresenter presenter) {
        Message[] answer = new Message[1];
        // The message's handler is a callback that stores the answer, and waitFor runs the main
        // looper until it arrives.
        presenter.openVip(Message.obtain(message -> answer[0] = message, VipPresenter.class));
        Screens.waitFor(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void openVipGivesThePayAddressOrStopsBuying() throws Exception {
        LoadActivityTest.login("demo", "123456");
        MyApplication application = (MyApplication) RuntimeEnvironment.getApplication();
        VipPresenter presenter = new VipPresenter(application);
        Message pay = openVip(presenter);
        assertEquals(1, pay.what);
        // The [user] placeholder comes back as stored, not filled in with the account.
        assertEquals("http://127.0.0.1:18080/pay.html?user=[user]", pay.str);

        try (Statement statement = application.getConnection().createStatement()) {
            statement.executeUpdate("update gonggao set payurl=''");
            assertEquals(0, openVip(presenter).what);
        } finally {
            // The address is put back because the database is laid anew only once per process, so
            // later tests in the same process would otherwise find it empty.
            try (Statement statement = application.getConnection().createStatement()) {
                statement.executeUpdate("update gonggao set payurl='http://127.0.0.1:18080/pay.html?user=[user]'");
            }
        }
    }
}
