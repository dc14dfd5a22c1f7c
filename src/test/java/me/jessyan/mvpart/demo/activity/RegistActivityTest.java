/*
 * Tests registration against the local backend: a new account registers once and is then refused
 * as existing, and the form's own checks reject bad input before any request. submit fills every
 * field, always with the referrer "promoter", taps register and returns the screen.
 */
package me.jessyan.mvpart.demo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.jessyan.mvpart.demo.R;
import me.jessyan.mvpart.demo.Screens;

@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        Screens.startBackend();
    }

    private static RegistActivity submit(String account, String password, String confirm) {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        ((EditText) regist.findViewById(R.id.et_account)).setText(account);
        ((EditText) regist.findViewById(R.id.et_password)).setText(password);
        ((EditText) regist.findViewById(R.id.et_confirm_password)).setText(confirm);
        ((EditText) regist.findViewById(R.id.et_recommended)).setText("promoter");
        regist.findViewById(R.id.bt_regist).performClick();
        return regist;
    }

    @Test
    public void newAccountRegistersAndTheSameAgainExists() {
        RegistActivity first = submit("newbie", "abcd", "abcd");
        Screens.waitFor(first::isFinishing);
        // The closing login proves that the stored password works, not only that the screen
        // closed.
        assertEquals(first.getString(R.string.success_regist), Screens.toast());

        RegistActivity again = submit("newbie", "abcd", "abcd");
        Screens.waitFor(() -> again.getString(R.string.exits_users).equals(Screens.toast()));
        // A refused duplicate leaves the screen open, unlike the first success.
        assertFalse(again.isFinishing());
        LoadActivityTest.login("newbie", "abcd");
    }

    @Test
    public void formChecksStopBeforeTheServer() {
        // Each row is account, password, confirmation and the expected string resource's name; 3
        // and 11 account characters and 3 password characters are rejected while 4 passes both.
        String[][] cases = {
            {"", "abcd", "abcd", "improve_information"},
            {"abc", "abcd", "abcd", "account_length"},
            {"abcdefghijk", "abcd", "abcd", "account_length"},
            {"abcd", "abc", "abc", "password_length"},
            {"abcd", "abcd", "abce", "password_incorrect"},
        };
        for (String[] c : cases) {
            RegistActivity regist = submit(c[0], c[1], c[2]);
            assertEquals(c[3], regist.getString(regist.getResources().getIdentifier(c[3], "string", regist.getPackageName())), Screens.toast());
        }
        // No dialog during the whole loop shows that none of the cases reached the loading step.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
