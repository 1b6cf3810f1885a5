// Back-end stand-in (not the real server): one decoded request to /android.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Call {
    public final State state;
    public final String method;
    public final JsonObject header;
    public final JsonObject parameter;
    /** The account of the header's token, or null when the token is missing or unknown. */
    public final JsonObject user;
    /** The reply's message on success; a handler may change it. */
    public String message = "操作成功";

    public Call(State state, String method, JsonObject header, JsonObject parameter) {
        this.state = state;
        this.method = method;
        this.header = header;
        this.parameter = parameter;
        this.user = state.userByToken(State.str(header, "token"));
    }

    /** The logged-in account; ERROR_NO_LOGIN without one. */
    public JsonObject user() throws ApiException {
        if (user == null) {
            throw ApiException.noLogin();
        }
        return user;
    }

    public boolean has(String key) {
        JsonElement e = parameter.get(key);
        return e != null && !e.isJsonNull() && !(e.isJsonPrimitive() && e.getAsString().isEmpty());
    }

    /** The parameter as text, null when absent. */
    public String str(String key) {
        return State.str(parameter, key);
    }

    /** The parameter as text; refused with "缺少参数" when absent or empty. */
    public String need(String key) throws ApiException {
        if (!has(key)) {
            throw ApiException.refuse("缺少参数" + key);
        }
        return str(key);
    }

    /** The parameter as a number (sent as number or numeric text), 0 when absent. */
    public double num(String key) {
        return has(key) ? parameter.get(key).getAsDouble() : 0;
    }

    public int integer(String key) {
        return (int) num(key);
    }

    /** An AES-encrypted parameter (passwords), decrypted; refused when absent. */
    public String secret(String key) throws ApiException {
        return Crypto.decrypt(need(key));
    }
}
