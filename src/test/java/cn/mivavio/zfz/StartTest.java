/*
 * Tests app start-up on a simulated device through the Phone helper. The first launch asks for
 * permissions, and once they are allowed the main activity shows with the ZF tab visible, a
 * logged-in user and the server's pop dialog after a short delay. Each tab button then changes
 * which fragment is visible in main_container, and a second launch after quit must send no
 * permission request. Two more cases, a permission request ended without an answer and a stopped
 * server, both leave the welcome activity on top.
 */
package cn.mivavio.zfz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.share.common.dialog.AlertMessageDialog;
import app.share.util.AppPreferences;
import app.share.util.UserManager;
import cn.mivavio.zfz.activity.WelcomeActivity;
import cn.mivavio.zfz.dialog.TaskUserPopDialog;
import cn.mivavio.zfz.fragment.ActiveFragment;
import cn.mivavio.zfz.fragment.VideoListFragment;
import cn.mivavio.zfz.fragment.ZFFragment;
import cn.mivavio.zfz.ui.mine.MineJavaFragment;
import cn.mivavio.zfz.ui.shoutu.ShouTuFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void opensTheMainScreenWithItsTabsAndPopsThenASecondStartAsksNothing() {
        Phone phone = new Phone().launch().waitIdle();
        // The permission request appears in the dump of intents sent out, and allow() answers it,
        // so the test relies on this order: launch, wait, check, allow.
        assertTrue(phone.dump().contains("REQUEST_PERMISSIONS"));
        phone.allow().waitIdle();

        assertEquals(MainActivity.class, phone.top().getClass());
        assertEquals(ZFFragment.class.getName(), visibleTab(phone));
        assertTrue(UserManager.getInstance().isLoggedIn());
        // the share packages the server names, kept as far as they are installed (the WeChat stand-in is)
        assertEquals("com.tencent.mm", AppPreferences.getLocalSharePackageName());
        // the server's pop, one second later
        phone.waitIdle(1500);
        // The dialog is looked up by its fragment tag in the top activity's support fragment
        // manager, so a pop added under another tag or manager fails this check.
        Fragment pop = ((FragmentActivity) phone.top()).getSupportFragmentManager().findFragmentByTag("mTaskUserPopDialog");
        assertTrue(pop instanceof TaskUserPopDialog);
        phone.back();

        // Each pair is a tab button id and the fragment class expected to be visible after
        // clicking it; the last pair goes back to the starting tab, so the loop also checks
        // switching back.
        String[][] tabs = {{"main_ll_tab1", MineJavaFragment.class.getName()}, {"main_ll_tab3", ShouTuFragment.class.getName()},
                {"main_ll_tab4", ActiveFragment.class.getName()}, {"main_ll_tab5", VideoListFragment.class.getName()},
                {"main_ll_tab2", ZFFragment.class.getName()}};
        for (String[] tab : tabs) {
            phone.click(tab[0]).waitIdle(500);
            assertEquals(tab[1], visibleTab(phone));
        }

        // The same Phone is reused after quit, and every intent in phone.external is checked, so
        // none of them may be a permission request after the relaunch.
        phone.quit().launch().waitIdle();
        for (Intent i : phone.external) {
            assertTrue(!"android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction()));
        }
        assertEquals(MainActivity.class, phone.top().getClass());
    }

    /**
     * Returns the class name of the first fragment in main_container that is not hidden, or null
     * if there is none; the isHidden check lets several fragments share the container while only
     * the shown one counts.
     */
    private static String visibleTab(Phone phone) {
        for (Fragment f : ((FragmentActivity) phone.top()).getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_container && !f.isHidden()) {
                return f.getClass().getName();
            }
        }
        return null;
    }

    @Test
    public void anInterruptedPermissionRequestIsNotTakenAsAllowed() {
        Phone phone = new Phone().launch().waitIdle();
        // The loop keeps the last permission request in phone.external, and that intent is removed
        // from the list before its result is delivered with receiveResult.
        Intent request = null;
        for (Intent i : phone.external) {
            request = "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction()) ? i : request;
        }
        phone.external.remove(request);
        // the system ends the request without an answer: no results
        shadowOf(phone.top()).receiveResult(request, Activity.RESULT_CANCELED, null);
        phone.waitIdle();

        // A cancelled result with no data must leave the welcome activity on top, and the newest
        // toast must start with the missing-permission message.
        assertEquals(WelcomeActivity.class, phone.top().getClass());
        assertTrue(phone.toasts().get(phone.toasts().size() - 1).startsWith("应用缺少必要的权限"));
    }

    @Test
    public void withTheServerStoppedTheWelcomeScreenReportsTheFailure() {
        Phone phone = new Phone();
        // The server is stopped before launch, so the welcome screen's requests fail and an
        // AlertMessageDialog is expected as the top dialog.
        phone.server.stop();
        phone.launch().waitIdle();

        assertEquals(WelcomeActivity.class, phone.top().getClass());
        Dialog dialog = Phone.topDialog();
        assertTrue(dialog instanceof AlertMessageDialog);
    }
}
