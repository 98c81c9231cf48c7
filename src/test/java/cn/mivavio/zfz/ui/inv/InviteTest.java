/*
 * Robolectric tests of the QR invite screen, reached by the 二维码邀请 button and a WeChat or QQ
 * choice. Posters come from the stub server; each shown poster is rendered to a bitmap from the
 * pager's current view and decoded with ZXing, and must carry the share URL built from the user's
 * invite code. Shares are checked where they leave the app, in the WeChat requests the Phone
 * helper records or in the system intent and stored image for QQ, and then in the server's log of
 * reported shares.
 */
package cn.mivavio.zfz.ui.inv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.zenreren.libcommon.utils.JkImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

import app.share.util.UserManager;
import cn.mivavio.zfz.Phone;
import cn.mivavio.zfz.activity.QRCodeInviteActivity;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    /** The invite screen, from the 转发 tab's button, with WeChat or QQ picked in its dialog. */
    private static Phone invite(String choice) {
        return Phone.startApp().click("二维码邀请").click(choice).waitIdle();
    }

    /** The invite code of the phone's user, and the share URL the server hands out with it. */
    private static String code(Phone phone) {
        // The code is looked up in the server's users by the signed-in user's id, so it is the one
        // the server issued.
        return phone.server.users.get(UserManager.getInstance().getUserId()).code;
    }

    private static String shareUrl(Phone phone) {
        return phone.server.url() + "/invite?code=" + code(phone);
    }

    /**
     * Copies the ARGB pixels row by row into a w*h array for ZXing; decode throws when no code is
     * found, which fails the test.
     */
    private static String qr(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    private static Bitmap poster(InvImageCodeWXFragment wx) {
        return JkImageUtils.getViewBitmap(wx.adapter.getCurrentView());
    }

    @Test
    public void showsTheServersPostersWithTheUsersQrCodeByTabAndArrow() throws Exception {
        Phone phone = invite("微信邀请");
        InvImageCodeWXFragment wx = ((QRCodeInviteActivity) phone.top()).wxFragment;
        assertEquals(3, wx.tabLayout.getTabCount());
        // The WeChat pager opens on the middle one of its three posters, item 1.
        assertEquals(1, wx.viewPager.getCurrentItem());
        Bitmap second = poster(wx);
        assertEquals(shareUrl(phone), qr(second));
        phone.click("inv_code_arrow_left").waitIdle();
        assertEquals(0, wx.viewPager.getCurrentItem());
        Bitmap first = poster(wx);
        assertEquals(shareUrl(phone), qr(first));
        // A different colour at (20, 200) shows that moving the pager changed the poster image
        // while the QR content stayed the same.
        assertNotEquals(second.getPixel(20, 200), first.getPixel(20, 200));
        wx.tabLayout.getTabAt(2).select();
        phone.waitIdle();
        assertEquals(2, wx.viewPager.getCurrentItem());
        assertNotEquals(first.getPixel(20, 200), poster(wx).getPixel(20, 200));
        // The dump must show the invite code label followed by the code itself.
        assertTrue(phone.dump().contains("\"邀请码：" + code(phone) + "\""));
    }

    private static Phone tookShares(Phone phone, int count) {
        // Waits up to 50 rounds of 200 ms, about 10 seconds, until the recorded WeChat shares
        // reach count; it never fails by itself, so the assertions after it do.
        for (int i = 0; i < 50 && phone.wechat.shares.size() < count; i++) {
            phone.waitIdle(200);
        }
        return phone;
    }

    @Test
    public void sharesThePosterToWeChatAndReportsIt() throws Exception {
        Phone phone = invite("微信邀请");
        // A share from item 1 with no further choice goes out as a timeline share; the later one
        // from item 2, with 微信好友 picked, goes out as a session share.
        tookShares(phone.click("inv_code_share_btn"), 1);
        InvImageCodeWXFragment wx = ((QRCodeInviteActivity) phone.top()).wxFragment;
        wx.viewPager.setCurrentItem(2);
        phone.waitIdle();
        tookShares(phone.click("inv_code_share_btn").click("微信好友"), 2);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, phone.wechat.shares.get(0).scene);
        assertEquals(SendMessageToWX.Req.WXSceneSession, phone.wechat.shares.get(1).scene);
        for (SendMessageToWX.Req req : phone.wechat.shares) {
            byte[] image = ((WXImageObject) req.message.mediaObject).imageData;
            assertEquals(shareUrl(phone), qr(BitmapFactory.decodeByteArray(image, 0, image.length)));
        }
        // The server logs the poster at pager item 1 as poster2 and the one at item 2 as poster3,
        // and the session share is logged as timegroup.
        assertTrue(phone.server.log().contains("poster poster2 of " + code(phone) + " shared to timeline"));
        assertTrue(phone.server.log().contains("poster poster3 of " + code(phone) + " shared to timegroup"));
    }

    @Test
    public void sharesThePosterToQqThroughTheSystemAndReportsIt() throws Exception {
        Phone phone = invite("QQ邀请");
        // QQ, a plain stand-in: a package of its name on the phone, as the share looks for it
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.applicationInfo = new ApplicationInfo();
        qq.applicationInfo.packageName = qq.packageName;
        shadowOf(phone.app.getPackageManager()).installPackage(qq);
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        // Whatever the resolver writes for this media URI lands in stored, so the shared image's
        // bytes can be decoded afterwards.
        shadowOf(phone.app.getContentResolver()).registerOutputStream(Uri.parse("content://media/external/images/media/1"), stored);
        InvImageCodeQQFragment qqFragment = ((QRCodeInviteActivity) phone.top()).qqFragment;
        assertEquals(1, qqFragment.tabLayout.getTabCount());
        phone.click("inv_code_share_btn");
        // The recorded intent wraps the actual ACTION_SEND in its EXTRA_INTENT.
        Intent send = phone.external.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.tencent.mobileqq", send.getComponent().getPackageName());
        assertEquals("content://media/external/images/media/1", String.valueOf(send.getParcelableExtra(Intent.EXTRA_STREAM)));
        byte[] image = stored.toByteArray();
        assertEquals(shareUrl(phone), qr(BitmapFactory.decodeByteArray(image, 0, image.length)));
        phone.waitIdle();
        // The single QQ poster is reported as poster3.
        assertTrue(phone.server.log().contains("poster poster3 of " + code(phone) + " shared to qq"));
    }

    @Test
    public void withoutPostersTheShareButtonStaysOff() {
        Phone phone = Phone.startApp();
        phone.server.data.posters.clear();
        phone.click("二维码邀请").waitIdle();
        // The toast shows the failure prefix with nothing after it, and without posters the share
        // button stays disabled.
        assertTrue(phone.toasts().contains("获取二维码失败:"));
        assertFalse(((QRCodeInviteActivity) phone.top()).wxFragment.shareButton.isEnabled());
    }

    @Test
    public void aPosterWithoutACodeColourStillGetsTheUsersQrCode() throws Exception {
        Phone phone = Phone.startApp();
        // Every poster loses its codeColor field before the screen is opened, so the code has to
        // be drawn without it.
        for (JsonObject poster : phone.server.data.posters) {
            poster.remove("codeColor");
        }
        phone.click("二维码邀请").click("微信邀请").waitIdle();
        assertEquals(shareUrl(phone), qr(poster(((QRCodeInviteActivity) phone.top()).wxFragment)));
    }

    @Test
    public void aTurnedScreenKeepsOnePosterScreenPerTab() {
        Phone phone = invite("微信邀请");
        // Recreating the top activity goes through a configuration change, after which the dialog
        // is answered again.
        phone.stack.get(phone.stack.size() - 1).recreate();
        phone.click("微信邀请").waitIdle();
        QRCodeInviteActivity turned = (QRCodeInviteActivity) phone.top();
        int wx = 0, qq = 0;
        // Counting fragment types shows that recreation kept one fragment of each kind rather than
        // adding new ones beside the old.
        for (Fragment f : turned.getSupportFragmentManager().getFragments()) {
            wx += f instanceof InvImageCodeWXFragment ? 1 : 0;
            qq += f instanceof InvImageCodeQQFragment ? 1 : 0;
        }
        assertEquals(1, wx);
        assertEquals(1, qq);
        assertTrue(turned.wxFragment.isVisible());
    }
}
