/*
 * Robolectric tests of the feedback flow: the thread list reached from the mine tab, the publish
 * screen for new threads and replies, and the thread detail, all checked against the stub server's
 * feedback map. Threads are planted by putting AppServer.Feedback objects into that map under the
 * signed-in user's id, and staffReply adds staff answers. Repeated taps on the same buttons go
 * through later(), which idles the main looper for a second and settles the phone, so each tap
 * counts as a new one and closed screens are gone.
 */
package cn.mivavio.zfz.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Map;

import javax.imageio.ImageIO;

import app.share.util.UserManager;
import cn.mivavio.zfz.Phone;
import cn.mivavio.zfz.R;
import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /** The feedback list, from the mine tab's row. */
    private static Phone feedback(Phone phone) {
        // With no threads for the user, this path ends on the publish screen, as the first test
        // checks.
        return phone.click("我的").waitIdle().click("policyLayout").waitIdle();
    }

    private static String png(Phone phone, String name) throws Exception {
        // Writes a 4 by 4 RGB PNG into the app's cache dir and returns its path, which pick()
        // hands to the image picker.
        File file = new File(phone.app.getCacheDir(), name);
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    /** Past the 500 ms that ClickListener takes a second tap as a double tap, and the publish screen's closing. */
    private static Phone later(Phone phone) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        phone.settle();
        return phone;
    }

    /** A thread of the phone's user on the server. */
    private static AppServer.Feedback thread(Phone phone, String pid, String title) {
        AppServer.Feedback thread = new AppServer.Feedback();
        thread.pid = pid;
        // The signed-in user's id makes the planted thread that user's own.
        thread.userid = UserManager.getInstance().getUserId();
        thread.title = title;
        thread.images = "";
        thread.createtime = "2024-01-01 10:00:00";
        phone.server.feedbacks.put(pid, thread);
        return thread;
    }

    @Test
    public void publishesAThreadWithACategoryTextAndTwoImagesAndShowsItsImages() throws Exception {
        Phone phone = feedback(Phone.startApp());
        assertTrue(phone.top() instanceof FeedBackPublishActivity); // no threads yet
        // The category is picked in a dialog and confirmed with its finish button before the
        // chosen text shows on the form.
        phone.click("feed_back_publish_category_layout").click("产品意见").click("feed_back_category_finish_btn");
        assertEquals("产品意见", ((TextView) phone.find("feed_back_publish_category_content")).getText().toString());
        phone.click("feed_publish_image_01").pick(png(phone, "a.png"));
        phone.click("feed_publish_image_02").pick(png(phone, "b.png"));
        // later() waits out the publish screen's closing before the server's record is read.
        later(phone.type("feed_back_publish_edit_content", "提现一直没有到账").click("feed_back_publish_commit_btn").waitIdle());

        AppServer.Feedback sent = phone.server.feedbacks.values().iterator().next();
        // The picked category arrives as typevalue 3, and the two picked images as one
        // comma-separated string of two entries.
        assertEquals(3, sent.typevalue);
        assertEquals(2, sent.images.split(",").length);
        // Reopening the list shows the new thread by its text; in its detail two image slots are
        // filled and the third is INVISIBLE, not GONE.
        feedback(phone).click("提现一直没有到账").waitIdle();
        FeedBackDetailActivity detail = (FeedBackDetailActivity) phone.top();
        assertNotNull(detail.mImage01.getDrawable());
        assertNotNull(detail.mImage02.getDrawable());
        assertEquals(View.INVISIBLE, detail.mImage03.getVisibility());
    }

    @Test
    public void aReplyShowsInTheThread() {
        Phone phone = Phone.startApp();
        AppServer.Feedback thread = new AppServer.Feedback();
        thread.pid = "7";
        thread.userid = UserManager.getInstance().getUserId();
        thread.title = "收徒奖励没有发";
        thread.images = "";
        thread.createtime = "2024-01-01 10:00:00";
        phone.server.feedbacks.put(thread.pid, thread);
        // The staff answer is on the server before the thread is opened, so the detail must show
        // it on first load.
        phone.server.staffReply("7", "已为您补发");
        feedback(phone).click("收徒奖励没有发").waitIdle();
        phone.find("已为您补发");
        phone.click("feed_back_info_reply_btn").type("feed_back_publish_edit_content", "收到了，谢谢");
        // After sending, the publish screen closes and the detail shows the user's own reply in
        // it.
        later(phone.click("feed_back_publish_commit_btn").waitIdle()).waitIdle();
        assertTrue(phone.top() instanceof FeedBackDetailActivity);
        phone.find("收到了，谢谢");
    }

    @Test
    public void refusesAThreadWithNoCategoryOrNoText() {
        Phone phone = feedback(Phone.startApp());
        phone.type("feed_back_publish_edit_content", "没有分类").click("feed_back_publish_commit_btn");
        // The category check comes first, so text without a category is refused.
        assertEquals("请先选择问题分类!", phone.toasts().get(phone.toasts().size() - 1));
        // later() lets the double-tap window pass so the commit button's next tap counts.
        later(phone).click("feed_back_publish_category_layout").click("收徒问题").click("feed_back_category_finish_btn");
        // A single space is treated as empty text.
        phone.type("feed_back_publish_edit_content", " ").click("feed_back_publish_commit_btn").waitIdle();
        assertEquals("内容不能为空", phone.toasts().get(phone.toasts().size() - 1));
        // Neither refused attempt reached the server.
        assertTrue(phone.server.feedbacks.isEmpty());
    }

    @Test
    public void aThreadClosedMeanwhileNoLongerOpensFromTheList() {
        Phone phone = Phone.startApp();
        AppServer.Feedback thread = thread(phone, "7", "收徒奖励没有发");
        phone.server.staffReply("7", "已为您补发");
        feedback(phone).click("收徒奖励没有发").waitIdle();
        // The status changes on the server only after the detail was opened once; going back and
        // tapping again must leave the user on the list.
        thread.fdstatus = 2;
        phone.back().waitIdle().click("收徒奖励没有发").waitIdle();
        assertTrue(phone.top() instanceof FeedBackActivity);
    }

    @Test
    public void theLastReplyOfALongThreadShowsItsThreeImages() {
        Phone phone = Phone.startApp();
        AppServer.Feedback thread = thread(phone, "8", "提现一直没有到账");
        String image = phone.server.url() + "/img/reply.png?w=40&h=40";
        // Nine replies, of which only the ninth carries three image URLs joined by commas, so the
        // row with images has to be scrolled to.
        for (int i = 1; i <= 9; i++) {
            thread.replys.add(Map.of("content", "补充" + i, "contenttype", 0, "createtime", "2024-01-01 10:0" + i + ":00",
                    "images", i < 9 ? "" : image + "," + image + "," + image));
        }
        feedback(phone).click("提现一直没有到账").waitIdle();
        // Swipes up at most 20 times until the dump shows the ninth reply's exact quoted text,
        // then takes the row that holds it.
        for (int i = 0; i < 20 && !phone.dump().contains("\"补充9\""); i++) {
            phone.swipe("feedback_info_reply_list", "up");
        }
        View item = (View) phone.find("补充9").getParent();
        for (int id : new int[]{R.id.feed_back_info_user_reply_image01, R.id.feed_back_info_user_reply_image02, R.id.feed_back_info_user_reply_image03}) {
            assertEquals(View.VISIBLE, item.findViewById(id).getVisibility());
        }
    }

    @Test
    public void aReplyThatFailedIsSentOnceWithItsImagesWhenPublishedAgain() throws Exception {
        Phone phone = Phone.startApp();
        AppServer.Feedback thread = thread(phone, "9", "收徒奖励没有发");
        feedback(phone).click("收徒奖励没有发").waitIdle().click("feed_back_info_reply_btn");
        phone.click("feed_publish_image_01").pick(png(phone, "a.png"));
        phone.click("feed_publish_image_02").pick(png(phone, "b.png"));
        // While the thread is missing, the server answers with an error toast and stores no reply.
        phone.server.feedbacks.remove("9"); // gone from the server for a moment
        phone.type("feed_back_publish_edit_content", "补充两张截图").click("feed_back_publish_commit_btn").waitIdle();
        assertEquals("反馈不存在", phone.toasts().get(phone.toasts().size() - 1));
        phone.server.feedbacks.put("9", thread);
        // The inner later() lets the retry tap count; the outer one waits for the publish screen
        // to close.
        later(later(phone).click("feed_back_publish_commit_btn").waitIdle());
        // One reply with both images: the failed send left nothing behind and the retry carried
        // the picked images again.
        assertEquals(1, thread.replys.size());
        assertEquals(2, String.valueOf(thread.replys.get(0).get("images")).split(",").length);
    }
}
