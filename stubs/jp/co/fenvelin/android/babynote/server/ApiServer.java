/*
 * Stand-in for the app's own server (not part of this project): a small JDK HTTP server on this
 * machine's loopback address, at the port of the setting babynote.api.host that the app's client
 * (core/KNInitTask) calls. It runs in the same JVM as the app, so that it shares the Cloud
 * Firestore stand-in with it. Each API adds its handlers by path in start() (see AppApi).
 * When the system property babynote.server.state names a file, the Firestore stand-in's documents
 * (which hold the server's tokens too) are read from it at start and written to it at stop.
 */
package jp.co.fenvelin.android.babynote.server;

import com.google.firebase.firestore.Documents;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.co.fenvelin.android.babynote.core.KNInitTask;

public final class ApiServer {

    public static final String STATE_PROPERTY = "babynote.server.state";

    /** One path's handler. */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final String body;

        Request(String method, String path, Map<String, String> query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    public static final class Reply {
        final int code;
        final String contentType;
        final byte[] body;

        public Reply(int code, String contentType, byte[] body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(int code, Object json) {
            return new Reply(code, "application/json; charset=utf-8", String.valueOf(json).getBytes(StandardCharsets.UTF_8));
        }

        public static Reply text(int code, String text) {
            return new Reply(code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private final HttpServer server;
    private final File state;

    private ApiServer(HttpServer server, File state) {
        this.server = server;
        this.state = state;
    }

    /**
     * Starts the server on the loopback address at the setting's port (port 0: any free port,
     * and the setting is then pointed at it). Returns null when something already listens there.
     */
    public static ApiServer start() throws IOException {
        URI host = URI.create(KNInitTask.getHost());
        InetAddress loopback = InetAddress.getLoopbackAddress();
        if (!InetAddress.getByName(host.getHost()).isLoopbackAddress()) {
            throw new IOException(KNInitTask.HOST_PROPERTY + " must name this machine: " + host);
        }
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(loopback, host.getPort() < 0 ? 80 : host.getPort()), 0);
        } catch (BindException e) {
            return null;
        }
        String statePath = System.getProperty(STATE_PROPERTY);
        ApiServer api = new ApiServer(http, statePath == null ? null : new File(statePath));
        if (api.state != null && api.state.exists()) {
            Documents.load(api.state);
        }
        // 各 API のハンドラ
        AppApi.routes(api);
        AdFeeds.routes(api);
        MilestoneApi.routes(api);
        http.start();
        if (host.getPort() == 0) {
            System.setProperty(KNInitTask.HOST_PROPERTY, "http://" + host.getHost() + ":" + http.getAddress().getPort());
        }
        return api;
    }

    /** Adds a handler for a path (and the paths below it, unless one of those has its own). */
    public void route(String path, Handler handler) {
        server.createContext(path, exchange -> answer(exchange, handler));
    }

    public void stop() throws IOException {
        server.stop(0);
        if (state != null) {
            Documents.save(state);
        }
    }

    private static void answer(HttpExchange exchange, Handler handler) throws IOException {
        Reply reply;
        try {
            URI uri = exchange.getRequestURI();
            reply = handler.handle(new Request(exchange.getRequestMethod(), uri.getPath(),
                    query(uri.getRawQuery()), read(exchange.getRequestBody())));
        } catch (Exception e) {
            reply = Reply.text(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        return bytes.toString(StandardCharsets.UTF_8);
    }
}
