/*
 * A small working replacement, for development and tests, of the servers the app talks to, which
 * can't be had here: the app API, the blog (WordPress REST shape), the feedback mail API and the push
 * backend. One process serves every host the app names (res/values/config.xml points them here). It
 * holds its data in the JSON files under stubs/data, filters, searches and pages it, and keeps what
 * is posted in memory. Start it alone with the README's command; tests start it with ensureStarted().
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    public static final int DEFAULT_PORT = 8071;

    private static StubServer running;

    final Gson gson = new Gson();
    final File dataDir;
    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    /** Files posted to the server (pictures, review attachments), served back under /files/. */
    final Map<String, byte[]> files = new HashMap<>();

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A reply with a status other than 200, or bytes of a given content type. */
    public static class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(int status, Object body) {
            return new Reply(status, "application/json", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final boolean auth;
        final Handler handler;

        Route(String method, String pattern, boolean auth, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(pattern);
            this.auth = auth;
            this.handler = handler;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("stub.port", String.valueOf(DEFAULT_PORT)));
        new StubServer(port, defaultDataDir()).start();
        System.out.println("stub server on http://127.0.0.1:" + port);
    }

    /**
     * Starts one server for the whole test run, on the port res/values/config.xml names. Each
     * Robolectric sandbox loads this class anew, so the port may already be held by the server that
     * an earlier sandbox of the same JVM started: that one serves this sandbox too.
     */
    public static synchronized void ensureStarted() throws IOException {
        if (running == null) {
            try {
                running = new StubServer(DEFAULT_PORT, defaultDataDir());
            } catch (BindException alreadyServing) {
                return;
            }
            running.start();
        }
    }

    static File defaultDataDir() {
        return new File(System.getProperty("stub.data", "stubs/data"));
    }

    public StubServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::dispatch);
        get("/files/(.+)", false, r -> {
            byte[] body = files.get(r.group(1));
            return body == null ? Reply.json(404, error("no such file")) : new Reply(200, "application/octet-stream", body);
        });
        Accounts.register(this);
        Doctors.register(this);
        Hospitals.register(this);
        Knowledge.register(this);
        Foods.register(this);
        SymptomChecker.register(this);
        Blog.register(this);
        Push.register(this);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public void get(String pattern, boolean auth, Handler handler) {
        routes.add(new Route("GET", pattern, auth, handler));
    }

    public void post(String pattern, boolean auth, Handler handler) {
        routes.add(new Route("POST", pattern, auth, handler));
    }

    /** Parses a JSON file of stubs/data. */
    public JsonElement data(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
    }

    /** Keeps a posted file and returns the URL it is served back at. */
    public String storeFile(Request request, String name, byte[] body) {
        String key = files.size() + 1 + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(key, body);
        return request.baseUrl() + "/files/" + key;
    }

    public static Map<String, Object> error(String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("error", message);
        return body;
    }

    /** One page (counted from 1) of a list. */
    public static <T> List<T> page(List<T> all, int page, int perPage) {
        int from = Math.max(0, (page - 1) * perPage);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + perPage)));
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = route(new Request(exchange));
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, error(String.valueOf(e)));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        if (reply.body.length == 0) {
            exchange.sendResponseHeaders(reply.status, -1);
        } else {
            exchange.sendResponseHeaders(reply.status, reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
        exchange.close();
    }

    private Reply route(Request request) throws Exception {
        for (Route route : routes) {
            Matcher matcher = route.pattern.matcher(request.path);
            if (!route.method.equals(request.method) || !matcher.matches()) {
                continue;
            }
            if (route.auth && !Accounts.isValidAccessToken(request.bearerToken())) {
                return Reply.json(401, error("unauthorized"));
            }
            request.matcher = matcher;
            Object result = route.handler.handle(request);
            if (result instanceof Reply) {
                return (Reply) result;
            }
            if (result == null) {
                return new Reply(200, "application/json", new byte[0]);
            }
            return new Reply(200, "application/json", gson.toJson(result).getBytes(StandardCharsets.UTF_8));
        }
        return Reply.json(404, error("no route for " + request.method + " " + request.path));
    }

    /** A request: path, query and form fields, multipart parts and headers. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        /** Url-encoded form fields and the text parts of a multipart body. */
        public final Map<String, String> fields = new LinkedHashMap<>();
        /** File parts of a multipart body, by part name. */
        public final Map<String, byte[]> fileParts = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new LinkedHashMap<>();
        public final byte[] body;
        private final HttpExchange exchange;
        Matcher matcher;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath();
            parseForm(exchange.getRequestURI().getRawQuery(), query);
            body = readAll(exchange.getRequestBody());
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), fields);
            } else if (type != null && type.startsWith("multipart/")) {
                parseMultipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            }
        }

        /** A group of the route's pattern, URL-decoded. */
        public String group(int index) {
            return URLDecoder.decode(matcher.group(index), StandardCharsets.UTF_8);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** A query parameter as a number, or the default when absent or not a number. */
        public int intQuery(String name, int otherwise) {
            try {
                return Integer.parseInt(query.get(name).trim());
            } catch (RuntimeException e) {
                return otherwise;
            }
        }

        public String bearerToken() {
            String authorization = header("Authorization");
            if (authorization == null) {
                return null;
            }
            int space = authorization.indexOf(' ');
            return space < 0 ? authorization : authorization.substring(space + 1);
        }

        public String baseUrl() {
            String host = header("Host");
            return "http://" + (host != null ? host : "127.0.0.1:" + DEFAULT_PORT);
        }

        private static void parseForm(String text, Map<String, String> into) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(String boundary) {
            // ISO-8859-1 keeps each byte as one char, so file parts come back byte for byte.
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + Pattern.quote(boundary))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0) {
                    continue;
                }
                String headers = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (!name.find()) {
                    continue;
                }
                Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                if (fileName.find()) {
                    fileParts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
                    fileNames.put(name.group(1), fileName.group(1));
                } else {
                    fields.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
