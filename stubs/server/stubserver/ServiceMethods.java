// Back-end stand-in (not the real server): customer service problems and answers (area H).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class ServiceMethods {
    private ServiceMethods() {
    }

    static void register(Map<String, Handler> m) {
        m.put("ins_online_info", ServiceMethods::info);
        m.put("ins_online_oper", ServiceMethods::oper);
    }

    /** -> type_json (type_id, name, img) and info_josn (title, info) of the common problems. */
    private static Object info(Call c) {
        JsonArray types = new JsonArray();
        JsonArray common = new JsonArray();
        for (JsonElement e : c.state.list("problems")) {
            JsonObject t = e.getAsJsonObject();
            types.add(ShopMethods.pick(t, "type_id", "name", "img"));
            for (JsonElement p : t.getAsJsonArray("items")) {
                JsonElement flag = p.getAsJsonObject().get("common");
                if (flag != null && flag.getAsBoolean()) {
                    common.add(ShopMethods.pick(p.getAsJsonObject(), "title", "info"));
                }
            }
        }
        JsonObject d = new JsonObject();
        d.add("type_json", types);
        d.add("info_josn", common);
        return d;
    }

    /** type_id: the problems of that type; kWords: the problems whose title or answer contains it -> info_josn. */
    private static Object oper(Call c) throws ApiException {
        String type = c.str("type_id");
        String words = c.has("kWords") ? c.str("kWords").trim() : null;
        if ((type == null || type.isEmpty()) && words == null) {
            throw ApiException.refuse("缺少参数kWords");
        }
        JsonArray found = new JsonArray();
        for (JsonElement e : c.state.list("problems")) {
            JsonObject t = e.getAsJsonObject();
            if (type != null && !type.isEmpty() && !type.equals(State.str(t, "type_id"))) {
                continue;
            }
            for (JsonElement p : t.getAsJsonArray("items")) {
                JsonObject q = p.getAsJsonObject();
                if (words == null || State.str(q, "title").contains(words) || State.str(q, "info").contains(words)) {
                    found.add(ShopMethods.pick(q, "title", "info"));
                }
            }
        }
        JsonObject d = new JsonObject();
        d.add("info_josn", found);
        return d;
    }
}
