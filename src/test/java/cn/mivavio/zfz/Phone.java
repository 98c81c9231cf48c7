/*
 * Keeps a list of activity controllers in the same order as Android's back stack, with the top
 * activity last. Each user action (open, click, type, swipe, back, or answering another app) ends
 * with settle(). settle() runs the main looper and reads the shadow application's queues: it
 * pushes activities the app started, starts and stops services, and pops activities that finished.
 * When a child activity started for a result finishes, its result is sent back through resultTo
 * and requestIntent. Waiting moves both real time and the looper forward, in 25 ms steps, until
 * neither the looper nor Busy reports work. Building a Phone closes the previous one in the JVM,
 * points the app at the stub servers, and sets Busy.source.
 */
package cn.mivavio.zfz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubhost.WeChatApp;
import stubserver.AppServer;
import stubserver.TaskServer;

/**
 * The phone's part for the start and the tests, under Robolectric: it launches the app's activities,
 * follows the activities the app starts and finishes, clicks, types, swipes, waits for the network,
 * and prints the screen (views with their id names and texts, dialogs, toasts, intents to other apps).
 */
public class Phone {
    /**
     * The RuntimeEnvironment's application. Every lookup, shadow queue and permission grant in
     * this class goes through it.
     */
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Index 0 is the bottom and the last entry is the top. push appends, finish and destroy remove
     * entries, and top() reads the last one.
     */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Intents for other apps that the wechat field did not take, oldest first. answer removes the
     * one it answers, dump prints what is left, and quit clears the list.
     */
    public final List<Intent> external = new ArrayList<>();
    /** Every activity intent the app started, its own and other apps'. */
    public final List<Intent> started = new ArrayList<>();
    /**
     * Maps a child activity to the parent that started it for a result. push fills it, and finish
     * removes the entry and delivers the result.
     */
    private final Map<Activity, Activity> resultTo = new HashMap<>();
    /**
     * The intent the parent passed when it asked for a result. It is handed back to receiveResult
     * so the parent's shadow can match the request.
     */
    private final Map<Activity, Intent> requestIntent = new HashMap<>();
    /**
     * How many of the application's shown toasts dump has already printed, so each dump lists only
     * the toasts shown since the previous dump.
     */
    private int toastsSeen;
    /** The app's backend (stubs/server), started for this phone; the app is pointed at it. */
    public final AppServer server = AppServer.start(0);
    /** The WeChat app (stubs/host), installed on this phone; it answers the WeChat SDK's requests. */
    public final WeChatApp wechat = new WeChatApp(app, server);
    /** The task module's server (stubs/server), reached as the JVM's HTTP(S) proxy: its hosts are in the code. */
    public final TaskServer taskServer = TaskServer.start(0);
    /** The phone of the previous test in this JVM: its app is closed before a new one starts. */
    private static Phone last;
    /** The app's services that were started and still run, by class name. */
    public final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    {
        // last is static and shared by every Phone. The previous phone's activities and servers
        // are closed before this one takes over the preferences, the proxy properties and Busy.
        if (last != null) {
            last.close();
        }
        last = this;
        // commit() writes synchronously, so the backend URL is stored before any activity is
        // launched.
        app.getSharedPreferences("jk_lib_sp", Context.MODE_PRIVATE).edit()
                .putString("sp_app_interface_domain", server.url()).commit();
        // These are JVM-wide system properties, so they hold for the rest of the run until the
        // next Phone sets its own port.
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(taskServer.port()));
        }
        // Busy.source is static, so only the latest Phone's servers count toward being busy.
        Busy.source = () -> server.busy() || taskServer.busy();
        grantInstallTimePermissions();
    }

    /** Closes the app's activities, as the user does by leaving the app; its data and permissions stay. */
    public Phone quit() {
        // Pops from the top so children are destroyed before their parents. An exception from one
        // activity is swallowed so the rest are still closed. The services map is left untouched.
        while (!stack.isEmpty()) {
            try {
                destroy(stack.remove(stack.size() - 1));
            } catch (RuntimeException e) {
                // an activity of a test that failed half-way
            }
        }
        external.clear();
        return this;
    }

    /** Closes the app and stops the servers, as when the phone is switched off. */
    private void close() {
        // Activities are closed first, while the servers they call are still running.
        quit();
        server.stop();
        taskServer.stop();
    }

    /** The permissions the system asks the user about; the others it grants when the app is installed. */
    private static final List<String> ASKED = java.util.Arrays.asList("android.permission.READ_PHONE_STATE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.CAMERA", "android.permission.RECORD_AUDIO");

    private void grantInstallTimePermissions() {
        try {
            // Permissions in ASKED are left ungranted, so the app still asks for them and allow()
            // can answer. Every other requested permission is granted up front.
            for (String p : app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions) {
                if (!ASKED.contains(p)) {
                    shadowOf(app).grantPermissions(p);
                }
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            // The app's own package is always installed, so this checked exception is only
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /** A new phone with the app started as a user starts it the first time: the launcher activity, the
     *  permissions allowed, the device logged in, the main screen with its first tab, the server's pop closed. */
    public static Phone startApp() {
        // allow() needs a REQUEST_PERMISSIONS intent in external. If the app asked for no
        // permissions, it throws an AssertionError.
        Phone phone = new Phone().launch().waitIdle();
        phone.allow().waitIdle();
        // A fixed 1500 ms more passes whether or not the app is quiet, so work that starts after
        // the first quiet spell can still finish.
        phone.waitIdle(1500);
        // Only one dialog, the one on top, is dismissed with a back press.
        return topDialog() != null ? phone.back() : phone;
    }

    /** Starts the manifest's launcher activity. */
    public Phone launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return open(intent);
    }

    /** Starts one of the app's activities by its class name (short or full), with string extras. */
    public Phone open(String name, Map<String, String> extras) {
        Intent intent = new Intent();
        // An explicit component lets push find the class name without resolving the intent.
        intent.setComponent(new ComponentName(app, resolveClass(name)));
        for (Map.Entry<String, String> e : extras.entrySet()) {
            putExtra(intent, e.getKey(), e.getValue());
        }
        return open(intent);
    }

    public Phone open(Intent intent) {
        // push builds the activity and sets it up synchronously. settle then follows whatever it
        // started or finished while doing so.
        push(intent);
        settle();
        return this;
    }

    public Activity top() {
        // Returns null for an empty stack.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    // ---- the app's side: activities it starts and finishes ----

    /** Runs what is due on the main looper and follows the activities started or finished meanwhile. */
    public void settle() {
        // At most 50 rounds. Each round idles the looper, then drains started activities, services
        // and finished activities, and returns at the first round that changes nothing. For
        // example, a splash screen that starts the main screen and finishes: round 1 pushes the
        // main screen and pops the splash, round 2 finds no change and returns. The cap ends the
        // loop if activities keep starting each other.
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            Intent next;
            // getNextStartedActivity consumes the shadow's queue, so each intent is handled once.
            // Every intent is added to started, wherever it goes.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                changed = true;
                started.add(next);
                if (isOurs(next)) {
                    push(next);
                } else if (!wechat.take(next)) {
                    external.add(next);
                    System.out.println("[phone] intent to another app: " + describe(next));
                }
            }
            changed |= runServices();
            // Walks from the top down, so removing index i does not shift the lower entries that
            // are still to be checked.
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity a = stack.get(i).get();
                if (a.isFinishing() || a.isDestroyed()) {
                    finish(i);
                    changed = true;
                }
            }
            if (!changed) {
                return;
            }
        }
    }

    /** Starts the services the app started, stops those it stopped or that stopped themselves. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private boolean runServices() {
        boolean changed = false;
        Intent next;
        // One controller per service class. Starting a class that is already running reuses its
        // controller and only delivers onStartCommand again.
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            changed = true;
            String cls = next.getComponent().getClassName();
            ServiceController c = services.get(cls);
            if (c == null) {
                try {
                    c = Robolectric.buildService((Class) Class.forName(cls), next).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException("no class " + cls, e);
                }
                services.put(cls, c);
            }
            // Every delivery uses flags 0 and start id 1.
            c.withIntent(next).startCommand(0, 1);
        }
        while ((next = shadowOf(app).getNextStoppedService()) != null) {
            // A stop for a service that is not in the map is drained but does not count as a
            // change.
            ServiceController<? extends Service> c = services.remove(next.getComponent().getClassName());
            if (c != null) {
                c.destroy();
                changed = true;
            }
        }
        // Iterates over a copy of the keys, because removing from the map while iterating its own
        // key set would throw ConcurrentModificationException.
        for (String cls : new ArrayList<>(services.keySet())) {
            if (shadowOf(services.get(cls).get()).isStoppedBySelf()) {
                services.remove(cls).destroy();
                changed = true;
            }
        }
        return changed;
    }

    private boolean isOurs(Intent intent) {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        // An intent that resolves to nothing counts as another app's.
        return info != null && info.activityInfo != null && app.getPackageName().equals(info.activityInfo.packageName);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void push(Intent intent) {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        // Uses the explicit component if there is one, otherwise the activity name the intent
        // resolved to.
        String cls = intent.getComponent() != null ? intent.getComponent().getClassName() : info.activityInfo.name;
        // The parent is read before any clearing. After clearing, it is used only if it was not
        // destroyed.
        Activity parent = top();
        int flags = intent.getFlags();
        // CLEAR_TASK takes effect only together with NEW_TASK, and then every activity is
        // destroyed, top first.
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            while (!stack.isEmpty()) {
                destroy(stack.remove(stack.size() - 1));
            }
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().getClass().getName().equals(cls)) {
                    while (stack.size() > i + 1) {
                        destroy(stack.remove(stack.size() - 1));
                    }
                    ActivityController c = stack.get(i);
                    if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                        c.newIntent(intent).restart().resume();
                        return;
                    }
                    destroy(stack.remove(i));
                    break;
                }
            }
        }
        if (parent != null && !parent.isDestroyed()) {
            // The old top is paused before the new activity's setup and stopped after it, in the
            // order Android uses.
            stack.get(stack.size() - 1).pause();
        }
        ActivityController c;
        try {
            c = Robolectric.buildActivity((Class) Class.forName(cls), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no class " + cls, e);
        }
        stack.add(c);
        // setup() takes the new activity through create, start, postCreate and resume, and makes
        // it visible.
        c.setup();
        // stack.contains skips a parent that the clear flags removed from the stack.
        if (parent != null && !parent.isDestroyed() && stack.contains(controllerOf(parent))) {
            // A plain startActivity goes through startActivityForResult with request code -1, so
            // only a code of 0 or more creates a result link. Reading the record consumes it.
            ShadowActivity.IntentForResult forResult = shadowOf(parent).getNextStartedActivityForResult();
            if (forResult != null && forResult.requestCode >= 0) {
                resultTo.put((Activity) c.get(), parent);
                requestIntent.put((Activity) c.get(), forResult.intent);
            }
            controllerOf(parent).stop();
        }
        System.out.println("[phone] opened " + cls);
    }

    private ActivityController<? extends Activity> controllerOf(Activity a) {
        for (ActivityController<? extends Activity> c : stack) {
            // Compares by identity. Returns null when the activity is not in the stack.
            if (c.get() == a) {
                return c;
            }
        }
        return null;
    }

    private void finish(int index) {
        // Computed before the removal, which changes the stack's size.
        boolean wasTop = index == stack.size() - 1;
        ActivityController<? extends Activity> c = stack.remove(index);
        Activity child = c.get();
        destroy(c);
        Activity parent = resultTo.remove(child);
        // The result is delivered after the child is destroyed, and only if the parent is still in
        // the stack.
        if (parent != null && controllerOf(parent) != null) {
            shadowOf(parent).receiveResult(requestIntent.remove(child),
                    shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        }
        // Only removing the top activity brings the one below it back to the front.
        if (wasTop && !stack.isEmpty()) {
            stack.get(stack.size() - 1).restart().resume();
        }
        System.out.println("[phone] closed " + child.getClass().getName());
    }

    private static void destroy(ActivityController<? extends Activity> c) {
        // Already destroyed activities are skipped. pause and stop are each guarded because the
        // controller throws when the activity is already at or past that state.
        if (c.get().isDestroyed()) {
            return;
        }
        try {
            c.pause();
        } catch (RuntimeException ignored) {
            // already paused
        }
        try {
            c.stop();
        } catch (RuntimeException ignored) {
            // already stopped
        }
        c.destroy();
    }

    // ---- the user's side ----

    /** Lets this much time pass, while the app's background work and network calls answer. */
    public Phone waitIdle(long millis) {
        return pass(millis, false);
    }

    /** Lets time pass until the app is quiet: no network call open, nothing due on the main looper (at most 8 s). */
    public Phone waitIdle() {
        return pass(8000, true);
    }

    private Phone pass(long maxMillis, boolean untilQuiet) {
        // Runs in real time with 25 ms sleeps. Each tick also moves the looper's clock forward 25
        // ms, draws a frame and settles. In quiet mode, it stops once more than 400 ms pass
        // without a pending tick, and any pending tick restarts that count. For example, if a call
        // answers at 300 ms, the wait ends at about 725 ms. maxMillis ends the loop regardless.
        long end = System.currentTimeMillis() + maxMillis;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and returns early.
                Thread.currentThread().interrupt();
                return this;
            }
            // Sampled before idling, so work that this tick then runs still counts as activity.
            boolean pending = !shadowOf(Looper.getMainLooper()).isIdle() || Busy.isBusy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            drawFrame();
            settle();
            if (pending) {
                quietSince = System.currentTimeMillis();
            } else if (untilQuiet && System.currentTimeMillis() - quietSince > 400) {
                break;
            }
        }
        return this;
    }

    /** Clicks the view with this id name, or else the one showing this text; dialogs on top first. */
    public Phone click(String target) {
        View v = find(target);
        View clickable = v;
        // Climbs to the nearest clickable ancestor, because a view found by its text may be a
        // label inside a clickable row. If no ancestor is clickable, the found view itself is
        // clicked.
        while (clickable != null && !clickable.isClickable()) {
            clickable = clickable.getParent() instanceof View ? (View) clickable.getParent() : null;
        }
        (clickable != null ? clickable : v).performClick();
        settle();
        return this;
    }

    public Phone type(String idName, String text) {
        View v = find(idName);
        if (!(v instanceof EditText)) {
            throw new AssertionError(idName + " is not a text field\n" + dump());
        }
        // Focus moves to the field first, as a tap would, before the text is replaced all at once.
        v.requestFocus();
        ((EditText) v).setText(text);
        settle();
        return this;
    }

    public Phone back() {
        // A shown dialog takes the back press before the activity does.
        Dialog d = topDialog();
        if (d != null) {
            d.onBackPressed();
        } else {
            top().onBackPressed();
        }
        settle();
        return this;
    }

    /** Drags across the view, as a finger would: left, right, up (finger moves up) or down. */
    public Phone swipe(String target, String direction) {
        View v = find(target);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The centre is measured within the view. at adds the view's position in the window.
        float x0 = v.getWidth() / 2f, y0 = v.getHeight() / 2f;
        float dx = 0, dy = 0;
        switch (direction) {
            case "left": dx = -v.getWidth() * 0.7f; break;
            case "right": dx = v.getWidth() * 0.7f; break;
            case "up": dy = -v.getHeight() * 0.7f; break;
            default: dy = v.getHeight() * 0.7f; break;
        }
        View root = v.getRootView();
        // Starts half the drag before the centre, so the drag is centred on the view. For example,
        // a 400 px wide view swiped left gives dx = -280, a start at at[0] + 340 and an end at
        // at[0] + 60.
        float sx = at[0] + x0 - dx / 2, sy = at[1] + y0 - dy / 2;
        // Moves come every 30 ms on the uptime clock, and the up event comes 30 ms after the last
        // move.
        long t0 = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, sx, sy, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + i * 30, MotionEvent.ACTION_MOVE, sx + dx * i / 10, sy + dy * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 330, MotionEvent.ACTION_UP, sx + dx, sy + dy, 0));
        // 30 steps of 20 ms, about 600 ms of looper time, each with a frame drawn, so flings and
        // scroll animations can run on.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawFrame();
        }
        settle();
        return this;
    }

    /** Answers the image picker's request (ImagePicker's ACTION_PICK), as the phone's picker would, with these files. */
    public Phone pick(String... paths) {
        return answer(lib.media.picker.core.ImagePicker.ACTION_PICK, new Intent().putStringArrayListExtra(
                lib.media.picker.core.ImagePicker.EXTRA_SELECT_ITEMS, new ArrayList<>(java.util.Arrays.asList(paths))));
    }

    /** Allows the permissions the app asked for, as the user does on the system's dialog. */
    public Phone allow() {
        String names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
        // Throws an AssertionError with the screen dump if the app never asked for permissions.
        String[] permissions = lastExternal(REQUEST_PERMISSIONS).getStringArrayExtra(names);
        // The permissions are granted before the result is delivered, so checks the app makes on
        // receiving it find them granted.
        shadowOf(app).grantPermissions(permissions);
        return answer(REQUEST_PERMISSIONS, new Intent().putExtra(names, permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[permissions.length]));
    }

    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    private Intent lastExternal(String action) {
        // Searches newest first.
        for (int i = external.size() - 1; i >= 0; i--) {
            if (action.equals(external.get(i).getAction())) {
                return external.get(i);
            }
        }
        throw new AssertionError("nothing asked for " + action + "\n" + dump());
    }

    /** Answers the app's last request to another app with this action, as that app does. */
    private Phone answer(String action, Intent data) {
        Intent request = lastExternal(action);
        // After it is removed, a second answer for the same action needs a new request.
        external.remove(request);
        // The result goes to the current top activity, which is not checked against the one that
        // made the request.
        shadowOf(top()).receiveResult(request, Activity.RESULT_OK, data);
        settle();
        return this;
    }

    /** Draws the top window as the screen would each frame, so that scrolls and animations moved on draw go on. */
    private void drawFrame() {
        Activity a = top();
        // The recorded Picture is thrown away. The draw pass itself is what advances scrolls and
        // animations. A window that has not been laid out yet, with zero size, is skipped.
        View root = a == null ? null : a.getWindow().getDecorView();
        if (root != null && root.getWidth() > 0 && root.getHeight() > 0) {
            Picture picture = new Picture();
            root.draw(picture.beginRecording(root.getWidth(), root.getHeight()));
            picture.endRecording();
        }
    }

    // ---- finding and showing views ----

    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (top() != null) {
            // The activity comes first, then dialogs in the order they were shown. find walks this
            // list from the end, so the newest dialog is searched first.
            roots.add(top().getWindow().getDecorView());
        }
        for (Dialog d : shownDialogs()) {
            roots.add(d.getWindow().getDecorView());
        }
        return roots;
    }

    public static List<Dialog> shownDialogs() {
        List<Dialog> shown = new ArrayList<>();
        // The shadow keeps every dialog shown so far, so only those still showing are returned, in
        // the order they were shown.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                shown.add(d);
            }
        }
        return shown;
    }

    public static Dialog topDialog() {
        List<Dialog> shown = shownDialogs();
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    /** The shown view with this id name, else with this text, else whose text contains it. */
    public View find(String target) {
        List<View> roots = roots();
        // Three passes: id name, then exact text, then contained text. Each pass covers every root
        // before the next pass starts, so an id match in the activity beats an exact text match in
        // a dialog.
        for (int pass = 0; pass < 3; pass++) {
            for (int r = roots.size() - 1; r >= 0; r--) {
                View found = find(roots.get(r), target, pass);
                if (found != null) {
                    return found;
                }
            }
        }
        throw new AssertionError("no view '" + target + "' on the screen\n" + dump());
    }

    private View find(View v, String target, int pass) {
        // A hidden view's whole subtree is skipped.
        if (!v.isShown()) {
            return null;
        }
        if (pass == 0 && target.equals(idName(v))) {
            return v;
        }
        if (pass > 0 && v instanceof TextView) {
            String text = String.valueOf(((TextView) v).getText());
            if (pass == 1 ? text.equals(target) : text.contains(target)) {
                return v;
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), target, pass);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public String idName(View v) {
        // An id whose top byte is 0 is not a resource id, for example one made by
        // View.generateViewId, so it has no entry name.
        if (v.getId() == View.NO_ID || (v.getId() >>> 24) == 0) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            // A failed resource lookup gives no name instead of an error.
            return null;
        }
    }

    /** The screen as text: the top activity's shown views, dialogs, new toasts, intents to other apps. */
    public String dump() {
        StringBuilder out = new StringBuilder();
        Activity top = top();
        out.append("activity: ").append(top == null ? "none" : top.getClass().getName()).append('\n');
        if (top != null) {
            dumpView(top.getWindow().getDecorView(), 1, out);
        }
        for (Dialog d : shownDialogs()) {
            out.append("dialog: ").append(d.getClass().getName()).append('\n');
            dumpView(d.getWindow().getDecorView(), 1, out);
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        // getShownToasts only grows, so advancing toastsSeen prints each toast once across dumps.
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            out.append("toast: ").append(toastText(toasts.get(toastsSeen))).append('\n');
        }
        // Unlike toasts, everything the wechat field took is printed in every dump.
        for (String t : wechat.taken) {
            out.append("wechat took: ").append(t).append('\n');
        }
        for (Intent i : external) {
            out.append("intent to another app: ").append(describe(i)).append('\n');
        }
        return out.toString();
    }

    public static String toastText(Toast toast) {
        // Reads the shadow's text field by reflection. For a toast with a custom view, it joins
        // the texts of that view instead.
        Object text = ReflectionHelpers.getField(Shadow.extract(toast), "text");
        if (text == null && toast.getView() != null) {
            StringBuilder b = new StringBuilder();
            collectTexts(toast.getView(), b);
            return b.toString().trim();
        }
        // Gives the string "null" when there is neither text nor a view.
        return String.valueOf(text);
    }

    /** Texts of the toasts shown so far. */
    public List<String> toasts() {
        List<String> texts = new ArrayList<>();
        // Unlike dump, this returns every toast, including ones already printed.
        for (Toast t : shadowOf(app).getShownToasts()) {
            texts.add(toastText(t));
        }
        return texts;
    }

    private static void collectTexts(View v, StringBuilder b) {
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append(' ');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), b);
            }
        }
    }

    private void dumpView(View v, int depth, StringBuilder out) {
        // A view with neither an id name nor text is not printed and adds no indent, so its
        // children print at its depth.
        if (!v.isShown()) {
            return;
        }
        String id = idName(v);
        String text = null;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Newlines become spaces, so each view stays on one line of the dump.
            text = t == null || t.length() == 0 ? null : t.toString().replace('\n', ' ');
            if (text == null && v instanceof EditText && ((EditText) v).getHint() != null) {
                text = "hint: " + ((EditText) v).getHint();
            }
        }
        if (v instanceof WebView) {
            // For a WebView, the last loaded URL and headers replace any text.
            text = "url: " + shadowOf((WebView) v).getLastLoadedUrl() + " headers: " + shadowOf((WebView) v).getLastAdditionalHttpHeaders();
        }
        boolean shown = id != null || text != null;
        if (shown) {
            out.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
            if (id != null) {
                out.append(" #").append(id);
            }
            if (text != null) {
                out.append(" \"").append(text).append('"');
            }
            if (v instanceof Checkable) {
                out.append(((Checkable) v).isChecked() ? " [checked]" : " [unchecked]");
            }
            if (v.isSelected()) {
                out.append(" [selected]");
            }
            out.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dumpView(g.getChildAt(i), shown ? depth + 1 : depth, out);
            }
        }
    }

    public static String describe(Intent i) {
        StringBuilder b = new StringBuilder();
        // The action comes first. trim removes the leading space left when there is no action.
        b.append(i.getAction() == null ? "" : i.getAction());
        if (i.getComponent() != null) {
            b.append(" component=").append(i.getComponent().flattenToShortString());
        }
        if (i.getPackage() != null) {
            b.append(" package=").append(i.getPackage());
        }
        if (i.getData() != null) {
            b.append(" data=").append(i.getData());
        }
        if (i.getType() != null) {
            b.append(" type=").append(i.getType());
        }
        Bundle extras = i.getExtras();
        if (extras != null) {
            for (String k : extras.keySet()) {
                Object val = extras.get(k);
                // Array extras are expanded, and intent extras are described recursively in
                // brackets.
                if (val instanceof Object[]) {
                    val = java.util.Arrays.toString((Object[]) val);
                } else if (val instanceof Intent) {
                    val = "[" + describe((Intent) val) + "]";
                }
                b.append(' ').append(k).append('=').append(val);
            }
        }
        return b.toString().trim();
    }

    /** Draws the top activity, and the top dialog over it, to a PNG file. */
    public File shot(String path) throws Exception {
        View root = top().getWindow().getDecorView();
        // Math.max(1, ...) is needed because createBitmap rejects a zero width or height, which a
        // window that has not been laid out has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog d = topDialog();
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            // Dims the activity with translucent black (alpha 100 of 255), then draws the dialog
            // centred on it.
            canvas.drawARGB(100, 0, 0, 0);
            canvas.save();
            canvas.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        // getAbsoluteFile gives a bare file name a parent directory, so mkdirs has one to create.
        File file = new File(path).getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    // ---- helpers ----

    private String resolveClass(String name) {
        // A name containing a dot is used as a full class name without checking the manifest.
        if (name.contains(".")) {
            return name;
        }
        try {
            for (android.content.pm.ActivityInfo info : app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_ACTIVITIES).activities) {
                // Takes the first manifest activity whose name ends with a dot plus the short
                // name. For example, "MainActivity" matches "cn.mivavio.zfz.MainActivity".
                if (info.name.endsWith("." + name)) {
                    return info.name;
                }
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        throw new AssertionError("no activity " + name + " in the manifest");
    }

    /** key=value puts a string; key=int:5, key=long:5 and key=bool:true put those types. */
    private static void putExtra(Intent intent, String key, String value) {
        // "count=int:5" puts the int 5. "flag=bool:yes" puts false, because only "true", ignoring
        // case, parses as true. A bad number throws NumberFormatException.
        if (value.startsWith("int:")) {
            intent.putExtra(key, Integer.parseInt(value.substring(4)));
        } else if (value.startsWith("long:")) {
            intent.putExtra(key, Long.parseLong(value.substring(5)));
        } else if (value.startsWith("bool:")) {
            intent.putExtra(key, Boolean.parseBoolean(value.substring(5)));
        } else {
            intent.putExtra(key, value);
        }
    }

    /** What keeps the phone from being idle besides the main looper: the servers' open requests. */
    public static final class Busy {
        /**
         * volatile because each new Phone replaces it while the test thread reads it. It reports
         * false until a Phone sets it.
         */
        public static volatile java.util.function.BooleanSupplier source = () -> false;

        static boolean isBusy() {
            return source.getAsBoolean() || httpWorking();
        }

        /** An xUtils worker thread (the app's HTTP calls, its cookie store) is running, not waiting for work. */
        static boolean httpWorking() {
            // 16 extra slots of headroom, because threads can start between activeCount and
            // enumerate, which silently drops any that do not fit.
            Thread[] threads = new Thread[Thread.activeCount() + 16];
            int n = Thread.enumerate(threads);
            for (int i = 0; i < n; i++) {
                // Only RUNNABLE threads count. A waiting or blocked worker counts as idle.
                if (threads[i].getName().startsWith("xTID") && threads[i].getState() == Thread.State.RUNNABLE) {
                    return true;
                }
            }
            return false;
        }
    }
}
