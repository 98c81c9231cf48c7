/*
 * Tests shared helpers: request signing, AES hex encryption, the user store, a click listener that
 * ignores quick repeats, and the installed-app scan. They use Robolectric's application, shadow
 * package manager and shadow clock, so no device or server is involved.
 */
package app.share.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.base.common.listener.ClickListener;
import cn.mivavio.zfz.net.request.CheckVersionRequest;
import cn.mivavio.zfz.net.response.UserLoginResponse;
import com.zenreren.jklib.model.PkgInfoEntity;
import com.zenreren.jklib.utils.ApkTool;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * Builds a login response with a fixed user code and the must-login flag set, for tests that
     * need a logged-in user.
     */
    private static UserLoginResponse login(String userid, String token) {
        UserLoginResponse response = new UserLoginResponse();
        response.setUserid(userid);
        response.setToken(token);
        response.setUsercode("A100");
        response.setIsMustLogin(1);
        return response;
    }

    @Test
    public void signsTheRequestFieldsWithTheSaltedMd5() {
        // The signature covers the user id, so a login is saved first.
        UserManager.getInstance().saveLoginInfo(login("u1", "t1"));
        CheckVersionRequest request = new CheckVersionRequest();
        // Channel, ip and optime are set by hand so the signed fields do not depend on the machine
        // or the clock.
        request.setChannel("c");
        request.setIp("1.2.3.4");
        request.setOptime(1700000000L);
        // sysname "zfz" from the pinned string, userid from the user store, appversioncode 116
        assertEquals("6cee18a6cc4ffbd4756edfe839bba122", RequestSigner.sign(request));
    }

    @Test
    public void aesHexRoundTripsWithTheDefaultAndAGivenKey() {
        // The result must be lowercase hex, as the regex below checks.
        String hex = AesUtil.encryptWithDefaultKey("secret-pwd");
        assertTrue(hex.matches("[0-9a-f]+"));
        // Decrypting with this key string recovers the text, which ties encryptWithDefaultKey to
        // that key.
        assertEquals("secret-pwd", AesUtil.decryptToString(hex, "REPLACE_WITH_32_BYTE_AES_KEY____"));

        String key = "0123456789abcdef";
        String packages = AesUtil.encryptToHex("com.tencent.mm,com.example", key);
        // A different plaintext and key must produce a ciphertext different from the first one.
        assertNotEquals(hex, packages);
        assertEquals("com.tencent.mm,com.example", AesUtil.decryptToString(packages, key));
        // A wrong key yields an empty string instead of an exception.
        assertEquals("", AesUtil.decryptToString(packages, "fedcba9876543210"));
    }

    @Test
    public void userStoreSavesALoginAndClearsOnlyTheUser() {
        // The AES key is set first so the test can check that clearing the user keeps it.
        AppPreferences.setAesKey("0123456789abcdef");
        UserManager.getInstance().saveLoginInfo(login("u7", "tok7"));
        UserManager.getInstance().savePhone("13800000000");
        // The token is persisted in the app_share preferences file.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("app_share", 0).contains("user_token"));
        assertEquals("u7", UserManager.getInstance().getUserId());
        // A fresh request reports the saved token.
        assertEquals("tok7", new CheckVersionRequest().getToken());
        assertEquals("A100", UserManager.getInstance().getAccount());
        assertEquals("13800000000", UserManager.getInstance().getPhone());
        assertTrue(UserManager.getInstance().isLoggedIn() && UserManager.getInstance().isLoginRequired());

        // Clearing resets the user id and phone to empty strings and both login flags to false,
        // but leaves the AES key in place.
        UserManager.getInstance().clearUserInfo();
        assertEquals("", UserManager.getInstance().getUserId());
        assertEquals("", UserManager.getInstance().getPhone());
        assertFalse(UserManager.getInstance().isLoggedIn() || UserManager.getInstance().isLoginRequired());
        assertEquals("0123456789abcdef", AppPreferences.getAesKey());
    }

    @Test
    public void aDoubleTapInsideTheWindowClicksOnce() {
        // A one-element array lets the anonymous listener update the count.
        int[] clicks = {0};
        View button = new View(RuntimeEnvironment.getApplication());
        button.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                clicks[0]++;
            }
        });
        button.performClick();
        // Advancing the shadow clock by only 200 ms keeps the second tap inside the window, so it
        // is ignored.
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        button.performClick();
        assertEquals(1, clicks[0]);
        // After a further MIN_CLICK_DELAY_TIME, the next tap counts again.
        ShadowSystemClock.advanceBy(Duration.ofMillis(ClickListener.MIN_CLICK_DELAY_TIME));
        button.performClick();
        assertEquals(2, clicks[0]);
    }

    @Test
    public void theInstalledAppsScanKeepsAnAppWithAStyledLabelAndTheOnesAfterIt() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (String name : new String[]{"com.example.a", "com.example.b"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            // Package a gets a label with bold markup and package b a plain string. The scan must
            // return the label text without markup and still list b after a.
            info.applicationInfo.nonLocalizedLabel = name.endsWith("a") ? Html.fromHtml("<b>App A</b>") : "App B";
            shadowOf(pm).installPackage(info);
        }
        List<String> names = new ArrayList<>();
        for (PkgInfoEntity app : ApkTool.scanLocalInstallAppList(pm)) {
            // Each entry is joined as package=label so one list holds both values for the check.
            names.add(app.getPackageName() + "=" + app.getApplicationName());
        }
        // Passing the list as the message shows what the scan returned if the check fails.
        assertTrue(names.toString(), names.contains("com.example.a=App A") && names.contains("com.example.b=App B"));
    }
}
