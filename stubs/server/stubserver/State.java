// Back-end stand-in (not the real server): its whole state, in memory, loaded from the seed file.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class State {
    public static final long SMS_VALID_MS = 5 * 60 * 1000L;

    /** A sent SMS code: the last one per phone is kept. */
    public static final class Sms {
        public final String code;
        public final long time;
        public boolean used;

        Sms(String code, long time) {
            this.code = code;
            this.time = time;
        }
    }

    /** An uploaded file, served back by GET of its path. */
    public static final class Upload {
        public final String type;
        public final byte[] bytes;

        Upload(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** The seed's sections, changed in place: "users", "invite", "searchLogs", and those of later areas. */
    public final JsonObject data;
    /** token -> the account's unum. */
    public final Map<String, String> tokens = new HashMap<>();
    /** phone -> last SMS code sent to it. */
    public final Map<String, Sms> sms = new HashMap<>();
    /** path ("/upload/...") -> file. */
    public final Map<String, Upload> uploads = new HashMap<>();
    public final SecureRandom random = new SecureRandom();

    public State(JsonObject data) {
        this.data = data;
    }

    public static State load(Path seed) throws IOException {
        return new State(JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8))
                .getAsJsonObject());
    }

    /** A top-level array of the seed, added empty when missing. */
    public JsonArray list(String name) {
        if (!data.has(name) || !data.get(name).isJsonArray()) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** A top-level object of the seed, added empty when missing. */
    public JsonObject object(String name) {
        if (!data.has(name) || !data.get(name).isJsonObject()) {
            data.add(name, new JsonObject());
        }
        return data.getAsJsonObject(name);
    }

    /** The first object of list `name` whose field `key` has the text `value`, or null. */
    public JsonObject find(String name, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : list(name)) {
            if (value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** prefix + (largest number found after prefix in field `key` of list `name`, at least 10000) + 1. */
    public String nextId(String name, String key, String prefix) {
        long max = 10000;
        for (JsonElement e : list(name)) {
            String v = str(e.getAsJsonObject(), key);
            if (v != null && v.startsWith(prefix) && v.substring(prefix.length()).matches("\\d+")) {
                max = Math.max(max, Long.parseLong(v.substring(prefix.length())));
            }
        }
        return prefix + (max + 1);
    }

    public JsonObject userByPhone(String phone) {
        return find("users", "phone", phone);
    }

    public JsonObject userByNum(String unum) {
        return find("users", "unum", unum);
    }

    public JsonObject userByToken(String token) {
        return token == null ? null : userByNum(tokens.get(token));
    }

    public String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(user, "unum"));
        return token;
    }

    public Sms sendSms(String phone) {
        Sms s = new Sms(String.format("%06d", random.nextInt(1000000)), System.currentTimeMillis());
        sms.put(phone, s);
        System.out.println("[stub-server] SMS to " + phone + ": " + s.code);
        return s;
    }

    /** Refuses a code that is not the last one sent to the phone, used, or older than 5 minutes. */
    public void checkSms(String phone, String code, boolean use) throws ApiException {
        Sms s = sms.get(phone);
        if (s == null || code == null || !s.code.equals(code)) {
            throw ApiException.refuse("验证码错误");
        }
        if (s.used) {
            throw ApiException.refuse("验证码已使用，请重新获取");
        }
        if (System.currentTimeMillis() - s.time > SMS_VALID_MS) {
            throw ApiException.refuse("验证码已过期，请重新获取");
        }
        s.used = use;
    }

    /** The field as text; null when absent or JSON null. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
