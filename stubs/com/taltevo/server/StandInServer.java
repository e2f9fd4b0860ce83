package com.taltevo.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's backend server, which can't be had here: a small HTTP server on
 * 127.0.0.1 at a free port (the app is pointed at getUrl() through Preferences.initialize). It
 * records each request (method, api path, form and query parameters, uploaded files) and answers
 * each api path with what the run gave it for that path (answer), else with {"errorCode":200}.
 */
public class StandInServer {
    private static final String DEFAULT_ANSWER = "{\"errorCode\":200}";

    /**
     * One request as the server got it.
     */
    public static class Call {
        public final String method;
        public final String api;
        public final Map<String, String> params;
        public final Map<String, byte[]> files;

        Call(String method, String api, Map<String, String> params, Map<String, byte[]> files) {
            this.method = method;
            this.api = api;
            this.params = params;
            this.files = files;
        }
    }

    private static class Answer {
        final byte[] body;
        final String contentType;

        Answer(byte[] body, String contentType) {
            this.body = body;
            this.contentType = contentType;
        }
    }

    private final HttpServer mServer;
    private final Map<String, Answer> mAnswers = new ConcurrentHashMap<>();
    private final List<Call> mCalls = new CopyOnWriteArrayList<>();

    private StandInServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::handle);
    }

    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer();
        server.mServer.start();
        return server;
    }

    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    /**
     * Answers api with json from now on.
     */
    public void answer(String api, String json) {
        answer(api, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
    }

    public void answer(String api, byte[] body, String contentType) {
        mAnswers.put(api, new Answer(body, contentType));
    }

    public List<Call> getCalls() {
        return Collections.unmodifiableList(mCalls);
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), params, files);
        } else if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        String api = exchange.getRequestURI().getPath();
        mCalls.add(new Call(exchange.getRequestMethod(), api, params, files));

        Answer answer = mAnswers.get(api);
        if (answer == null) {
            answer = new Answer(DEFAULT_ANSWER.getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
        }
        exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        exchange.sendResponseHeaders(200, answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /**
     * A text part goes to params; a file part to params as its file name and to files as its bytes.
     */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = headerValue(head, "name");
            String fileName = headerValue(head, "filename");
            if (fileName != null) {
                params.put(name, fileName);
                files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String headerValue(String head, String key) {
        int start = head.indexOf(" " + key + "=\"");
        if (start < 0) {
            start = head.indexOf(";" + key + "=\"");
        }
        if (start < 0) {
            return null;
        }
        start += key.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }
}
