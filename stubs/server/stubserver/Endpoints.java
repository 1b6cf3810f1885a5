// Back-end stand-in (not the real server): the paths beside /android (coordinates, search history, uploads).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Endpoints {
    private static final int SEARCH_LOG_MAX = 10;

    private Endpoints() {
    }

    /** POST /coord lng, lat: a Baidu (BD-09) point as GCJ-02 for other map apps; {"status","info":"ok","locations":"lng,lat"}. */
    static void coord(HttpExchange ex) throws IOException {
        Map<String, String> p = StubServer.params(ex);
        JsonObject out = new JsonObject();
        try {
            double x = Double.parseDouble(p.get("lng")) - 0.0065;
            double y = Double.parseDouble(p.get("lat")) - 0.006;
            double xPi = Math.PI * 3000.0 / 180.0;
            double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
            double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
            out.addProperty("status", "1");
            out.addProperty("info", "ok");
            out.addProperty("locations", String.format(Locale.ROOT, "%.6f,%.6f", z * Math.cos(theta), z * Math.sin(theta)));
        } catch (RuntimeException bad) {
            out.addProperty("status", "0");
            out.addProperty("info", "INVALID_PARAMS");
        }
        StubServer.sendJson(ex, out);
    }

    /** /SearchLogControl?method=getLogInfo (userNum) | saveLogInfo (userNum, searchText): {"code":1|0,"info":[newest first]}. */
    static void searchLog(State state, HttpExchange ex) throws IOException {
        Map<String, String> p = StubServer.params(ex);
        String user = p.get("userNum");
        JsonObject out = new JsonObject();
        if (user == null || user.isEmpty() || state.userByNum(user) == null) {
            out.addProperty("code", 0);
            StubServer.sendJson(ex, out);
            return;
        }
        JsonObject logs = state.object("searchLogs");
        JsonArray list = logs.has(user) ? logs.getAsJsonArray(user) : new JsonArray();
        String text = p.get("searchText");
        if ("saveLogInfo".equals(p.get("method")) && text != null && !text.trim().isEmpty()) {
            JsonArray next = new JsonArray();
            next.add(text.trim());
            for (JsonElement e : list) {
                if (next.size() < SEARCH_LOG_MAX && !e.getAsString().equals(text.trim())) {
                    next.add(e);
                }
            }
            logs.add(user, next);
            list = next;
        } else if (!"getLogInfo".equals(p.get("method"))) {
            out.addProperty("code", 0);
            StubServer.sendJson(ex, out);
            return;
        }
        out.addProperty("code", 1);
        out.add("info", list);
        StubServer.sendJson(ex, out);
    }

    /** POST /mobile/upload.go (multipart): keeps each file part; plain JSON {"code","status","message","data":[paths]}. */
    static void upload(State state, HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
        JsonArray paths = new JsonArray();
        if (m.find()) {
            byte[] body = ex.getRequestBody().readAllBytes();
            byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0 && pos + delim.length + 2 <= body.length && body[pos + delim.length] != '-') {
                int start = pos + delim.length + 2;
                int next = indexOf(body, delim, start);
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (next < 0 || headEnd < 0 || headEnd > next) {
                    break;
                }
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (name.find()) {
                    Matcher ct = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
                    String file = name.group(1);
                    String ext = file.lastIndexOf('.') >= 0 ? file.substring(file.lastIndexOf('.')) : "";
                    String path = "/upload/" + UUID.randomUUID().toString().replace("-", "") + ext;
                    byte[] bytes = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
                    state.uploads.put(path, new State.Upload(ct.find() ? ct.group(1).trim() : "application/octet-stream", bytes));
                    paths.add(path);
                    System.out.println("[stub-server] upload " + file + " (" + bytes.length + " bytes) -> " + path);
                }
                pos = next;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("code", paths.size() > 0 ? "OK" : "ERROR");
        out.addProperty("status", paths.size() > 0 ? 200 : 400);
        out.addProperty("message", paths.size() > 0 ? "上传成功" : "没有收到文件");
        out.add("data", paths);
        StubServer.sendJson(ex, out);
    }

    /** GET /upload/...: an uploaded file. */
    static void file(State state, HttpExchange ex) throws IOException {
        State.Upload u = state.uploads.get(ex.getRequestURI().getPath());
        if (u == null) {
            StubServer.send(ex, 404, "text/plain", new byte[0]);
        } else {
            StubServer.send(ex, 200, u.type, u.bytes);
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
