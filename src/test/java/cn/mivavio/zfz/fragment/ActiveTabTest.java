package cn.mivavio.zfz.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenreren.libnetwork.callback.JkHttpCallback;
import com.zenreren.libnetwork.convert.impl.JsonConvertImpl;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.WeakHashMap;

import app.share.util.UserManager;
import cn.mivavio.zfz.Phone;
import cn.mivavio.zfz.net.AppUrl;
import cn.mivavio.zfz.net.request.UserLoginRequest;
import cn.mivavio.zfz.net.response.UserLoginResponse;

@RunWith(RobolectricTestRunner.class)
public class ActiveTabTest {

    /** The device logged in through /login/token as the start does (until the start is in the build). */
    public static Phone started() {
        Phone phone = new Phone();
        WeakHashMap<String, String> body = new WeakHashMap<>();
        body.put("", new JsonConvertImpl<UserLoginRequest>().toJson(new UserLoginRequest()));
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + AppUrl.APP_LOGIN_URL, new WeakHashMap<String, String>(), body,
                new JkHttpCallback<UserLoginResponse>() {
                    @Override
                    public void onReqSuc(UserLoginResponse response) {
                        UserManager.getInstance().saveLoginInfo(response);
                    }

                    @Override
                    public void onReqFail(String error) {
                        throw new AssertionError(error);
                    }
                });
        phone.waitIdle();
        return phone.open("cn.mivavio.zfz.test.TestActivity", Collections.<String, String>emptyMap());
    }

    public static Phone tab(Phone phone, Fragment fragment) {
        ((FragmentActivity) phone.top()).getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return phone.waitIdle();
    }

    public static Phone tab(Fragment fragment) {
        return tab(started(), fragment);
    }

    /** Taps the target and gives the intent of the screen it started (back again on the tab). */
    public static Intent opened(Phone phone, String target) {
        Activity tab = phone.top();
        int sent = phone.external.size();
        phone.click(target);
        if (phone.top() != tab) {
            Intent intent = phone.top().getIntent();
            phone.back();
            return intent;
        }
        return phone.external.get(sent);
    }

    @Test
    public void theActivityTabListsTheServersNoticesAndOpensOne() {
        Phone phone = tab(new ActiveFragment());
        String screen = phone.dump();
        assertTrue(screen, screen.contains("新人福利") && screen.contains("首次分享即得0.5元") && screen.contains("提现说明"));

        Intent opened = opened(phone, "提现说明");
        assertEquals("cn.mivavio.zfz.activity.DoWebViewActivity", opened.getComponent().getClassName());
        assertEquals(phone.server.url() + "/page/withdraw", opened.getStringExtra("loadUrl"));
    }
}
