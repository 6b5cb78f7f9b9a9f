package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's backend server, which can't be had: an HTTP server on this machine
 * (the address of the system property api.baseUrl) that answers the endpoints the app calls,
 * each answer computed from its store, which is seeded from stubs/backend/data.json.
 */
public class Backend {

    interface Endpoint {
        Object answer(Map<String, String> q, byte[] body) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final Map<String, Endpoint> ENDPOINTS = new LinkedHashMap<>();
    private static HttpServer server;
    private static final AtomicInteger inFlight = new AtomicInteger();
    private static volatile long lastAnswer;
    public static Store store;

    /** Starts the server once, with a fresh store; the app's URLs point at it (api.baseUrl). */
    public static synchronized void start() throws IOException {
        URI uri = URI.create(System.getProperty("api.baseUrl", "http://127.0.0.1:8765"));
        store = Store.load();
        // The app opens the update link with new URL(link): a relative one is answered on this server.
        store.version.link = uri.resolve(store.version.link).toString();
        // The seeded announced periods carry the lucky number the draw's rule gives.
        for (Store.Period p : store.periods) if ("announced".equals(p.status)) p.randomNumber = AnnouncedEndpoints.lucky(p);
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        server.createContext("/", Backend::handle);
        server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        server.start();
        Endpoints.register();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** True while a request is answered, or was answered a moment ago. */
    public static boolean busy() {
        return inFlight.get() > 0 || System.currentTimeMillis() - lastAnswer < 150;
    }

    private static void handle(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            byte[] body = read(ex.getRequestBody());
            if ("application/x-www-form-urlencoded".equals(ex.getRequestHeaders().getFirst("Content-Type"))) {
                q.putAll(query(new String(body, StandardCharsets.UTF_8)));
            }
            // q["@ip"] holds the caller's address.
            q.put("@ip", ex.getRemoteAddress().getAddress().getHostAddress());
            Endpoint e = ENDPOINTS.get(path);
            for (Map.Entry<String, Endpoint> route : ENDPOINTS.entrySet()) {
                // A route ending in * takes every path that starts with the rest; q["*"] holds what follows.
                String key = route.getKey();
                if (e == null && key.endsWith("*") && path.startsWith(key.substring(0, key.length() - 1))) {
                    e = route.getValue();
                    q.put("*", path.substring(key.length() - 1));
                }
            }
            Object answer;
            int status = 200;
            try {
                // Periods past their end are drawn before any answer, so every screen sees the same draws.
                AnnouncedEndpoints.draw();
                answer = e != null ? e.answer(q, body) : Images.isImage(path) ? Images.PLACEHOLDER : null;
            } catch (Exception failure) {
                failure.printStackTrace();
                answer = null;
                status = 500;
            }
            if (answer == null && status == 200) {
                status = 404;
                System.out.println("backend: no answer for " + path);
            }
            byte[] out;
            String type;
            if (answer instanceof byte[]) {
                out = (byte[]) answer;
                type = "image/png";
            } else if (answer instanceof Page) {
                out = ((Page) answer).html.getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else if (answer instanceof String) {
                out = ((String) answer).getBytes(StandardCharsets.UTF_8);
                type = "text/plain; charset=utf-8";
            } else {
                out = ascii(answer == null ? "" : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            lastAnswer = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    /** Keeps non-ASCII characters as \\uXXXX escapes, as the app decodes the body in pieces. */
    static String ascii(String json) {
        StringBuilder b = new StringBuilder(json.length());
        for (char c : json.toCharArray()) {
            if (c < 128) b.append(c);
            else b.append(String.format("\\u%04x", (int) c));
        }
        return b.toString();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                q.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                q.put(k, v);
            }
        }
        return q;
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) b.write(buf, 0, n);
        return b.toByteArray();
    }

    /** The content of the multipart part with that field name; the boundary is the body's first line. */
    static byte[] part(byte[] body, String name) {
        int eol = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        if (eol < 0) return null;
        byte[] delimiter = ("\r\n" + new String(body, 0, eol, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
        int start = 0;
        while (true) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0) return null;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int end = indexOf(body, delimiter, headersEnd + 4);
            if (end < 0) return null;
            if (headers.contains("name=\"" + name + "\"")) return Arrays.copyOfRange(body, headersEnd + 4, end);
            start = end + delimiter.length;
        }
    }

    static int indexOf(byte[] data, byte[] what, int from) {
        for (int i = from; i <= data.length - what.length; i++) {
            int j = 0;
            while (j < what.length && data[i + j] == what[j]) j++;
            if (j == what.length) return i;
        }
        return -1;
    }

    /** An HTML page answer. */
    static class Page {
        final String html;

        Page(String html) {
            this.html = html;
        }
    }
}
