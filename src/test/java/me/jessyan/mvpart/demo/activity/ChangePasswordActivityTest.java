/*
 * Drives the change-password screen against the local backend. It opens the screen from the main
 * screen's first menu item, rejects an empty and then a wrong old password, accepts the right one,
 * and leaves through the toolbar's home item. Each attempt goes through change, which types both
 * fields and taps the change button.
 */
package me.jessyan.mvpart.demo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.jessyan.mvpart.demo.R;
import me.jessyan.mvpart.demo.Screens;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        Screens.startBackend();
    }

    private static void change(ChangePasswordActivity screen, String oldPassword, String newPassword) {
        ((EditText) screen.findViewById(R.id.et_old_password)).setText(oldPassword);
        ((EditText) screen.findViewById(R.id.et_new_password)).setText(newPassword);
        screen.findViewById(R.id.bt_change).performClick();
    }

    @Test
    public void mainScreenOpensItAndOnlyTheRightOldPasswordChangesIt() {
        // The account "changer" is used only in this test, so changing its password leaves the
        // logins of other tests in the same database untouched.
        LoadActivityTest.login("changer", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu1);
        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        change(screen, "", "654321");
        // The empty case is read without waiting, which shows the check is answered on the device
        // before any request.
        assertEquals(screen.getString(R.string.improve_information), Screens.toast());
        change(screen, "wrong", "654321");
        Screens.waitFor(() -> screen.getString(R.string.password_wrong).equals(Screens.toast()));
        assertFalse(screen.isFinishing());
        change(screen, "123456", "654321");
        Screens.waitFor(screen::isFinishing);
        assertEquals(screen.getString(R.string.success_change), Screens.toast());
        // login waits until the login screen finishes, so this times out unless the server now
        // accepts 654321.
        LoadActivityTest.login("changer", "654321");

        ChangePasswordActivity again = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        shadowOf(again).clickMenuItem(android.R.id.home);
        assertTrue(again.isFinishing());
    }
}
