/*
 * Builds a bare ToolbarBaseActivity through Robolectric's full lifecycle and checks that, with no
 * layout of its own, its frame_content container holds no children, so only the toolbar shows.
 */
package me.jessyan.art.base;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.jessyan.art.R;

@RunWith(RobolectricTestRunner.class)
public class ToolbarBaseActivityTest {

    @Test
    public void withoutALayoutOnlyTheToolbarShows() {
        ToolbarBaseActivity screen = Robolectric.buildActivity(ToolbarBaseActivity.class).setup().get();
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.frame_content)).getChildCount());
    }
}
