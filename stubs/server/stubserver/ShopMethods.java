// Back-end stand-in (not the real server): home page, messages and shops (area C).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class ShopMethods {
    private static final String[] WEEKDAYS = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm[:ss]");
    private static final int HOME_SIZE = 10;
    private static final int DETAIL_EVAS = 10;

    private ShopMethods() {
    }

    static void register(Map<String, Handler> m) {
        m.put("vip_homepage2", ShopMethods::home);
        m.put("vip_car_judge_n", Handler.login(ShopMethods::carJudge));
        m.put("vip_msg", Handler.login(ShopMethods::messages));
        m.put("vip_msg_update", Handler.login(ShopMethods::messageUpdate));
        m.put("company_filter2", ShopMethods::filter);
        m.put("company_detail", ShopMethods::detail);
        m.put("company_evas", ShopMethods::evas);
        m.put("company_search", ShopMethods::search);
    }

    /** city, lng, lat; guest header or no token: no user -> count (unread), invCode, banner, companys (nearest first). */
    private static Object home(Call c) throws ApiException {
        JsonElement guest = c.header.get("guest");
        boolean tourist = guest != null && !guest.isJsonNull() && guest.getAsBoolean()
                || State.str(c.header, "token") == null || State.str(c.header, "token").isEmpty();
        JsonObject u = tourist ? null : c.user();
        JsonObject d = new JsonObject();
        d.addProperty("count", u == null ? 0 : userMessages(c.state, u, true).size());
        JsonElement ub = c.state.object("invite").get("ub");
        d.addProperty("invCode", u != null && ub != null && ub.getAsInt() > 0 ? 1 : 0);
        JsonArray banners = new JsonArray();
        for (JsonElement e : c.state.list("banners")) {
            banners.add(pick(e.getAsJsonObject(), "pic", "url", "pname"));
        }
        d.add("banner", banners);
        List<JsonObject> shops = companies(c);
        shops.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
        JsonArray list = new JsonArray();
        for (JsonObject o : shops.subList(0, Math.min(HOME_SIZE, shops.size()))) {
            list.add(pick(o, "id", "cname", "distance", "phone", "address", "pic"));
        }
        d.add("companys", list);
        return d;
    }

    /** -> auth "0" no car, "1" none authenticated, "2" with carInfo (carId, carNum, icon, canBuy) of the authenticated cars. */
    private static Object carJudge(Call c) {
        String unum = State.str(c.user, "unum");
        JsonArray info = new JsonArray();
        boolean any = false;
        for (JsonElement e : c.state.list("cars")) {
            JsonObject car = e.getAsJsonObject();
            if (!unum.equals(State.str(car, "unum"))) {
                continue;
            }
            any = true;
            if ("3".equals(State.str(car, "auth"))) {
                String plate = State.str(car, "plate");
                JsonObject o = new JsonObject();
                o.addProperty("carId", State.str(car, "id"));
                o.addProperty("carNum", plate);
                o.addProperty("icon", State.str(car, "icon"));
                boolean can = false;
                for (JsonElement p : c.state.list("insAreas")) {
                    can |= plate != null && plate.startsWith(p.getAsString());
                }
                o.addProperty("canBuy", can ? "Y" : "N");
                info.add(o);
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("auth", !any ? "0" : info.size() == 0 ? "1" : "2");
        d.add("carInfo", info);
        return d;
    }

    /** -> the user's messages, newest first: id, status (1 unread), title, conent, days, wd, addTime, addTimef, otype, oid. */
    private static Object messages(Call c) {
        List<JsonObject> list = userMessages(c.state, c.user, false);
        list.sort(Comparator.comparing((JsonObject o) -> State.str(o, "time")).reversed());
        JsonArray out = new JsonArray();
        LocalDate today = LocalDate.now();
        for (JsonObject m : list) {
            JsonObject o = pick(m, "id", "status", "title", "otype", "oid");
            o.addProperty("conent", State.str(m, "content"));
            LocalDateTime t = LocalDateTime.parse(State.str(m, "time"), TIME);
            long days = ChronoUnit.DAYS.between(t.toLocalDate(), today);
            o.addProperty("days", days);
            o.addProperty("wd", WEEKDAYS[t.getDayOfWeek().getValue() - 1]);
            o.addProperty("addTime", days == 0 ? "今天" : t.toLocalDate().toString());
            o.addProperty("addTimef", String.format("%02d:%02d", t.getHour(), t.getMinute()));
            out.add(o);
        }
        return out;
    }

    /** id, type: 1 marks the user's message read, 2 deletes it. */
    private static Object messageUpdate(Call c) throws ApiException {
        String id = c.need("id");
        Iterator<JsonElement> it = c.state.list("messages").iterator();
        while (it.hasNext()) {
            JsonObject m = it.next().getAsJsonObject();
            if (id.equals(State.str(m, "id")) && State.str(c.user, "unum").equals(State.str(m, "unum"))) {
                if (c.integer("type") == 2) {
                    it.remove();
                    c.message = "删除成功";
                } else {
                    m.addProperty("status", 0);
                }
                return null;
            }
        }
        throw ApiException.refuse("消息不存在");
    }

    /** lng, lat, city, range (km, 0 all), sort (0 smart: score then distance, 1 distance, 2 sales), business (1 open only). */
    private static Object filter(Call c) {
        double range = c.num("range");
        boolean open = c.integer("business") == 1;
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject o : companies(c)) {
            boolean inRange = range <= 0 || o.get("distance").getAsDouble() <= range;
            if (inRange && (!open || o.get("business").getAsInt() == 1)) {
                shops.add(o);
            }
        }
        Comparator<JsonObject> near = Comparator.comparingDouble(o -> o.get("distance").getAsDouble());
        switch (c.integer("sort")) {
            case 1:
                shops.sort(near);
                break;
            case 2:
                shops.sort(Comparator.comparingInt((JsonObject o) -> o.get("sales").getAsInt()).reversed()
                        .thenComparing(near));
                break;
            default:
                shops.sort(Comparator.comparingDouble((JsonObject o) -> score(c.state, State.str(o, "id"))).reversed()
                        .thenComparing(near));
        }
        JsonArray out = new JsonArray();
        for (JsonObject o : shops) {
            JsonObject r = pick(o, "id", "cname", "distance", "phone", "address", "pic", "business");
            r.addProperty("lng", State.str(o, "lng"));
            r.addProperty("lat", State.str(o, "lat"));
            out.add(r);
        }
        return out;
    }

    /** ccid, lng, lat -> the shop with distance, pics, evaCount and its newest evaluations. */
    private static Object detail(Call c) throws ApiException {
        JsonObject co = c.state.find("companies", "id", c.need("ccid"));
        if (co == null) {
            throw ApiException.refuse("门店不存在");
        }
        JsonObject d = pick(co, "cname", "sphone", "phone", "lng", "lat", "business", "businessTime", "address", "series",
                "comn", "pics");
        d.addProperty("distance", distance(c, co));
        List<JsonObject> evas = evaluations(c.state, State.str(co, "id"));
        d.addProperty("evaCount", evas.size());
        d.add("evas", page(c.state, evas, 1, DETAIL_EVAS));
        return d;
    }

    /** ccid, page (from 1), pageSize -> that page of the shop's evaluations, newest first. */
    private static Object evas(Call c) throws ApiException {
        int size = c.has("pageSize") ? c.integer("pageSize") : 10;
        return page(c.state, evaluations(c.state, c.need("ccid")), Math.max(1, c.integer("page")), size);
    }

    /** key -> id, name of the shops whose name, address or services contain it. */
    private static Object search(Call c) throws ApiException {
        String key = c.need("key");
        JsonArray out = new JsonArray();
        for (JsonElement e : c.state.list("companies")) {
            JsonObject co = e.getAsJsonObject();
            String text = State.str(co, "cname") + " " + State.str(co, "address") + " " + co.get("services");
            if (text.contains(key)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", State.str(co, "id"));
                o.addProperty("name", State.str(co, "cname"));
                out.add(o);
            }
        }
        return out;
    }

    /** Copies of the shops in the sent city (all when none is sent), each with its distance. */
    private static List<JsonObject> companies(Call c) {
        String city = c.str("city");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : c.state.list("companies")) {
            JsonObject co = e.getAsJsonObject().deepCopy();
            if (city == null || city.isEmpty() || city.equals(State.str(co, "city"))) {
                co.addProperty("distance", distance(c, co));
                out.add(co);
            }
        }
        return out;
    }

    /** Haversine distance in km (3 decimals) from the sent lng/lat; 0 when no position is sent. */
    private static double distance(Call c, JsonObject co) {
        double lat1 = c.num("lat");
        double lng1 = c.num("lng");
        if (lat1 == 0 || lng1 == 0) {
            return 0;
        }
        double lat2 = co.get("lat").getAsDouble();
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(co.get("lng").getAsDouble() - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(6371.0 * 2 * Math.asin(Math.sqrt(a)) * 1000) / 1000.0;
    }

    /** The shop's evaluations, newest first. */
    private static List<JsonObject> evaluations(State s, String ccid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("evaluations")) {
            if (ccid.equals(State.str(e.getAsJsonObject(), "ccid"))) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort(Comparator.comparing((JsonObject o) -> State.str(o, "aTime")).reversed());
        return out;
    }

    /** An evaluation's score out of 100: compre, or the mean of service and major. */
    private static int compre(JsonObject ev) {
        if (ev.has("compre")) {
            return ev.get("compre").getAsInt();
        }
        return (ev.get("service").getAsInt() + ev.get("major").getAsInt()) / 2;
    }

    /** Mean evaluation score of a shop (0 without evaluations). */
    private static double score(State s, String ccid) {
        return evaluations(s, ccid).stream().mapToInt(ShopMethods::compre).average().orElse(0);
    }

    /** Page `page` (from 1) of evaluations as the app reads them. */
    private static JsonArray page(State s, List<JsonObject> evas, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(evas.size(), page * size); i++) {
            JsonObject ev = evas.get(i);
            JsonObject o = pick(ev, "unum", "content", "plate", "aTime", "reply", "rTime");
            JsonObject u = s.userByNum(State.str(ev, "unum"));
            o.addProperty("headPic", u == null ? "" : State.str(u, "photo"));
            o.addProperty("compre", compre(ev));
            String reply = State.str(ev, "reply");
            o.addProperty("isReply", reply == null || reply.isEmpty() ? "N" : "Y");
            JsonElement pics = ev.get("pics");
            JsonArray p = new JsonArray();
            if (pics != null && pics.isJsonArray()) {
                p = pics.getAsJsonArray();
            } else if (pics != null && !pics.isJsonNull() && !pics.getAsString().isEmpty()) {
                for (String path : pics.getAsString().split(",")) {
                    p.add(path);
                }
            }
            o.add("pics", p);
            out.add(o);
        }
        return out;
    }

    /** The user's messages (only unread ones when `unread`). */
    private static List<JsonObject> userMessages(State s, JsonObject u, boolean unread) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (State.str(u, "unum").equals(State.str(m, "unum")) && (!unread || m.get("status").getAsInt() == 1)) {
                out.add(m);
            }
        }
        return out;
    }

    /** A new object with the given fields of `o` (those present). */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) {
            if (o.has(k)) {
                r.add(k, o.get(k).deepCopy());
            }
        }
        return r;
    }
}
