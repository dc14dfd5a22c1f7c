package me.jessyan.mvpart.demo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.function.BooleanSupplier;

import me.jessyan.mvpart.demo.activity.LoadActivityTest;
import me.jessyan.mvpart.demo.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * What the tests share: the server from stubs/, waiting for answers on the main thread, and
 * reading toasts and dialogs as a user sees them.
 */
public final class Screens {

    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    /** The main screen after logging in as account, and its page of the given type. */
    public static <T extends Fragment> T mainScreenPage(String account, Class<T> page) {
        LoadActivityTest.login(account, "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return page.cast(fragment);
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    /** Runs the main thread until condition holds, failing after 20 seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest toast's text (utilcode shows it in a view of its own), or null. */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getLatestToast() == null ? null
            : ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** All the text that the latest dialog shows. */
    public static String dialogText() {
        return dialogText(ShadowDialog.getLatestDialog());
    }

    public static String dialogText(Dialog dialog) {
        StringBuilder text = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), text, null);
        return text.toString();
    }

    /** Taps the latest dialog's action that shows label. */
    public static void tapDialogAction(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View[] found = new View[1];
        collect(dialog.getWindow().getDecorView(), new StringBuilder(), new Object[] {label, found});
        found[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View view, StringBuilder text, Object[] search) {
        if (view instanceof TextView) {
            CharSequence shown = ((TextView) view).getText();
            text.append(shown).append('\n');
            if (search != null && shown.toString().equals(search[0])) {
                ((View[]) search[1])[0] = view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, search);
            }
        }
    }
}
