// Back-end stand-in (not the real server): service orders, their steps and rating (area F; paying is WalletMethods).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class OrderMethods {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Item status: "1010" confirmed work, "1020" added by the shop and not yet confirmed. */
    private static final String ITEM = "1010", ADDED = "1020";
    private static final int RATE_MAX_TEXT = 150;

    private OrderMethods() {
    }

    static void register(Map<String, Handler> m) {
        m.put("serv_list", Handler.login(OrderMethods::list));
        m.put("serv_detail", Handler.login(c -> detail(c, order(c))));
        m.put("firm_order", Handler.login(OrderMethods::confirm));
        m.put("accept_order", Handler.login(OrderMethods::accept));
        m.put("vip_evaluate", Handler.login(OrderMethods::evaluate));
        m.put("vip_evaluate_look", Handler.login(OrderMethods::look));
    }

    /** curr (from 1), size, status ("" all), id (car, "" all) -> that page, newest first: oid, cpic, cname, status, plate, servType, money, atime. */
    private static Object list(Call c) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : c.state.list("serviceOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (State.str(c.user, "unum").equals(State.str(o, "unum"))
                    && (!c.has("id") || c.str("id").equals(State.str(o, "carId")))
                    && (!c.has("status") || c.integer("status") == o.get("status").getAsInt())) {
                found.add(o);
            }
        }
        found.sort(Comparator.comparing((JsonObject o) -> State.str(o, "atime")).reversed());
        int size = c.has("size") ? c.integer("size") : 10;
        int from = (Math.max(1, c.integer("curr")) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + size); i++) {
            JsonObject o = found.get(i);
            out.add(ShopMethods.pick(o, "oid", "cpic", "cname", "status", "plate", "servType", "money", "atime"));
        }
        return out;
    }

    /** The account's order of parameter oid. */
    private static JsonObject order(Call c) throws ApiException {
        JsonObject o = c.state.find("serviceOrders", "oid", c.need("oid"));
        if (o == null || !State.str(c.user, "unum").equals(State.str(o, "unum"))) {
            throw ApiException.refuse("服务单不存在");
        }
        return o;
    }

    /** The order's money: the sum of its items. */
    private static double money(JsonObject order) {
        double sum = 0;
        for (JsonElement e : order.getAsJsonArray("items")) {
            sum += e.getAsJsonObject().get("smoney").getAsDouble();
        }
        return Math.round(sum * 100) / 100.0;
    }

    private static int added(JsonObject order) {
        int n = 0;
        for (JsonElement e : order.getAsJsonArray("items")) {
            n += ADDED.equals(State.str(e.getAsJsonObject(), "status")) ? 1 : 0;
        }
        return n;
    }

    private static void need(JsonObject order, int... status) throws ApiException {
        int st = order.get("status").getAsInt();
        if (Arrays.stream(status).noneMatch(s -> s == st)) {
            throw ApiException.refuse("服务单状态已变化，请刷新");
        }
    }

    /** -> onum, ccid, cname, cpic, plate, atime, itime, status, money, deduction, ub, ubb, pwd, eva, acount, orders. */
    private static Object detail(Call c, JsonObject o) {
        JsonObject d = ShopMethods.pick(o, "onum", "ccid", "cname", "cpic", "plate", "atime", "itime", "status", "money",
                "deduction", "ubb", "eva");
        d.addProperty("ub", c.user.get("quantity").getAsInt());
        String payPwd = State.str(c.user, "payPwd");
        d.addProperty("pwd", payPwd == null || payPwd.isEmpty() ? 0 : 1);
        d.addProperty("acount", added(o));
        JsonArray items = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject i = ShopMethods.pick(e.getAsJsonObject(), "wid", "sname", "status", "smoney", "parts");
            i.addProperty("checked", false);
            items.add(i);
        }
        d.add("orders", items);
        return d;
    }

    /**
     * oid, acount (added items the user saw), wids (checked, comma-separated; " " none). Status 10: the checked items
     * are the work (none checked: the order lapses, 60) and the shop starts (20). Status 20: the checked added items
     * join the work, the others go, and the shop finishes the work (30).
     */
    private static Object confirm(Call c) throws ApiException {
        JsonObject o = order(c);
        need(o, 10, 20);
        if (c.integer("acount") != added(o)) {
            throw ApiException.refuse("服务单项目已更新，请刷新后确认");
        }
        List<String> wids = Arrays.asList(c.has("wids") ? c.str("wids").trim().split("\\s*,\\s*") : new String[0]);
        boolean start = o.get("status").getAsInt() == 10;
        Iterator<JsonElement> it = o.getAsJsonArray("items").iterator();
        while (it.hasNext()) {
            JsonObject i = it.next().getAsJsonObject();
            if (start || ADDED.equals(State.str(i, "status"))) {
                if (wids.contains(State.str(i, "wid"))) {
                    i.addProperty("status", ITEM);
                } else {
                    it.remove();
                }
            }
        }
        o.addProperty("money", money(o));
        if (o.getAsJsonArray("items").size() == 0) {
            o.addProperty("status", 60);
            o.addProperty("itime", LocalDateTime.now().format(TIME).substring(0, 16));
            c.message = "服务单已取消";
        } else {
            o.addProperty("status", start ? 20 : 30);
            c.message = "确认成功";
        }
        return null;
    }

    /** oid: the finished work is accepted (30 -> 40, to pay). */
    private static Object accept(Call c) throws ApiException {
        JsonObject o = order(c);
        need(o, 30);
        o.addProperty("status", 40);
        c.message = "验收成功";
        return null;
    }

    /** oid, service and major (0-100), content (at most 150), pics (comma-separated paths): the shop's evaluation; eva 1. */
    private static Object evaluate(Call c) throws ApiException {
        JsonObject o = order(c);
        need(o, 50);
        if (o.get("eva").getAsInt() > 0) {
            throw ApiException.refuse("该服务单已评价");
        }
        String content = c.need("content").trim();
        if (content.length() > RATE_MAX_TEXT) {
            throw ApiException.refuse("最多不能超过" + RATE_MAX_TEXT + "个字");
        }
        int service = c.integer("service");
        int major = c.integer("major");
        if (service < 0 || service > 100 || major < 0 || major > 100) {
            throw ApiException.refuse("评分有误");
        }
        JsonArray pics = new JsonArray();
        if (c.has("pics")) {
            for (String p : c.str("pics").split(",")) {
                if (!p.trim().isEmpty()) {
                    pics.add(p.trim());
                }
            }
        }
        JsonObject ev = new JsonObject();
        ev.addProperty("id", c.state.nextId("evaluations", "id", "E"));
        ev.addProperty("ccid", State.str(o, "ccid"));
        ev.addProperty("oid", State.str(o, "oid"));
        ev.addProperty("unum", State.str(c.user, "unum"));
        ev.addProperty("plate", State.str(o, "plate"));
        ev.addProperty("service", service);
        ev.addProperty("major", major);
        ev.addProperty("content", content);
        ev.add("pics", pics);
        ev.addProperty("aTime", LocalDateTime.now().format(TIME));
        ev.addProperty("reply", "");
        ev.addProperty("rTime", "");
        c.state.list("evaluations").add(ev);
        o.addProperty("eva", 1);
        c.message = "评价成功";
        return null;
    }

    /** oid -> [the order's evaluation: service, major, content, plate, aTime, isReply, reply, rTime, pics]. */
    private static Object look(Call c) throws ApiException {
        JsonObject ev = c.state.find("evaluations", "oid", State.str(order(c), "oid"));
        if (ev == null) {
            throw ApiException.refuse("该服务单暂无评价");
        }
        JsonObject r = ShopMethods.pick(ev, "service", "major", "content", "plate", "aTime", "reply", "rTime", "pics");
        String reply = State.str(ev, "reply");
        r.addProperty("isReply", reply == null || reply.isEmpty() ? "N" : "Y");
        JsonArray out = new JsonArray();
        out.add(r);
        return out;
    }
}
