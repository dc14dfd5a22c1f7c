/*
 * Tests the VIP page of the main screen against the local backend. An account below both
 * requirements gets one dialog per shortfall. An account with enough points applies once and is
 * then told its application is under review, because the server answers differently while an
 * application is pending.
 */
package me.jessyan.mvpart.demo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.jessyan.mvpart.demo.R;
import me.jessyan.mvpart.demo.Screens;

@RunWith(RobolectricTestRunner.class)
public class VipFragmentTest {

    @BeforeClass
    public static void backend() throws Exception {
        Screens.startBackend();
    }

    @Test
    public void tooFewPointsAndReferralsShowBothShortfalls() {
        VipFragment vip = Screens.mainScreenPage("demo", VipFragment.class);
        assertTrue(((TextView) vip.getView().findViewById(R.id.tv_vip_description)).getText().toString().startsWith("普通会员"));
        vip.getView().findViewById(R.id.video_tutorial).performClick();
        assertTrue(Screens.dialogText().contains("需要100或推广注册人数vip需要10"));
        Screens.tapDialogAction("开通");
        Screens.waitFor(() -> Screens.dialogText().contains("推荐人数 0没有达到升级要求10"));
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Both answer dialogs stay open, the referral shortfall on top, so the points shortfall is
        // the one shown just before it.
        assertTrue(Screens.dialogText(shown.get(shown.size() - 2)).contains("推广积分 0没有达到升级要求100"));

        vip.getView().findViewById(R.id.tv_video).performClick();
        // ButterKnife takes clicks again only once the main thread has run
        shadowOf(Looper.getMainLooper()).idle();
        // The tutorial link opens the local server's page as the started intent's data.
        assertEquals("http://127.0.0.1:18080/vipsp.html", shadowOf(vip.getActivity()).getNextStartedActivity().getDataString());
    }

    @Test
    public void enoughPointsApplyOnceThenUnderReview() {
        VipFragment vip = Screens.mainScreenPage("promoter", VipFragment.class);
        // The same flow runs twice: the first pass expects audit, and the second expects auditing
        // because the first application is still pending.
        for (String answer : new String[] {vip.getString(R.string.audit), vip.getString(R.string.auditing)}) {
            vip.getView().findViewById(R.id.video_tutorial).performClick();
            Screens.tapDialogAction("开通");
            Screens.waitFor(() -> Screens.dialogText().contains("你的推广积分150 达到升级要求 100"));
            Screens.tapDialogAction("确定");
            Screens.waitFor(() -> Screens.dialogText().contains(answer));
        }
    }
}
