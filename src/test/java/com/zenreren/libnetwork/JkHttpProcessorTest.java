/*
 * Runs JkHttpProcessor, backed by the app's XUtilsHttpPorcessor, against a JDK HttpServer on a
 * free local port. The server records each request as "sppid|Content-Type|body" in requests and
 * answers with JSON, with status 500 for /broken and an imagepath answer for /feedback/image.
 * Tests send through post or poseWithFile with a Result callback, then spin the main looper in
 * await until the callback fills a slot. They assert on both the recorded request and the parsed
 * result.
 */
package com.zenreren.libnetwork;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.mivavio.zfz.net.response.BaseResponseData;
import cn.mivavio.zfz.net.response.FeedbackUploadImageResponse;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import com.zenreren.libnetwork.callback.JkHttpCallback;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** JkHttpProcessor with the app's xUtils processor against a local HTTP endpoint. */
@RunWith(RobolectricTestRunner.class)
public class JkHttpProcessorTest {
    private HttpServer server;
    private String base;
    /**
     * One entry per request in arrival order, added by the server handler and read by the tests
     * after await returns.
     */
    private final List<String> requests = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into base after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Headers h = exchange.getRequestHeaders();
            // The three fields are joined with |, and split("\\|", 3) later keeps any | inside the
            // body in the third part.
            requests.add(h.getFirst("sppid") + "|" + h.getFirst("Content-Type") + "|"
                    + new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            String path = exchange.getRequestURI().getPath();
            byte[] answer = (path.equals("/feedback/image") ? "{\"ret_code\":\"1\",\"imagepath\":\"/img/1.png\"}"
                    : "{\"ret_code\":\"1\",\"msg_desc\":\"ok\"}").getBytes(UTF_8);
            // Every path answers 200 except /broken, which answers 500 with the same JSON body so
            // that the failure path runs.
            exchange.sendResponseHeaders(path.equals("/broken") ? 500 : 200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Installs the processor on the singleton before each test, so that each request in these
        // tests goes through it.
        JkHttpProcessor.getInstance().setHttpProcessor(new XUtilsHttpPorcessor(RuntimeEnvironment.getApplication()));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void postsJsonBodyWithSppidHeaderAndParsesTheAnswer() {
        // The anonymous subclass keeps BaseResponseData as a type argument that can be read at run
        // time, and the answer is expected to be parsed into that type.
        Object[] parsed = post("/app/upver", new Result<BaseResponseData>() {
        });
        assertEquals(1, requests.size());
        String[] request = requests.get(0).split("\\|", 3);
        assertEquals("sign-1", request[0]);
        assertTrue(request[1], request[1].startsWith("application/json"));
        assertEquals("{\"userid\":\"7\"}", request[2]);
        assertEquals("ok", ((BaseResponseData) parsed[0]).getMsg_desc());

        // With String as the type argument, the raw body comes back unparsed.
        Object[] raw = post("/share/image", new Result<String>() {
        });
        assertEquals("{\"ret_code\":\"1\",\"msg_desc\":\"ok\"}", raw[0]);
    }

    @Test
    public void httpErrorGoesToOnReqFail() {
        Object[] result = post("/broken", new Result<BaseResponseData>() {
        });
        // Success here means a failure message and no parsed answer; the message is shown if the
        // assert fails.
        assertTrue(String.valueOf(result[1]), result[1] instanceof String && result[0] == null);
    }

    @Test
    public void uploadsFilesAsMultipart() throws Exception {
        File file = File.createTempFile("feedback", ".png");
        Files.write(file.toPath(), "PNG-BYTES".getBytes(UTF_8));
        WeakHashMap<String, String> headers = new WeakHashMap<>();
        headers.put("sppid", "sign-2");
        WeakHashMap<String, File> files = new WeakHashMap<>();
        files.put("image", file);
        Result<FeedbackUploadImageResponse> callback = new Result<FeedbackUploadImageResponse>() {
        };
        JkHttpProcessor.getInstance().poseWithFile(base + "/feedback/image", headers, files, callback);
        await(callback.result);
        String[] request = requests.get(0).split("\\|", 3);
        assertEquals("sign-2", request[0]);
        assertTrue(request[1], request[1].startsWith("multipart/form-data"));
        assertTrue(request[2], request[2].contains("name=\"image\"") && request[2].contains("PNG-BYTES"));
        assertEquals("/img/1.png", ((FeedbackUploadImageResponse) callback.result[0]).getImagepath());
    }

    private Object[] post(String path, Result<?> template) {
        WeakHashMap<String, Object> headers = new WeakHashMap<>();
        headers.put("sppid", "sign-1");
        WeakHashMap<String, Object> body = new WeakHashMap<>();
        // The map's single entry holds the JSON text that the first test expects to arrive exactly
        // as the request body.
        body.put("", "{\"userid\":\"7\"}");
        JkHttpProcessor.getInstance().post(base + path, headers, body, template);
        await(template.result);
        return template.result;
    }

    private static void await(Object[] result) {
        // Polls for up to 10 s of wall time, running queued main-looper work on each pass so that
        // the callback can be delivered; it returns on the first filled slot, or on timeout with
        // both slots still null.
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && result[1] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    /** Keeps what the processor hands back: [0] the parsed answer, [1] the failure message; made anonymous, as the app does, to carry its type argument. */
    private static class Result<T> extends JkHttpCallback<T> {
        /**
         * Slot 0 holds the answer and slot 1 the failure message; each slot stays null until its
         * callback runs, which await relies on.
         */
        final Object[] result = new Object[2];

        @Override
        public void onReqSuc(T data) {
            result[0] = data;
        }

        @Override
        public void onReqFail(String errorMsg) {
            result[1] = errorMsg;
        }
    }
}
