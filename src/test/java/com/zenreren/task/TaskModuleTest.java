/*
 * Tests of the task module as reached from the mine tab: the entry counts from XzTaskInit.hasTask,
 * the task list's tabs and paging, downloading and installing a task app, earning a reward from
 * its usage time, and the guide shown without usage access. install registers a package with a
 * launcher activity in the shadow package manager so the module can find and open it. The task
 * server's reports, each prefixed with the user id held in me, record the order of task events.
 */
package com.zenreren.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import app.share.util.UserManager;
import cn.mivavio.zfz.Phone;

import com.zenreren.task.callback.IXzTaskGetNumCallback;
import com.zenreren.task.core.XzTaskInit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/** The task module's jobs, as the mine tab starts them, against the offer network's stand-in (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class TaskModuleTest {
    private Phone phone;
    private String me;

    /** The app started, on its mine tab, which shows the task entry ("showCpa" is "1") and sets up the module. */
    @Before
    public void setUp() {
        phone = Phone.startApp().click("我的").waitIdle();
        // me holds the current user id, which begins each report string that the tests expect.
        me = UserManager.getInstance().getUserId();
    }

    /** The system installs an app that has a launcher activity, as of now. */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // lastUpdateTime is set to now, as for a fresh install.
        info.lastUpdateTime = System.currentTimeMillis();
        shadowOf(phone.app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(phone.app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Gives the package a main activity with a MAIN/LAUNCHER filter, which a launch intent for
        // the package can resolve to.
        shadowOf(phone.app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    private Phone openList() {
        return phone.click("taskText").waitIdle();
    }

    @Test
    public void taskEntryCountsComeFromHasTask() {
        assertTrue(phone.find("taskEntryLayout").isShown());
        // Three slots for the total, gaoE and ewai counts; a failure writes -code into slot 0, so
        // the string compare shows the failure code.
        int[] counts = new int[3];
        XzTaskInit.get().hasTask(new IXzTaskGetNumCallback() {
            @Override
            public void yes(int totalCount, int gaoECount, int ewaiCount) {
                counts[0] = totalCount;
                counts[1] = gaoECount;
                counts[2] = ewaiCount;
            }

            @Override
            public void no(int code, String msg) {
                counts[0] = -code;
            }
        });
        phone.waitIdle();
        // Expected 6 tasks in all, split into 2 and 4, since 2 + 4 = 6.
        assertEquals("6 2 4", counts[0] + " " + counts[1] + " " + counts[2]);
    }

    @Test
    public void listShowsHighValueAndInstalledExtraTasks() {
        // Installs the weather app before opening the list, so its extra task can show; 趣味消消,
        // never installed, is expected to be absent.
        install("com.example.weather");
        openList();
        String normal = phone.dump();
        assertTrue(normal, normal.contains("点点阅读") && normal.contains("天天计步") && normal.contains("去完成"));
        phone.click("xz_task_list_tab_extra");
        String extra = phone.waitIdle().dump();
        assertTrue(extra, extra.contains("快看天气") && extra.contains("去体验") && !extra.contains("趣味消消"));
        // The first extra page is expected to have no "未开始" entry; the next page brings one.
        assertTrue(extra, !extra.contains("未开始"));
        String more = phone.swipe("xz_task_extra_recycler_view", "up").waitIdle().dump(); // the next page
        assertTrue(more, more.contains("明天打开体验10秒") && more.contains("未开始"));
    }

    @Test
    public void downloadFetchesTheApkAndHandsTheInstallIntentToTheSystem() {
        openList().click("点点阅读").click("立即下载").waitIdle(); // storage was allowed at the start
        phone.click("点击安装").waitIdle();
        Intent install = phone.external.get(phone.external.size() - 1);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("cn.mivavio.zfz.xz_task_file_provider", install.getData().getAuthority());
        // Reports for task g1 in order: download begun, download finished, installed.
        assertEquals(Arrays.asList(me + " g1 downBegin", me + " g1 downFinish", me + " g1 installed"), phone.taskServer.reports());
        // another app's install is not the task's; the task app's install opens it
        phone.app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        // settle delivers the broadcast; the last outside intent is checked only after the task
        // app's own install broadcast below.
        phone.settle();
        install("com.example.reader");
        phone.app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.reader")));
        phone.settle();
        assertEquals("com.example.reader", phone.external.get(phone.external.size() - 1).getComponent().getPackageName());
    }

    @Test
    public void theDownloadedApkIsKeptInTheAppsOwnFolderAndOfferedFromThere() {
        openList().click("点点阅读").click("立即下载").waitIdle();
        phone.back().click("点点阅读"); // the task's dialog again, later
        // Exactly one file in the app's external downloads folder, plus the dialog offering "点击安装"
        // again, show that the APK was kept and found.
        File[] kept = phone.app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).listFiles();
        assertEquals(1, kept.length);
        assertTrue(phone.dump().contains("点击安装"));
    }

    @Test
    public void foregroundTimeOfTheOpenedAppEarnsTheReward() {
        install("com.example.reader");
        openList().click("点点阅读").click("继续体验");
        assertEquals("com.example.reader", phone.external.get(phone.external.size() - 1).getComponent().getPackageName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // not in front yet: no time counted
        assertTrue(!phone.waitIdle().taskServer.reports().contains(me + " g1 taskFinish"));
        long now = System.currentTimeMillis();
        // Usage stats from now to one hour later (3600_000 ms) mark the reader as in front; the
        // following ten seconds of looper time let the module count that time.
        shadowOf(phone.app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("com.example.reader")
                        .setFirstTimeStamp(now).setLastTimeStamp(now + 3600_000).setLastTimeUsed(now).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        phone.waitIdle();
        // phone.stack index 1 is taken to be the task list; running its lifecycle from pause
        // through resume lets it check the task again.
        phone.stack.get(1).pause().stop().restart().resume(); // the user comes back to the task list
        phone.waitIdle().click("领取奖励").waitIdle();
        String screen = phone.dump();
        // The reward dialog is expected to show "800" in quotes next to 金币.
        assertTrue(screen, screen.contains("\"800\"") && screen.contains("金币"));
    }

    @Test
    public void withoutUsageAccessTheGuideDialogShows() {
        // MODE_IGNORED for the usage-stats op on this uid and package denies usage access, the
        // case in which the guide shows.
        shadowOf(phone.app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), phone.app.getPackageName(), AppOpsManager.MODE_IGNORED);
        openList().click("点点阅读");
        assertTrue(phone.dump().contains("转发赚"));
        phone.click("xz_task_pop_app_ops_open_button");
        // The open button is expected to have sent the usage-access settings intent, read from the
        // first entry of external, while the setting dialog stays on top.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, phone.external.get(0).getAction());
        assertEquals("com.zenreren.task.ui.activity.XzTaskSettingDialog", phone.top().getClass().getName());
    }
}
