// Back-end stand-in (not the real server): HTTP server for the app's protocol on its in-memory State.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public final class StubServer {
    public static final String SEED = "stubs/server/seed.json";
    static final Gson GSON = new Gson();

    /** Method name -> handler. Each area file adds its methods in register(). */
    public final Map<String, Handler> methods = new HashMap<>();
    private final State state;
    private final HttpServer http;

    private StubServer(State state, int port) throws IOException {
        this.state = state;
        AccountMethods.register(methods);
        InsuranceMethods.register(methods);
        CarMethods.register(methods);
        OrderMethods.register(methods);
        ShopMethods.register(methods);
        ServiceMethods.register(methods);
        WalletMethods.register(methods);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/android", ex -> serve(ex, this::android));
        http.createContext("/coord", ex -> serve(ex, Endpoints::coord));
        http.createContext("/SearchLogControl", ex -> serve(ex, x -> Endpoints.searchLog(state, x)));
        http.createContext("/mobile/upload.go", ex -> serve(ex, x -> Endpoints.upload(state, x)));
        http.createContext("/upload/", ex -> serve(ex, x -> Endpoints.file(state, x)));
        http.start();
        System.out.println("[stub-server] listening on 127.0.0.1:" + port());
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("server.port", 8089);
        start(port);
    }

    /** Starts on the port (0: a free one) with the seed at SEED, relative to the working directory. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(State.load(Paths.get(SEED)), port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public State state() {
        return state;
    }

    public void stop() {
        http.stop(0);
    }

    interface Endpoint {
        void handle(HttpExchange ex) throws IOException;
    }

    private void serve(HttpExchange ex, Endpoint e) throws IOException {
        try {
            synchronized (state) {
                e.handle(ex);
            }
        } catch (RuntimeException | IOException err) {
            err.printStackTrace();
            send(ex, 500, "text/plain", "server error".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** POST /android, form field sign = AES(JSON {header, parameter}); answers AES(JSON {code, status, message, data}). */
    private void android(HttpExchange ex) throws IOException {
        JsonObject reply = new JsonObject();
        String method = null;
        try {
            JsonObject req;
            try {
                req = JsonParser.parseString(Crypto.decrypt(params(ex).get("sign"))).getAsJsonObject();
            } catch (RuntimeException bad) {
                throw new ApiException("ERROR", 400, "请求格式错误");
            }
            JsonObject header = req.has("header") ? req.getAsJsonObject("header") : new JsonObject();
            JsonObject parameter = req.has("parameter") ? req.getAsJsonObject("parameter") : new JsonObject();
            method = State.str(header, "method");
            Handler h = methods.get(method);
            if (h == null) {
                throw new ApiException("ERROR", 404, "未知方法：" + method);
            }
            Call c = new Call(state, method, header, parameter);
            Object data = h.handle(c);
            reply.addProperty("code", "OK");
            reply.addProperty("status", 200);
            reply.addProperty("message", c.message);
            reply.add("data", GSON.toJsonTree(data));
        } catch (ApiException refused) {
            reply.addProperty("code", refused.code);
            reply.addProperty("status", refused.status);
            reply.addProperty("message", refused.getMessage());
            if (refused.data != null) {
                reply.add("data", GSON.toJsonTree(refused.data));
            }
        } catch (RuntimeException err) {
            err.printStackTrace();
            reply.addProperty("code", "ERROR");
            reply.addProperty("status", 500);
            reply.addProperty("message", "服务器错误");
        }
        System.out.println("[stub-server] " + method + " -> " + reply.get("code").getAsString()
                + " " + reply.get("status").getAsInt() + " " + reply.get("message").getAsString());
        send(ex, 200, "text/plain; charset=utf-8", Crypto.encrypt(GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8));
    }

    /** Query and url-encoded form fields (the body is read unless it is multipart). */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> out = new HashMap<>();
        decodeInto(out, ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("multipart/")) {
            decodeInto(out, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static void decodeInto(Map<String, String> out, String encoded) {
        if (encoded == null) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static void sendJson(HttpExchange ex, Object json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }
}
