/*
 * Replaces the task module's server, an offer network's (com.zenreren.task: XzTaskAppUrl's host and the hosts
 * written into XzTaskNormalFragment, XzTaskExtraFragment and XzTaskReportHelper): /cpa/hastask, /cpa/list,
 * /cpa/report, /cpa/profit, the task apps' APK files (/apk/<package>.apk, small zips made here) and icons
 * (/icon/<package>.png). State is in memory, seeded from tasks.json beside this class: each user's tasks
 * (state 1 open, 2 finished, 3 reward taken), the report steps each user sent (reports()).
 *
 * The app reaches it as its HTTP proxy, by settings only (Phone sets the JVM's http.proxyHost/proxyPort and
 * https.proxyHost/proxyPort to it): it answers absolute-form requests for its hosts and CONNECT tunnels to them,
 * ending TLS in process with a certificate for its hosts made by the JDK's keytool at the first start.
 * Any other host gets 502: nothing is forwarded, no request leaves this machine. The sppid header is not checked.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Loads tasks.json, builds the TLS context once per JVM (it is static and reused by later
 * instances), listens on loopback and gives each accepted socket its own daemon thread, counted by
 * busy() until that thread ends. A CONNECT request is wrapped in a server-mode TLS socket, and the
 * request inside it is then read. answer() reads the body by Content-Length and dispatches apk,
 * icon and /cpa/ requests. cpa() runs under the server's lock, so states and reports change one
 * request at a time. taskFinish needs an earlier openApp report, and /cpa/profit pays only a task
 * in state 2, moving it to 3.
 */
public class TaskServer {

    public static class Data {
        public List<String> hosts;
        public String fileBase, unit;
        public int pageSize;
        public List<Task> tasks;
    }

    /** A task of the offer network; day: the day it is open, counted from today (ewai tasks). */
    public static class Task {
        public String taskid, scene, appname, apppackage, profit, signdesc, installdesc, taskdesc, openapptext;
        public int finishtime, day;
    }

    private static SSLContext tls;
    public final Data data;
    /** userid -> taskid -> state (no entry: 1, open). */
    public final Map<String, Map<String, Integer>> states = new HashMap<>();
    private final List<String> reports = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger busy = new AtomicInteger();
    private final Gson gson = new Gson();
    private final ServerSocket socket;

    public static TaskServer start(int port) {
        try {
            return new TaskServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private TaskServer(int port) throws IOException {
        try (Reader reader = new InputStreamReader(TaskServer.class.getResourceAsStream("tasks.json"), StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, Data.class);
        }
        tls(data.hosts);
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    busy.incrementAndGet();
                    Thread t = new Thread(() -> serve(client));
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return socket.getLocalPort();
    }

    public boolean busy() {
        return busy.get() > 0;
    }

    /** "userid taskid optype" of each report, in order. */
    public List<String> reports() {
        return reports;
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    // ---- the proxy's part: absolute-form requests and CONNECT tunnels ----

    private void serve(Socket client) {
        try (Socket c = client) {
            Map<String, String> headers = new HashMap<>();
            String[] line = readHead(c.getInputStream(), headers);
            if (line[0].equals("CONNECT")) {
                String host = line[1].substring(0, line[1].lastIndexOf(':'));
                if (!data.hosts.contains(host)) {
                    respond(c.getOutputStream(), 502, "text/plain", "unknown host".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                try (SSLSocket s = (SSLSocket) tls(data.hosts).getSocketFactory().createSocket(c, host, c.getPort(), true)) {
                    s.setUseClientMode(false);
                    headers.clear();
                    InputStream in = new BufferedInputStream(s.getInputStream());
                    line = readHead(in, headers);
                    answer("https://" + host + line[1], line[0], headers, in, s.getOutputStream());
                }
            } else {
                answer(line[1], line[0], headers, new BufferedInputStream(c.getInputStream()), c.getOutputStream());
            }
        } catch (Exception e) {
            System.out.println("[task server] " + e);
        } finally {
            busy.decrementAndGet();
        }
    }

    /** The TLS side of the tunnels: a certificate for the hosts, made once by keytool. */
    private static synchronized SSLContext tls(List<String> hosts) throws IOException {
        if (tls != null) {
            return tls;
        }
        try {
            File dir = Files.createTempDirectory("taskserver").toFile();
            File store = new File(dir, "tls.p12");
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "taskserver", "-alias", "task",
                    "-keyalg", "EC", "-validity", "2", "-dname", "CN=" + hosts.get(0),
                    "-ext", "SAN=dns:" + String.join(",dns:", hosts)).redirectErrorStream(true).start();
            keytool.getInputStream().readAllBytes();
            keytool.waitFor();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keyStore.load(in, "taskserver".toCharArray());
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, "taskserver".toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            store.delete();
            dir.delete();
            tls = context;
            return tls;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** Reads the request line and headers (names in lower case); returns the request line's parts. */
    private static String[] readHead(InputStream in, Map<String, String> headers) throws IOException {
        StringBuilder b = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && !(c == '\n' && b.toString().endsWith("\r\n\r"))) {
            b.append((char) c);
        }
        String[] lines = b.toString().split("\r\n");
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                headers.put(lines[i].substring(0, colon).trim().toLowerCase(Locale.ROOT), lines[i].substring(colon + 1).trim());
            }
        }
        return lines[0].split(" ");
    }

    private static void respond(OutputStream out, int status, String type, byte[] body) throws IOException {
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    private void answer(String url, String method, Map<String, String> headers, InputStream in, OutputStream out) throws IOException {
        URI uri = URI.create(url);
        String path = uri.getPath();
        if (!data.hosts.contains(uri.getHost())) {
            System.out.println("[task server] " + method + " " + url + " -> 502, not forwarded");
            respond(out, 502, "text/plain", "unknown host".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
        int read = 0;
        while (read < body.length && read >= 0) {
            int n = in.read(body, read, body.length - read);
            read = n < 0 ? -1 : read + n;
        }
        String pkg = path.substring(path.lastIndexOf('/') + 1).replaceAll("\\.(apk|png)$", "");
        if (method.equals("GET")) {
            System.out.println("[task server] GET " + url);
        }
        if (method.equals("GET") && path.startsWith("/apk/")) {
            respond(out, 200, "application/vnd.android.package-archive", apk(pkg));
        } else if (method.equals("GET") && path.startsWith("/icon/")) {
            respond(out, 200, "image/png", icon(pkg));
        } else if (method.equals("POST") && path.startsWith("/cpa/")) {
            JsonObject q = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            Map<String, Object> answer;
            synchronized (this) {
                answer = cpa(path, q);
            }
            System.out.println("[task server] POST " + url + " " + q.get("scene") + " " + q.get("optype") + " -> " + answer.get("ret_code") + " " + answer.get("msg_desc"));
            respond(out, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } else {
            respond(out, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A task app's package: a small zip naming the package. */
    private static byte[] apk(String pkg) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"" + pkg + "\" />").getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /** A plain icon in a colour of the package name. */
    private static byte[] icon(String pkg) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((pkg.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int i = 0; i < 48 * 48; i++) {
            image.setRGB(i % 48, i / 48, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- the offer network's answers ----

    private Map<String, Object> cpa(String path, JsonObject q) {
        String userid = q.has("userid") && !q.get("userid").isJsonNull() ? q.get("userid").getAsString() : "";
        Map<String, Integer> mine = states.computeIfAbsent(userid, k -> new HashMap<>());
        Task task = null;
        for (Task t : data.tasks) {
            if (q.has("taskid") && t.taskid.equals(q.get("taskid").getAsString())) {
                task = t;
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ret_code", 1);
        answer.put("msg_desc", "");
        answer.put("userid", userid);
        switch (path) {
            case "/cpa/hastask":
                int gaoe = 0;
                int ewai = 0;
                for (Task t : data.tasks) {
                    if (mine.getOrDefault(t.taskid, 1) != 3) {
                        gaoe += t.scene.equals("gaoe") ? 1 : 0;
                        ewai += t.scene.equals("ewai") ? 1 : 0;
                    }
                }
                answer.put("totalcount", gaoe + ewai);
                answer.put("gaoecount", gaoe);
                answer.put("ewaicount", ewai);
                return answer;
            case "/cpa/list":
                answer.put("list", list(q.get("scene").getAsString(), q.has("pageno") ? q.get("pageno").getAsInt() : 1, userid, mine));
                return answer;
            case "/cpa/report":
                if (task == null) {
                    return fail(answer, "任务不存在");
                }
                String optype = q.get("optype").getAsString();
                if (optype.equals("taskFinish")) {
                    if (!reports.contains(userid + " " + task.taskid + " openApp")) {
                        return fail(answer, "任务未开始体验");
                    }
                    mine.putIfAbsent(task.taskid, 2);
                }
                reports.add(userid + " " + task.taskid + " " + optype);
                return answer;
            case "/cpa/profit":
                int state = task == null ? 0 : mine.getOrDefault(task.taskid, 1);
                if (state != 2) {
                    return fail(answer, state == 3 ? "奖励已领取" : "任务未完成");
                }
                mine.put(task.taskid, 3);
                answer.put("profit", task.profit);
                answer.put("unit", data.unit);
                return answer;
            default:
                return fail(answer, "no such path");
        }
    }

    private static Map<String, Object> fail(Map<String, Object> answer, String msg) {
        answer.put("ret_code", 0);
        answer.put("msg_desc", msg);
        return answer;
    }

    /** gaoe: the tasks whose reward is not taken; ewai: a page of all of them, each with its day. */
    private List<Map<String, Object>> list(String scene, int pageno, String userid, Map<String, Integer> mine) {
        List<Task> ofScene = new ArrayList<>();
        for (Task t : data.tasks) {
            if (t.scene.equals(scene) && (scene.equals("ewai") || mine.getOrDefault(t.taskid, 1) != 3)) {
                ofScene.add(t);
            }
        }
        if (scene.equals("ewai")) {
            int from = Math.max(0, pageno - 1) * data.pageSize;
            ofScene = ofScene.subList(Math.min(from, ofScene.size()), Math.min(from + data.pageSize, ofScene.size()));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Task t : ofScene) {
            Map<String, Object> bean = new LinkedHashMap<>(gson.fromJson(gson.toJson(t), Map.class));
            bean.remove("scene");
            bean.remove("day");
            bean.put("finishtime", t.finishtime);
            bean.put("icon", data.fileBase + "/icon/" + t.apppackage + ".png");
            bean.put("downloadurl", data.fileBase + "/apk/" + t.apppackage + ".apk");
            bean.put("finishdate", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + t.day * 86400000L)));
            int state = mine.getOrDefault(t.taskid, 1);
            bean.put("taskstate", state == 1 && t.day > 0 ? 0 : state);
            bean.put("ctxdata", userid + "-" + t.taskid);
            list.add(bean);
        }
        return list;
    }
}
