/*
 * Tests the article upload screen opened by btnUploadArticle. A pasted link is uploaded and listed
 * with its audit state, a blank link is refused without any request, a fourth upload in one day
 * shows the server's limit message, shared articles are listed under their share date, and a
 * recreated screen shows its page only once. The daily limit text shows how many uploads are left,
 * and the server's user record confirms each count.
 */
package cn.mivavio.zfz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.share.util.UserManager;
import cn.mivavio.zfz.Phone;
import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    /**
     * Adding a digit to this link gives a distinct link for each upload in the limit test.
     */
    private static final String LINK = "https://mp.weixin.qq.com/s/abc";

    /** The upload screen, from the 转发 tab's button. */
    private static Phone upload(Phone phone) {
        return phone.click("btnUploadArticle").waitIdle();
    }

    private static String text(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private static AppServer.User me(Phone phone) {
        return phone.server.users.get(UserManager.getInstance().getUserId());
    }

    @Test
    public void aPastedLinkShowsInMyUploadsWithItsAuditStateAndLowersTheDailyCount() {
        Phone phone = upload(Phone.startApp());
        assertEquals("③.每天最多上传3篇文章。", text(phone, "dailyLimitText"));
        ((ClipboardManager) phone.app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", LINK));
        phone.click("pasteHintText").click("submitButton").waitIdle();
        assertEquals("上传成功，等待审核", text(phone, "dialog_upload_content"));
        phone.click("dialog_upload_button").click("my_upload_layout").waitIdle();
        assertTrue(phone.find(LINK).isShown());
        assertEquals("审核中", text(phone, "tv_storeshop_statue"));
        // Setting the first upload's server status to 2 and pulling down refreshes the row to the
        // failed state.
        phone.server.articles.get(me(phone).uploads.get(0)).status = 2;
        phone.swipe("springView", "down").waitIdle();
        assertEquals("审核失败", text(phone, "tv_storeshop_statue"));
        // After one upload, the daily text shows two left.
        upload(phone.back());
        assertEquals("③.每天最多上传2篇文章。", text(phone, "dailyLimitText"));
    }

    @Test
    public void anEmptyLinkIsRefusedBeforeAnyRequest() {
        Phone phone = upload(Phone.startApp());
        // Spaces alone count as empty: the toast shows, nothing reaches the server, and the submit
        // button stays enabled.
        phone.type("urlInput", "   ").click("submitButton").waitIdle();
        assertTrue(phone.toasts().contains("文章地址不能是空,请重新粘贴要上传的文章地址"));
        assertTrue(me(phone).uploads.isEmpty());
        assertTrue(phone.find("submitButton").isEnabled());
    }

    @Test
    public void theLimitReachedShowsTheServersMessage() {
        Phone phone = upload(Phone.startApp());
        // Three uploads succeed, the fourth shows the server's limit message, and the server keeps
        // only three.
        for (int i = 0; i < 4; i++) {
            phone.type("urlInput", LINK + i).click("submitButton").waitIdle();
            assertEquals(i < 3 ? "上传成功，等待审核" : "今日上传次数已用完", text(phone, "dialog_upload_content"));
            phone.click("dialog_upload_button");
        }
        assertEquals(3, me(phone).uploads.size());
    }

    @Test
    public void aSharedArticleShowsUnderItsShareDate() {
        // Sharing through article_share_wx_layout records a share on the server. The share list
        // then shows article 1001 and the date held at index 1 of the first shared entry.
        Phone phone = Phone.startApp().click("article_share_wx_layout").waitIdle();
        upload(phone).click("share_layout").waitIdle();
        assertTrue(phone.find(phone.server.articles.get("1001").title).isShown());
        assertEquals(me(phone).shared.get(0)[1], text(phone, "tv_common_wx_tip"));
    }

    @Test
    public void aTurnedUploadScreenShowsItsPageOnce() {
        Phone phone = upload(Phone.startApp());
        // recreate rebuilds the top activity, and fragment_layout must still hold one child rather
        // than a second copy of the page.
        phone.stack.get(phone.stack.size() - 1).recreate();
        phone.waitIdle();
        assertEquals(1, ((ViewGroup) phone.find("fragment_layout")).getChildCount());
        assertEquals("③.每天最多上传3篇文章。", text(phone, "dailyLimitText"));
    }
}
