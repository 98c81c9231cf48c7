/*
 * Opens TestActivity through the Phone helper with no extras and checks that it is exactly the top
 * activity, still running, with a FrameLayout as the content root's first child.
 */
package cn.mivavio.zfz.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import cn.mivavio.zfz.Phone;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    /** The launcher's "open TestActivity": the screen shows its layout, activity_test. */
    @Test
    public void opensWithItsLayout() {
        Phone phone = new Phone().open("TestActivity", Collections.<String, String>emptyMap());
        // Comparing classes rather than using instanceof rejects a subclass on top.
        assertEquals(TestActivity.class, phone.top().getClass());
        assertFalse(phone.top().isFinishing());
        ViewGroup content = phone.top().findViewById(android.R.id.content);
        assertEquals(FrameLayout.class, content.getChildAt(0).getClass());
    }
}
