package com.rallato.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (not the real service): a small HTTP server on 127.0.0.1 that keeps its
 * state in memory and answers the endpoints that the app's jobs call. Each part registers its endpoints in
 * {@code parts.<Part>Endpoints} (found by name, so a part without one is skipped).
 * Port: system property or environment variable {@code backend.port} / {@code BACKEND_PORT}, 0 for any free port.
 */
public final class BackendServer {

    /** Answers one request; the returned object is sent as JSON (a String is sent as it is). */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** What a part adds to the server. */
    public interface Endpoints {
        void register(BackendServer server);
    }

    private static final String[] PARTS = {"Core", "Ui", "Login", "Work", "Org", "Im", "Email", "Market", "Services", "Webme"};
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Object> shared = new ConcurrentHashMap<>();
    private HttpServer http;

    public BackendServer() {
        for (String part : PARTS) {
            try {
                Class<?> c = Class.forName("com.rallato.stub.server.parts." + part + "Endpoints");
                ((Endpoints) c.getDeclaredConstructor().newInstance()).register(this);
            } catch (ClassNotFoundException ignored) {
                // that part has no endpoints yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Registers a handler for a path (no host, leading slash, no query), whatever the method. */
    public void route(String path, Handler handler) {
        routes.put(normalize(path), handler);
    }

    /** State that several parts share (accounts, companies...), created on first use. */
    @SuppressWarnings("unchecked")
    public <T> T shared(String key, java.util.function.Supplier<T> create) {
        return (T) shared.computeIfAbsent(key, k -> create.get());
    }

    public synchronized BackendServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's host settings point at, ending in a slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public static int configuredPort() {
        String p = System.getProperty("backend.port", System.getenv("BACKEND_PORT"));
        return p == null || p.isEmpty() ? 0 : Integer.parseInt(p);
    }

    private static String normalize(String path) {
        String p = path.startsWith("/") ? path : "/" + path;
        while (p.contains("//")) p = p.replace("//", "/");
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private void serve(HttpExchange ex) throws IOException {
        Request req = new Request(ex);
        Handler h = routes.get(normalize(req.path));
        int status = 200;
        Object out;
        if (h == null) {
            status = 404;
            out = Responses.fail(404, "no such endpoint: " + req.path);
        } else {
            try {
                out = h.handle(req);
            } catch (Exception e) {
                status = 500;
                out = Responses.fail(500, String.valueOf(e));
            }
        }
        byte[] body = (out instanceof byte[]) ? (byte[]) out
                : (out instanceof String ? (String) out : GSON.toJson(out)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", out instanceof byte[] ? "application/octet-stream"
                : out instanceof String && !((String) out).startsWith("{") && !((String) out).startsWith("[")
                ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** One request: method, path, query, headers and body, with the parameters of all three merged. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, List<String>> headers;
        public final byte[] bytes;
        public final String body;

        Request(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            parseForm(ex.getRequestURI().getRawQuery(), query);
            headers = ex.getRequestHeaders();
            bytes = readAll(ex.getRequestBody());
            body = new String(bytes, StandardCharsets.UTF_8);
        }

        public String header(String name) {
            List<String> v = headers.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        /** The body as JSON, or an empty object when it is not JSON. */
        public JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(body);
                return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }

        /** A parameter from the query, a form body or a JSON body, in that order; null when absent. */
        public String param(String name) {
            if (query.containsKey(name)) return query.get(name);
            String type = header("Content-Type");
            if (type != null && type.contains("x-www-form-urlencoded")) {
                Map<String, String> form = new LinkedHashMap<>();
                parseForm(body, form);
                if (form.containsKey(name)) return form.get(name);
            }
            JsonObject j = json();
            if (j.has(name) && !j.get(name).isJsonNull()) {
                JsonElement e = j.get(name);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return null;
        }

        private static void parseForm(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                String v = i < 0 ? "" : pair.substring(i + 1);
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    public static void main(String[] args) throws Exception {
        BackendServer s = new BackendServer().start(configuredPort());
        System.out.println("backend stand-in on " + s.baseUrl());
    }
}
