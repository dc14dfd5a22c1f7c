/*
 * Checks that the guide holds three pages and that only the last page's image ends the guide and
 * starts the login screen; the first page's image is tapped to show it does nothing.
 */
package me.jessyan.mvpart.demo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.jessyan.mvpart.demo.R;

@RunWith(RobolectricTestRunner.class)
public class GuildActivityTest {

    @Test
    public void threePagesAndTheLastImageOpensLogin() {
        GuildActivity guide = Robolectric.buildActivity(GuildActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        guide.mviews.get(0).findViewById(R.id.iv).performClick();
        assertEquals(false, guide.isFinishing());

        // Index 2 is the third and last of the three pages counted above.
        pager.setCurrentItem(2);
        guide.mviews.get(2).findViewById(R.id.iv).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(LoadActivity.class.getName(),
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
