/*
 * Checks how AppUrl.getHOST picks the API host from stored preferences: a default host, a second
 * host once the domain index preference is 1, and an explicit interface domain written into the
 * jk_lib_sp preferences, which wins over the index set before it.
 */
package cn.mivavio.zfz.net;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.zenreren.libcommon.utils.JkSharedPreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUrlTest {

    @Test
    public void hostIsReadFromTheJkLibPreferences() {
        assertEquals("https://app.service.example", AppUrl.getHOST());
        JkSharedPreUtils.setPreferenceInteger("sp_app_static_final_domain", 1);
        assertEquals("https://testapi.service.example", AppUrl.getHOST());

        // commit writes synchronously, so the getHOST call that follows already sees the new
        // value.
        RuntimeEnvironment.getApplication().getSharedPreferences("jk_lib_sp", Context.MODE_PRIVATE).edit()
                .putString("sp_app_interface_domain", "http://127.0.0.1:8080").commit();
        assertEquals("http://127.0.0.1:8080", AppUrl.getHOST());
    }
}
