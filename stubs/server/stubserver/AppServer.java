/*
 * Replaces the app's backend (AppUrl's paths; the host comes from the preference sp_app_interface_domain):
 * one small HTTP server on the JDK's com.sun.net.httpserver, run in process by the start and the tests.
 * State is in memory, seeded from data.json beside this class.
 *
 * POST: a JSON body (BaseRequestData's fields plus each request's own); the answer is
 * {"ret_code":"1","ret_action":"","msg_desc":"", ...payload fields beside them}. A failure has ret_code "0" and
 * msg_desc; an unknown or missing token gets ret_action "login", a cancelled or banned account "fenghao".
 * The sppid header is not checked. /feedback/image is a multipart upload (part "image").
 * GET: the pages it names (agreement, privacy, ...: data.json "pages"), article pages /art/<artId>,
 * images /img/<name>.png?w=&h= (plain colour PNGs made here) and uploaded files /files/<n>.<ext>.
 *
 * For tests: an SMS code is printed as "SMS to <mobile>: <code>" (log(), stdout; lastSmsCode(mobile)).
 * A WeChat code has the form "wx-<openid>-<n>" (letters, digits, '_' in openid) and is good once, for
 * /login/wx and /userinfo/bindGzh; issueWxCode(openid) makes one. staffReply(pid, text) answers a feedback
 * thread as the support staff. data, users, articles and feedbacks are open to change (e.g. data.version.code
 * for an update, an upload's status for its audit, a user's status "banned").
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zenreren.jklib.utils.AES;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class AppServer {

    public static class Data {
        public Version version;
        public String wxAppId, wxPackage, sharePackages, showCpa, typesVersion, newUserRule;
        /** Set by a test: the login sends the device to this page (jump 1), or shows the share guide with this picture. */
        public String jumpUrl, guidePop;
        public int uploadLimit;
        public List<Channel> channels;
        public List<String> titles;
        public List<JsonObject> scenes, banners, notices, pops, shareModels, posters;
        public JsonObject leftAct, rightAct;
        public List<User> users;
        public Map<String, List<String>> pages;
    }

    public static class Version {
        public int code, isforce, downType;
        public String authority, installurl, installdesc, aes;
    }

    /** A channel; its share answer for its articles: shareType (else 0, 3 for videos), popShareDialog, miniProgram*. */
    public static class Channel {
        public int classify, typeid, count, reward, popShareDialog;
        public Integer shareType;
        public String typename, popShareDialogImage, miniProgramId = "", miniProgramPath = "";
    }

    /** An account. Money is in fen. status: "ok", "banned" or "cancelled". */
    public static class User {
        public String userid, code, name, phone, pwd, teacher, openid, gzh, day;
        public String status = "ok";
        public int balance, todayReward, uploadsToday;
        public boolean popsShown;
        public final Set<String> devices = new HashSet<>();
        public final List<String> collected = new ArrayList<>();
        public final List<String[]> shared = new ArrayList<>();
        public final List<String> uploads = new ArrayList<>();
    }

    /** An article or video of a channel, or a user's upload (owner set; status 0 in audit, 1 passed, 2 refused). */
    public static class Article {
        public String artId, title, typename, url, owner;
        public int classify, typeid, n, reward, reads, status = 1;
        /** How many images its list shows; null: as its image mode has them. */
        public Integer images;
    }

    public static class Feedback {
        public String pid, userid, title, images, createtime;
        public int fdstatus, typevalue;
        public final List<Map<String, Object>> replys = new ArrayList<>();
    }

    public final Data data;
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Article> articles = new LinkedHashMap<>();
    public final Map<String, Feedback> feedbacks = new LinkedHashMap<>();
    /** Set by a test: a POST path answered with this body as it stands (e.g. "null"). */
    public final Map<String, String> rawAnswers = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> usedWxCodes = new HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger busy = new AtomicInteger();
    private final Random random = new Random();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private int seq;

    public static AppServer start(int port) {
        try {
            return new AppServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private AppServer(int port) throws IOException {
        try (Reader reader = new InputStreamReader(AppServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, Data.class);
        }
        for (User seed : data.users) {
            User u = newUser();
            u.name = seed.name;
            u.phone = seed.phone;
            u.pwd = seed.pwd;
            u.balance = seed.balance;
            u.status = seed.status;
            u.collected.addAll(seed.collected);
        }
        for (Channel c : data.channels) {
            for (int n = 1; n <= c.count; n++) {
                Article a = new Article();
                a.artId = String.valueOf(c.typeid * 1000 + n);
                a.title = data.titles.get((n - 1 + c.typeid) % data.titles.size()) + " · " + c.typename + n;
                a.typename = c.typename;
                a.classify = c.classify;
                a.typeid = c.typeid;
                a.n = n;
                a.reward = c.reward;
                a.reads = 100 + n * 37 % 900;
                articles.put(a.artId, a);
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        say("app server at " + url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public boolean busy() {
        return busy.get() > 0;
    }

    public List<String> log() {
        return log;
    }

    public void stop() {
        http.stop(0);
    }

    /** A code as the WeChat app hands it out after the user agrees to sign in, for that WeChat user. */
    public synchronized String issueWxCode(String openid) {
        return "wx-" + openid + "-" + (++seq);
    }

    /** The last SMS code sent to a phone, or null. */
    public String lastSmsCode(String mobile) {
        String code = null;
        for (String line : log.toArray(new String[0])) {
            if (line.startsWith("SMS to " + mobile + ": ")) {
                code = line.substring(line.lastIndexOf(' ') + 1);
            }
        }
        return code;
    }

    /** The support staff answers a feedback thread. */
    public synchronized void staffReply(String pid, String content) {
        Feedback f = feedbacks.get(pid);
        f.replys.add(reply(content, 1, ""));
        f.fdstatus = 1;
    }

    private void say(String line) {
        log.add(line);
        System.out.println("[server] " + line);
    }

    private void handle(HttpExchange ex) throws IOException {
        busy.incrementAndGet();
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                say("GET " + path);
                serve(ex, path);
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String raw = rawAnswers.get(path);
            if (raw != null) {
                say("POST " + path + " -> " + raw);
                send(ex, 200, "application/json; charset=utf-8", raw.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> answer;
            synchronized (this) {
                answer = answer(path, ex.getRequestHeaders().getFirst("Content-Type"), body);
            }
            if (answer == null) {
                say("POST " + path + " -> 404");
                send(ex, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object msg = answer.get("msg_desc");
            say("POST " + path + " -> " + answer.get("ret_code") + ("".equals(msg) ? "" : " " + msg));
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            say("error " + e);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            busy.decrementAndGet();
        }
    }

    private void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    // ---- GET: pages, images, uploaded files ----

    private void serve(HttpExchange ex, String path) throws IOException {
        List<String> page = data.pages.get(path);
        Article a = path.startsWith("/art/") ? articles.get(path.substring(5)) : null;
        if (page != null) {
            send(ex, 200, "text/html; charset=utf-8", html(page.get(0), "<p>" + page.get(1) + "</p>"));
        } else if (a != null) {
            send(ex, 200, "text/html; charset=utf-8", html(a.title, "<img src=\"" + image(a, 0) + "\" width=\"100%\">"
                    + "<p>" + a.title + "。这是“" + a.typename + "”频道的第" + a.n + "篇，已有" + a.reads + "人阅读。</p>"));
        } else if (path.startsWith("/img/") && path.endsWith(".png")) {
            send(ex, 200, "image/png", png(path, ex.getRequestURI().getQuery()));
        } else if (files.containsKey(path)) {
            String type = URLConnection.guessContentTypeFromName(path);
            send(ex, 200, type == null ? "application/octet-stream" : type, files.get(path));
        } else {
            send(ex, 404, "text/plain", "no such page".getBytes(StandardCharsets.UTF_8));
        }
    }

    private byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** A plain PNG in a colour of its name, w x h from the query (default 240 x 160). */
    private byte[] png(String path, String query) throws IOException {
        int w = 240;
        int h = 160;
        Matcher m = Pattern.compile("([wh])=(\\d+)").matcher(query == null ? "" : query);
        while (m.find()) {
            int v = Math.min(2000, Integer.parseInt(m.group(2)));
            if (m.group(1).equals("w")) {
                w = v;
            } else {
                h = v;
            }
        }
        BufferedImage image = new BufferedImage(Math.max(1, w), Math.max(1, h), BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.35f, 0.9f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- POST: the app's requests ----

    private Map<String, Object> answer(String path, String contentType, byte[] body) {
        if (path.equals("/feedback/image")) {
            return uploadImage(contentType, body);
        }
        JsonObject q = body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        String token = s(q, "token");
        User me = tokens.containsKey(token) ? users.get(tokens.get(token)) : null;
        switch (path) {
            case "/app/upver":
                return checkVersion(q);
            case "/login/token":
                if (me != null) {
                    return loginAnswer(me, token);
                }
                User byDevice = null;
                for (User u : users.values()) {
                    if (u.devices.contains(device(q))) {
                        byDevice = u;
                    }
                }
                if (byDevice == null) {
                    byDevice = newUser();
                    byDevice.devices.add(device(q));
                }
                return loginAnswer(byDevice, newToken(byDevice));
            case "/login/mobile":
                User owner = byPhone(s(q, "mobile"));
                if (owner == null || owner.pwd == null || !owner.pwd.equals(decode(s(q, "pwd")))) {
                    return fail("手机号或密码错误");
                }
                owner.devices.add(device(q));
                return loginAnswer(owner, newToken(owner));
            case "/login/wx":
                return loginWx(q, me, token);
            case "/mobile/smscode":
                return smsCode(q, me);
            case "/mobile/bind":
                return bindPhone(q, me, token);
            case "/mobile/resetPwd":
                String mobile = s(q, "mobile");
                String pwd = decode(s(q, "pwd"));
                if (!checkSms(mobile, "2", s(q, "smscode"))) {
                    return fail("验证码错误");
                }
                if (pwd.isEmpty()) {
                    return fail("请输入新密码");
                }
                User u = byPhone(mobile);
                u.pwd = pwd;
                return loginAnswer(u, newToken(u));
            case "/userinfo/equipment":
                return ok("");
            default:
                break;
        }
        if (me == null) {
            Map<String, Object> r = fail("请先登录");
            r.put("ret_action", "login");
            return r;
        }
        if (!"ok".equals(me.status)) {
            return blocked(me);
        }
        roll(me);
        switch (path) {
            case "/login/out":
                tokens.remove(token);
                Map<String, Object> out = ok("退出成功");
                out.put("rtn_msg", "退出成功");
                return out;
            case "/mobile/changePwd":
                if (me.pwd == null || !me.pwd.equals(decode(s(q, "oldPwd")))) {
                    return fail("原密码错误");
                }
                if (decode(s(q, "newPwd")).isEmpty()) {
                    return fail("请输入新密码");
                }
                me.pwd = decode(s(q, "newPwd"));
                return ok("密码修改成功");
            case "/userinfo/unsubscribe":
                if (me.phone == null || !checkSms(me.phone, "3", s(q, "smscode"))) {
                    return fail("验证码错误");
                }
                me.status = "cancelled";
                return ok("账号已注销");
            case "/userinfo/bindTeacher":
                return bindTeacher(me, s(q, "upUsercode"));
            case "/userinfo/bindGzh":
                String openid = wxOpenid(s(q, "wxcode"));
                if (openid == null) {
                    return fail("微信授权失败");
                }
                me.gzh = openid;
                Map<String, Object> gzh = ok("绑定成功");
                gzh.put("bindHeaderImg", abs("/img/wx-" + openid + ".png?w=96&h=96"));
                gzh.put("bindUserNick", "微信用户" + openid);
                return gzh;
            case "/scene/list":
                return with("sceneList", abs(data.scenes));
            case "/type/list":
                List<Map<String, Object>> types = new ArrayList<>();
                for (Channel c : data.channels) {
                    types.add(map("classify", c.classify, "typeid", c.typeid, "typename", c.typename));
                }
                Map<String, Object> r = with("types", types);
                r.put("displayindex", 0);
                r.put("version", data.typesVersion);
                return r;
            case "/personalCenter/newUserRule":
                Map<String, Object> rule = with("contents", data.newUserRule);
                rule.put("isShowRule", me.shared.isEmpty() ? 1 : 0);
                return rule;
            case "/article/list":
                return articleList(q, me);
            case "/article/detail":
                return articleDetail(q, me);
            case "/article/store":
                Article stored = articles.get(s(q, "artId"));
                if (stored == null || stored.owner != null) {
                    return fail("文章不存在");
                }
                me.collected.remove(stored.artId);
                if (i(q, "store") == 1) {
                    me.collected.add(0, stored.artId);
                }
                return with("store", i(q, "store") == 1 ? 1 : 0);
            case "/article/limit":
                return with("limit", Math.max(0, data.uploadLimit - me.uploadsToday));
            case "/article/upload":
                return upload(me, s(q, "arturl").trim());
            case "/share/info":
                return shareInfo(q, me);
            case "/share/stcode":
                List<JsonObject> posters = new ArrayList<>();
                for (JsonObject p : abs(data.posters)) {
                    if (s(q, "shareTarget").isEmpty() || s(q, "shareTarget").equals(s(p, "shareTarget"))) {
                        p.addProperty("codeString", s(p, "codeString").replace("{code}", me.code));
                        p.addProperty("shareUrl", abs("/invite?code=" + me.code));
                        p.addProperty("shareWxId", aes(data.wxAppId));
                        p.addProperty("shareWxPkgName", aes(data.wxPackage));
                        posters.add(p);
                    }
                }
                return with("images", posters);
            case "/share/image":
                for (JsonObject p : data.posters) {
                    if (s(p, "bgImgName").equals(s(q, "bgImgName"))) {
                        say("poster " + s(q, "bgImgName") + " of " + me.code + " shared to " + s(q, "shareTarget"));
                        return ok("");
                    }
                }
                return fail("海报不存在");
            case "/personalCenter/info":
                return mineInfo(me);
            case "/personalCenter/pops":
                Map<String, Object> pops = with("active", me.popsShown ? new ArrayList<>() : abs(data.pops));
                me.popsShown = true;
                return pops;
            case "/activity/list":
                return with("active", abs(data.notices));
            case "/feedback/list":
                List<Map<String, Object>> list = new ArrayList<>();
                for (Feedback f : feedbacks.values()) {
                    if (f.userid.equals(me.userid)) {
                        list.add(0, map("createtime", f.createtime, "fdstatus", f.fdstatus, "pid", f.pid, "title", f.title));
                    }
                }
                return with("list", list);
            case "/feedback/info":
                Feedback f = feedbacks.get(s(q, "pid"));
                if (f == null || !f.userid.equals(me.userid)) {
                    return fail("反馈不存在");
                }
                Map<String, Object> info = map("pid", f.pid, "title", f.title, "createtime", f.createtime, "fdstatus", f.fdstatus);
                info.put("images", f.images);
                info.put("replys", f.replys);
                info.putAll(ok(""));
                return info;
            case "/feedback/add":
                return addFeedback(q, me);
            case "/feedback/reply":
                Feedback thread = feedbacks.get(s(q, "pid"));
                if (thread == null || !thread.userid.equals(me.userid)) {
                    return fail("反馈不存在");
                }
                if (s(q, "content").trim().isEmpty()) {
                    return fail("请填写回复内容");
                }
                thread.replys.add(reply(s(q, "content"), 0, s(q, "images")));
                thread.fdstatus = 0;
                return ok("回复成功");
            default:
                return null;
        }
    }

    private Map<String, Object> checkVersion(JsonObject q) {
        Version v = data.version;
        int sent;
        try {
            sent = Integer.parseInt(s(q, "appversioncode"));
        } catch (NumberFormatException e) {
            sent = 0;
        }
        Map<String, Object> r = ok("");
        r.put("isupdate", v.code > sent ? 1 : 0);
        r.put("isforce", v.isforce);
        r.put("installurl", abs(v.installurl));
        r.put("installdesc", v.installdesc);
        r.put("downType", v.downType);
        r.put("authority", v.authority);
        r.put("aes", v.aes);
        r.put("agreementurl", abs("/agreement/user"));
        r.put("privacyurl", abs("/agreement/privacy"));
        r.put("aboutUsUrl", abs("/page/about"));
        r.put("withdrawurl", abs("/page/withdraw"));
        r.put("signPageUrl", abs("/page/sign"));
        r.put("activeNoticeUrl", abs("/page/notice"));
        return r;
    }

    private Map<String, Object> loginAnswer(User u, String token) {
        if (!"ok".equals(u.status)) {
            return blocked(u);
        }
        Map<String, Object> r = ok("");
        r.put("userid", u.userid);
        r.put("username", u.name);
        r.put("token", token);
        r.put("usercode", u.code);
        r.put("userpic", abs("/img/avatar-" + u.code + ".png?w=96&h=96"));
        r.put("isMustLogin", 0);
        r.put("islogin", u.phone != null || u.openid != null ? 1 : 0);
        r.put("isNeedBindPhone", u.phone == null ? 1 : 0);
        r.put("packageName", aes(data.sharePackages));
        r.put("privacyurl", abs("/agreement/privacy"));
        r.put("agreementurl", abs("/agreement/user"));
        r.put("apprenticeurl", abs("/page/students"));
        r.put("jump", data.jumpUrl == null ? 0 : 1);
        r.put("jumpurl", data.jumpUrl == null ? "" : abs(data.jumpUrl));
        r.put("shareGuideItem", map("isShowGuide", data.guidePop == null ? 0 : 1, "maskTopPic", "", "maskBottomPic", "",
                "userCenterPop", data.guidePop == null ? "" : abs(data.guidePop)));
        return r;
    }

    private Map<String, Object> loginWx(JsonObject q, User me, String token) {
        String openid = wxOpenid(s(q, "wxcode"));
        if (openid == null) {
            return fail("微信授权失败");
        }
        User u = null;
        for (User each : users.values()) {
            if (openid.equals(each.openid)) {
                u = each;
            }
        }
        if (u == null && me != null && me.openid == null) {
            u = me;
        }
        if (u == null) {
            u = newUser();
            u.name = "微信用户" + openid;
        }
        u.openid = openid;
        u.devices.add(device(q));
        return loginAnswer(u, u == me ? token : newToken(u));
    }

    private Map<String, Object> smsCode(JsonObject q, User me) {
        String mobile = s(q, "mobile");
        String type = s(q, "codetype");
        if (!mobile.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        if (type.equals("2") && byPhone(mobile) == null) {
            return fail("该手机号未注册");
        }
        if (type.equals("3") && (me == null || !mobile.equals(me.phone))) {
            return fail("请使用已绑定的手机号");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(mobile + "/" + type, code);
        say("SMS to " + mobile + ": " + code);
        return ok("验证码已发送");
    }

    private boolean checkSms(String mobile, String type, String code) {
        if (!code.isEmpty() && code.equals(smsCodes.get(mobile + "/" + type))) {
            smsCodes.remove(mobile + "/" + type);
            return true;
        }
        return false;
    }

    /** Binds the phone to the caller, or signs in to the account that has it, or makes one for it. */
    private Map<String, Object> bindPhone(JsonObject q, User me, String token) {
        String mobile = s(q, "mobile");
        if (!checkSms(mobile, "1", s(q, "smscode"))) {
            return fail("验证码错误");
        }
        User u = byPhone(mobile);
        if (u == null) {
            u = me != null ? me : newUser();
        }
        u.phone = mobile;
        if (!decode(s(q, "pwd")).isEmpty()) {
            u.pwd = decode(s(q, "pwd"));
        }
        u.devices.add(device(q));
        return loginAnswer(u, u == me ? token : newToken(u));
    }

    private Map<String, Object> bindTeacher(User me, String code) {
        if (me.teacher != null) {
            return fail("已绑定过邀请码");
        }
        if (code.equals(me.code)) {
            return fail("不能填写自己的邀请码");
        }
        for (User u : users.values()) {
            if (u.code.equals(code)) {
                me.teacher = code;
                return ok("绑定成功");
            }
        }
        return fail("邀请码不存在");
    }

    private Map<String, Object> articleList(JsonObject q, User me) {
        String scene = s(q, "sceneType");
        int pageSize = i(q, "pageSize") > 0 ? i(q, "pageSize") : 10;
        int pageNo = Math.max(1, i(q, "pageNo"));
        List<Map<String, Object>> all = new ArrayList<>();
        if (scene.equals("store")) {
            for (String id : me.collected) {
                if (articles.get(id).classify == i(q, "classify")) {
                    all.add(model(articles.get(id), null));
                }
            }
        } else if (scene.equals("uplist")) {
            for (String id : me.uploads) {
                all.add(0, model(articles.get(id), null));
            }
        } else if (scene.equals("share")) {
            for (String[] share : me.shared) {
                all.add(0, model(articles.get(share[0]), share[1]));
            }
        } else {
            for (Article a : articles.values()) {
                if (a.owner == null && a.classify == i(q, "classify") && (i(q, "typeid") == 0 || a.typeid == i(q, "typeid"))) {
                    all.add(model(a, null));
                }
            }
        }
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        return with("artlist", new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize))));
    }

    private Map<String, Object> model(Article a, String shareDate) {
        String money = yuan(a.reward);
        Map<String, Object> m = map("artClassify", a.classify, "artTypeId", a.typeid, "artId", a.artId);
        m.put("recRequestId", "r" + a.artId);
        m.put("itemType", "0");
        m.put("ctxData", "t" + a.typeid);
        m.put("artTitle", a.title);
        m.put("profit", money);
        m.put("profitNum", money);
        m.put("canClick", "1");
        m.put("shareImage", image(a, 0));
        for (String suffix : new String[]{"", "WX", "PYQ"}) {
            m.put("shareProfit" + suffix, money);
        }
        m.put("shareText", "分享赚" + money + "元");
        m.put("shareTextWX", "分享到微信群赚" + money + "元");
        m.put("shareTextWXPYQ", "分享到朋友圈赚" + money + "元");
        m.put("shareDate", shareDate);
        m.put("readCount", String.valueOf(a.reads));
        int mode = a.owner != null ? 0 : a.classify == 1 ? 1 : a.n % 3;
        List<String> images = new ArrayList<>();
        for (int k = 0; k < (a.images != null ? a.images : mode == 2 ? 3 : 1); k++) {
            images.add(image(a, k));
        }
        m.put("imageMode", mode);
        m.put("imageUrl", images);
        m.put("showShareDate", false);
        m.put("artstatus", a.status);
        return m;
    }

    private Map<String, Object> articleDetail(JsonObject q, User me) {
        Article a = articles.get(s(q, "artId"));
        if (a == null || (a.owner != null && !a.owner.equals(me.userid))) {
            return fail("文章不存在");
        }
        a.reads++;
        Map<String, Object> r = with("artId", a.artId);
        r.put("openUrl", a.owner != null ? a.url : abs("/art/" + a.artId));
        r.put("videoUrl", a.classify == 1 ? abs("/video/" + a.artId + ".mp4") : "");
        r.put("ctxData", s(q, "ctxData"));
        r.put("store", me.collected.contains(a.artId) ? 1 : 0);
        r.put("allowStore", a.owner == null ? 1 : 0);
        r.put("shareModels", abs(data.shareModels));
        return r;
    }

    private Map<String, Object> upload(User me, String url) {
        if (url.isEmpty()) {
            return fail("请输入文章链接");
        }
        if (!url.matches("https?://mp\\.weixin\\.qq\\.com/\\S+")) {
            return fail("只支持微信公众号文章链接");
        }
        if (me.uploadsToday >= data.uploadLimit) {
            return fail("今日上传次数已用完");
        }
        me.uploadsToday++;
        Article a = new Article();
        a.artId = "u" + (++seq);
        a.title = url;
        a.typename = "上传";
        a.url = url;
        a.owner = me.userid;
        a.status = 0;
        articles.put(a.artId, a);
        me.uploads.add(a.artId);
        return ok("上传成功，等待审核");
    }

    /** What the app shares; an article's share is counted and its reward added to the balance. An upload not passed is refused. */
    private Map<String, Object> shareInfo(JsonObject q, User me) {
        Article a = articles.get(s(q, "shareArtId"));
        if (a != null && a.status != 1) {
            return fail("文章未通过审核，暂不能分享");
        }
        Map<String, Object> r = ok("");
        r.put("popShareDialog", 0);
        r.put("shareTarget", s(q, "shareTarget"));
        r.put("shareWxAppId", aes(data.wxAppId));
        r.put("shareWxPackageName", aes(data.wxPackage));
        if (a == null) {
            r.put("shareType", 0);
            r.put("shareTitle", "邀请你一起分享赚收益");
            r.put("shareContent", "填写邀请码 " + me.code + " 一起赚");
            r.put("shareImageUrl", abs("/img/invite.png"));
            r.put("shareUrl", abs("/invite?code=" + me.code));
            return r;
        }
        Channel c = new Channel();
        for (Channel each : data.channels) {
            if (each.typeid == a.typeid) {
                c = each;
            }
        }
        r.put("shareType", c.shareType != null ? c.shareType : a.classify == 1 ? 3 : 0);
        r.put("popShareDialog", c.popShareDialog);
        r.put("popShareDialogImage", c.popShareDialogImage == null ? null : abs(c.popShareDialogImage));
        r.put("miniProgramId", c.miniProgramId);
        r.put("miniProgramPath", c.miniProgramPath);
        r.put("shareTitle", a.title);
        r.put("shareContent", "分享赚" + yuan(a.reward) + "元");
        r.put("shareImageUrl", image(a, 0));
        r.put("shareUrl", a.owner != null ? a.url : abs("/art/" + a.artId + "?u=" + me.code));
        me.balance += a.reward;
        me.todayReward += a.reward;
        me.shared.add(new String[]{a.artId, new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date())});
        return r;
    }

    private Map<String, Object> mineInfo(User me) {
        int students = 0;
        for (User u : users.values()) {
            if (me.code.equals(u.teacher)) {
                students++;
            }
        }
        Map<String, Object> r = ok("");
        r.put("userName", me.name);
        r.put("userCode", me.code);
        r.put("userPhone", me.phone == null ? "" : me.phone);
        r.put("userIcon", abs("/img/avatar-" + me.code + ".png?w=96&h=96"));
        r.put("teacherCode", me.teacher == null ? "" : me.teacher);
        r.put("todayRewardDes", "今日收益(元)");
        r.put("todayReward", yuan(me.todayReward));
        r.put("balanceDes", "余额(元)");
        r.put("balance", yuan(me.balance));
        r.put("withdrawTotalDes", "累计提现(元)");
        r.put("withdrawTotal", yuan(0));
        r.put("studentsCountDes", "徒弟(人)");
        r.put("studentsCount", String.valueOf(students));
        r.put("leftAct", data.leftAct);
        r.put("rightAct", data.rightAct);
        r.put("banner", abs(data.banners));
        r.put("showCpa", data.showCpa);
        r.put("newUserWelfare", me.shared.isEmpty() ? 1 : 0);
        r.put("studentsUrl", abs("/page/students"));
        r.put("rewardPageUrl", abs("/page/reward"));
        r.put("withDrawPageUrl", abs("/page/withdraw"));
        r.put("withDrawHistoryPageUrl", abs("/page/withdrawHistory"));
        r.put("signPageUrl", abs("/page/sign"));
        return r;
    }

    private Map<String, Object> addFeedback(JsonObject q, User me) {
        if (s(q, "title").trim().isEmpty()) {
            return fail("请填写反馈内容");
        }
        Feedback f = new Feedback();
        f.pid = String.valueOf(++seq);
        f.userid = me.userid;
        f.title = s(q, "title");
        f.images = s(q, "images");
        f.typevalue = i(q, "typevalue");
        f.createtime = now();
        feedbacks.put(f.pid, f);
        return ok("提交成功");
    }

    private Map<String, Object> reply(String content, int contenttype, String images) {
        Map<String, Object> reply = map("content", content, "contenttype", contenttype, "createtime", now());
        reply.put("images", images);
        return reply;
    }

    /** The multipart upload of /feedback/image: the part named "image" is kept and served at the path returned. */
    private Map<String, Object> uploadImage(String contentType, byte[] body) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return fail("请上传图片");
        }
        String boundary = "--" + contentType.substring(at + 9).split(";")[0].replace("\"", "").trim();
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("name=\"image\"") || part.length() < head + 6) {
                continue;
            }
            Matcher ext = Pattern.compile("filename=\"[^\"]*(\\.\\w+)\"").matcher(part.substring(0, head));
            String path = "/files/" + (++seq) + (ext.find() ? ext.group(1) : ".jpg");
            files.put(path, part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            return with("imagepath", abs(path));
        }
        return fail("请上传图片");
    }

    // ---- helpers ----

    private User newUser() {
        User u = new User();
        u.userid = String.valueOf(10001 + users.size());
        u.code = String.valueOf(100001 + users.size());
        u.name = "用户" + u.code;
        users.put(u.userid, u);
        return u;
    }

    private String newToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.userid);
        return token;
    }

    private User byPhone(String mobile) {
        for (User u : users.values()) {
            if (mobile.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    private static String device(JsonObject q) {
        for (String key : new String[]{"androidid", "imei", "mac", "smid"}) {
            if (!s(q, key).isEmpty()) {
                return key + ":" + s(q, key);
            }
        }
        return "unknown";
    }

    /**
     * Here the openid is read straight out of the code, and a code never expires. A real WeChat
     * code is opaque: the server trades it with WeChat for the openid, and it lapses after five
     * minutes. As with WeChat, a code works only once: usedWxCodes.add returns false the second
     * time, so a repeated code gives null.
     */
    private String wxOpenid(String code) {
        Matcher m = Pattern.compile("wx-(\\w+)-\\d+").matcher(code);
        return m.matches() && usedWxCodes.add(code) ? m.group(1) : null;
    }

    /** A new day resets the day's reward and uploads. */
    private void roll(User u) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        if (!today.equals(u.day)) {
            u.day = today;
            u.todayReward = 0;
            u.uploadsToday = 0;
        }
    }

    private String image(Article a, int k) {
        return abs("/img/art-" + a.artId + "-" + k + ".png" + (a.classify == 1 ? "?w=360&h=640" : ""));
    }

    private String abs(String path) {
        return path.startsWith("/") ? url() + path : path;
    }

    /** Copies of the seed objects with their paths made into this server's URLs. */
    private List<JsonObject> abs(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            JsonObject copy = o.deepCopy();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (e.getValue().isJsonPrimitive() && e.getValue().getAsString().startsWith("/")) {
                    copy.addProperty(e.getKey(), abs(e.getValue().getAsString()));
                }
            }
            out.add(copy);
        }
        return out;
    }

    /** Hex of AES/ECB/PKCS5Padding with the key handed out by /app/upver, as the app decrypts it. */
    private String aes(String plain) {
        try {
            return AES.byteToHexString(AES.encrypt(plain, data.version.aes.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A password as the app sends it: hex of AES with jklib's default key. */
    private static String decode(String hex) {
        try {
            return new String(AES.decrypt(hex, AES.DefaultKey), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static String s(JsonObject q, String key) {
        return q.has(key) && !q.get(key).isJsonNull() ? q.get(key).getAsString() : "";
    }

    private static int i(JsonObject q, String key) {
        try {
            return Integer.parseInt(s(q, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String yuan(int fen) {
        return String.format(Locale.ROOT, "%.2f", fen / 100.0);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) {
            m.put((String) kv[k], kv[k + 1]);
        }
        return m;
    }

    private static Map<String, Object> ok(String msg) {
        return map("ret_code", "1", "ret_action", "", "msg_desc", msg);
    }

    private static Map<String, Object> with(String key, Object value) {
        Map<String, Object> r = ok("");
        r.put(key, value);
        return r;
    }

    private static Map<String, Object> fail(String msg) {
        return map("ret_code", "0", "ret_action", "", "msg_desc", msg);
    }

    private static Map<String, Object> blocked(User u) {
        Map<String, Object> r = fail("cancelled".equals(u.status) ? "账号已注销" : "账号已被封禁");
        r.put("ret_action", "fenghao");
        return r;
    }
}
