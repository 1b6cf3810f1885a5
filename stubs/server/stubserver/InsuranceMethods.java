// Back-end stand-in (not the real server): car insurance (area E). Quotes are priced from the seed insurers' rates;
// plans, orders and policies are the records of "insuranceOrders" and move on with time (see settle).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/*
 * A record is one insurer's plan (quote) for an inquiry (qid) of a car. plstatus: 1000 manual review (insured person
 * is not the owner), 1010 priced, 4200 refused (reason), 2000 expired. Confirming a plan makes it an order, status:
 * 40 to pay (type 1: oid1/npay, type 2: oid2/epay), 20 reserved (deposit paid; type 4 until orderFrom, then 3),
 * 30 re-priced and under review, 50 paid and waiting for the policy, 60 invalid (postatus 43: given up),
 * 70 policy issued (startTime..endTime).
 */
final class InsuranceMethods {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String ORDERS = "insuranceOrders";
    private static final long QUOTE_DAYS = 7, PAY_HOURS = 24, REVIEW_SECONDS = 60, ISSUE_SECONDS = 60, RENEW_DAYS = 30;
    private static final String[] TIMES = {"addTime", "validUntil", "payBefore", "orderFrom", "reviewAt", "issueAt",
            "startTime", "endTime"};
    private static final ChronoUnit[] UNITS = {ChronoUnit.DAYS, ChronoUnit.HOURS, ChronoUnit.MINUTES,
            ChronoUnit.SECONDS};

    private InsuranceMethods() {
    }

    static void register(Map<String, Handler> m) {
        m.put("insurance_n", h(InsuranceMethods::insurance));
        m.put("ins_quotation_n", h(c -> form(c, car(c, c.need("carId")), null)));
        m.put("ins_re_quo_n", h(c -> form(c, null, repriceable(order(c, c.need("pid"))))));
        m.put("ins_company_n", h(InsuranceMethods::companies));
        m.put("ins_com_judge", h(c -> {
            repriceable(order(c, c.need("pid")));
            company(c.state, c.need("cid"));
            return null;
        }));
        m.put("ins_quo_save_n", h(InsuranceMethods::save));
        m.put("ins_verify_price", h(InsuranceMethods::verify));
        m.put("ins_info", h(InsuranceMethods::info));
        m.put("ins_plan_item", h(c -> detail(c, false)));
        m.put("ins_suc_item", h(c -> detail(c, true)));
        m.put("ins_close", h(InsuranceMethods::close));
        m.put("ins_confi_info_n", h(InsuranceMethods::confirmInfo));
        m.put("ins_confi_oper", h(InsuranceMethods::confirm));
        m.put("region_list", InsuranceMethods::regions);
        m.put("pic_recognition", c -> {
            throw ApiException.refuse("无法识别照片，请手动输入");
        });
    }

    private static Handler h(Handler f) {
        return Handler.login(c -> {
            settle(c.state);
            return f.handle(c);
        });
    }

    /** carId -> judge (30 none, 31 quotes, 32 order), canBuy (0 busy, 1 yes, 2 policy in force: reserve only,
     *  3 city not served), poStatus, oid (policy in force), inPlan, sucPlan. */
    private static Object insurance(Call c) throws ApiException {
        JsonObject car = car(c, c.need("carId"));
        String carId = text(car, "id");
        JsonObject po = active(c.state, carId), policy = policy(c.state, carId), city = carCity(c.state, car);
        List<JsonObject> plans = openPlans(c.state, carId);
        boolean busy = po != null;
        JsonArray inPlan = new JsonArray();
        for (JsonObject p : plans) {
            busy |= text(p, "plstatus").matches("1000|1010");
            inPlan.add(brand(c.state, p, "pid", p.get("pid"), "pstatus", text(p, "plstatus"), "price", num(p, "amount"),
                    "yb", (int) num(p, "yb")));
        }
        JsonObject d = set(new JsonObject(), "judge", po != null ? 32 : plans.isEmpty() ? 30 : 31, "canBuy", busy ? 0
                : city == null || covering(c.state, text(city, "region_id")).isEmpty() ? 3 : policy != null ? 2 : 1,
                "poStatus", text(po, "status"), "oid", text(policy, "pid"), "inPlan", inPlan);
        if (po != null) {
            d.add("sucPlan", brand(c.state, po, "pid", po.get("pid"), "pnum", text(po, "pnum"),
                    "time", text(po, "addTime"), "price", num(po, "amount")));
        }
        return d;
    }

    /** The quotation form of a new inquiry for `car` (insurers of its city), or of `order` (its insurer, choices). */
    private static Object form(Call c, JsonObject car, JsonObject order) throws ApiException {
        List<JsonObject> insurers = new ArrayList<>();
        JsonObject city;
        if (order == null) {
            city = carCity(c.state, car);
            insurers = city == null ? insurers : covering(c.state, text(city, "region_id"));
            if (insurers.isEmpty()) {
                throw ApiException.refuse("您的车辆所在区域暂无保险业务开展，请耐心等待！");
            }
        } else {
            car = car(c, text(order, "carId"));
            city = city(c.state, text(order, "reid"));
            insurers.add(insurer(c.state, text(order, "cid")));
        }
        JsonObject d = set(new JsonObject(), "pid", text(order, "pid"), "type", text(order, "type"),
                "oid1", text(order, "oid1"), "oid2", text(order, "oid2"), "cid", text(order, "cid"),
                "cname", order == null ? "" : text(insurers.get(0), "cname"), "carNum", text(car, "plate"),
                "carLoadNum", seats(car), "isben", order != null && order.get("isOwn").getAsInt() == 1,
                "benName", text(order, "name"), "benPhone", text(order, "phone"), "benIdc", text(order, "cardNo"),
                "benPo", text(order, "cardPo"), "benRe", text(order, "cardRe"),
                "carRegion", ShopMethods.pick(city, "region_id", "title"));
        JsonArray items = new JsonArray();
        for (JsonElement e : c.state.list("insItems")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject ch = order == null ? null : chosen(order, text(it, "id"));
            if (insurers.stream().anyMatch(i -> offers(i, it))) {
                items.add(set(ShopMethods.pick(it, "id", "name", "vtype", "deductible", "value"),
                        "check", ch != null ? 1 : order == null ? it.get("check").getAsInt() : 0,
                        "decheck", ch == null ? 0 : ch.get("audit").getAsInt(), "vid", text(ch, "vid"),
                        "vname", text(ch, "value")));
            }
        }
        d.add("qutItem", items);
        return d;
    }

    /** carId -> [{cid, cname}] of all insurers (the screen then checks the city with region_list). */
    private static Object companies(Call c) throws ApiException {
        car(c, c.need("carId"));
        JsonArray out = new JsonArray();
        for (JsonElement e : c.state.list("insurers")) {
            out.add(ShopMethods.pick(e.getAsJsonObject(), "cid", "cname"));
        }
        return out;
    }

    /** carId, entrance (1 order, 2 reserve), reid, isOwn, name, phone, cardNo, cardPo, cardRe, instr -> inquiry id. */
    private static Object save(Call c) throws ApiException {
        String carId = text(car(c, c.need("carId")), "id");
        if (active(c.state, carId) != null || openPlans(c.state, carId).stream()
                .anyMatch(p -> text(p, "plstatus").matches("1000|1010"))) {
            throw ApiException.refuse("您有未完成的保单，请先完成");
        }
        if ("1".equals(c.need("entrance")) && policy(c.state, carId) != null) {
            throw ApiException.refuse("您有已完成的保单，不能再进行订购操作！");
        }
        JsonObject base = insured(c);
        List<JsonObject> insurers = covering(c.state, text(base, "reid"));
        if (insurers.isEmpty()) {
            throw ApiException.refuse("所选城市暂无保险公司承保");
        }
        String qid = c.state.nextId(ORDERS, "qid", "Q");
        for (JsonObject ins : insurers) {
            JsonObject o = set(base.deepCopy(), "pid", c.state.nextId(ORDERS, "pid", "P"), "qid", qid,
                    "unum", text(c.user, "unum"), "carId", carId, "cid", text(ins, "cid"),
                    "entrance", c.str("entrance"), "addTime", TIME.format(now()));
            if (o.get("isOwn").getAsInt() == 1) {
                quote(c.state, o);
            } else {
                set(o, "plstatus", "1000", "reviewAt", TIME.format(now().plusSeconds(REVIEW_SECONDS)));
            }
            c.state.list(ORDERS).add(o);
        }
        return qid;
    }

    /** pid, oid, type, icid and the fields of save: new choices for a re-priceable order, reviewed (status 30). */
    private static Object verify(Call c) throws ApiException {
        JsonObject o = repriceable(order(c, c.need("pid")));
        if (c.has("oid") && !c.str("oid").equals(text(o, "1".equals(text(o, "type")) ? "oid1" : "oid2"))) {
            throw ApiException.refuse("订单号不符");
        }
        company(c.state, c.need("icid"));
        for (Map.Entry<String, JsonElement> e : insured(c).entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        set(o, "cid", c.str("icid"), "status", "30", "postatus", "30", "reason", "", "amount", 0, "yb", 0,
                "reviewAt", TIME.format(now().plusSeconds(REVIEW_SECONDS)));
        return null;
    }

    /** The insured person, region and items sent by save and verify. */
    private static JsonObject insured(Call c) throws ApiException {
        boolean own = c.integer("isOwn") == 1;
        JsonObject o = set(new JsonObject(), "reid", text(city(c.state, c.need("reid")), "region_id"),
                "isOwn", own ? 1 : 0);
        for (String k : new String[]{"name", "phone", "cardNo", "cardPo", "cardRe"}) {
            o.addProperty(k, own ? "" : c.need(k));
        }
        JsonArray items = new JsonArray();
        JsonElement instr = c.parameter.get("instr");
        for (JsonElement e : instr != null && instr.isJsonArray() ? instr.getAsJsonArray() : new JsonArray()) {
            JsonObject i = e.getAsJsonObject(), it = c.state.find("insItems", "id", text(i, "id"));
            if (it == null) {
                throw ApiException.refuse("未知险种" + text(i, "id"));
            }
            items.add(set(ShopMethods.pick(i, "id", "name", "vid", "value"),
                    "audit", it.get("deductible").getAsInt() == 1 && i.has("audit") ? i.get("audit").getAsInt() : 0));
        }
        if (items.size() == 0) {
            throw ApiException.refuse("请选择险种");
        }
        o.add("items", items);
        return o;
    }

    /** pid (a plan, or an inquiry id) -> [{insName, insValue, ded}]. */
    private static Object info(Call c) throws ApiException {
        JsonObject o = c.state.find(ORDERS, "pid", c.need("pid"));
        return items(own(c, o != null ? o : c.state.find(ORDERS, "qid", c.str("pid"))), false);
    }

    /** pid -> one plan, order or (ins_suc_item: only) policy with its items. */
    private static Object detail(Call c, boolean policy) throws ApiException {
        JsonObject o = order(c, c.need("pid"));
        if (policy && !"70".equals(text(o, "status"))) {
            throw ApiException.refuse("保单不存在");
        }
        JsonObject ins = insurer(c.state, text(o, "cid")), d = new JsonObject();
        for (String k : new String[]{"pid", "pnum", "type", "oid1", "oid2", "postatus", "plstatus", "addTime", "reason",
                "insPic"}) {
            d.addProperty(k, text(o, k));
        }
        LocalDateTime from = time(o, "orderFrom");
        return set(d, "amount", num(o, "amount"), "prepay", num(o, "prepay"), "yb", (int) num(o, "yb"),
                "npay", money(o, "npay"), "epay", money(o, "epay"), "traDate", "20".equals(text(o, "status"))
                        && from != null && from.isAfter(now()) ? Duration.between(now(), from).getSeconds() : 0,
                "cphone", text(ins, "phone"), "cpic", text(ins, "logo"), "item", items(o, true));
    }

    /** pid: gives up an order (20, 30, 40 or 60) -> status 60, postatus 43. A paid deposit is forfeited. */
    private static Object close(Call c) throws ApiException {
        JsonObject o = order(c, c.need("pid"));
        if (!text(o, "status").matches("20|30|40|60") || "43".equals(text(o, "postatus"))) {
            throw ApiException.refuse("该订单不能放弃");
        }
        set(o, "status", "60", "postatus", "43", "reason", "放弃购买");
        return null;
    }

    /** ipid, carId -> {isok, data: the plan to confirm}; isok false with the reason as message. */
    private static Object confirmInfo(Call c) throws ApiException {
        JsonObject o = order(c, c.need("ipid"));
        String why = confirmable(c.state, o);
        if (why != null) {
            c.message = why;
            return set(new JsonObject(), "isok", false);
        }
        JsonObject ins = insurer(c.state, text(o, "cid")), car = car(c, text(o, "carId"));
        JsonObject auth = car.get("authInfo") instanceof JsonObject ? car.getAsJsonObject("authInfo") : null;
        boolean own = o.get("isOwn").getAsInt() == 1;
        JsonArray items = items(o, true);
        for (JsonElement e : items) {
            e.getAsJsonObject().addProperty("price", money(e.getAsJsonObject(), "price"));
        }
        JsonObject p = set(new JsonObject(), "is_preor", "2".equals(text(o, "entrance")) ? "Y" : "N",
                "yb", (int) num(o, "yb"), "amount", num(o, "amount"), "ins_pic", text(ins, "logo"),
                "prepay", "2".equals(text(o, "entrance")) ? num(ins, "deposit") : 0,
                "com_name", text(ins, "cname"),
                "b_name", own ? or(text(auth, "oname"), text(c.user, "nickname")) : text(o, "name"),
                "b_idcard", own ? "" : text(o, "cardNo"),
                "b_phone", own ? or(text(auth, "ophone"), text(c.user, "phone")) : text(o, "phone"),
                "city", text(city(c.state, text(o, "reid")), "title"), "car_num", text(car, "plate"), "item", items);
        return set(new JsonObject(), "isok", true, "data", p);
    }

    /** ipid, rename, rephone, readdress: the plan becomes an order to pay -> {insPoliId, type, orderId, amount}. */
    private static Object confirm(Call c) throws ApiException {
        JsonObject o = order(c, c.need("ipid"));
        String why = confirmable(c.state, o);
        if (why != null) {
            throw ApiException.refuse(why);
        }
        set(o, "rename", c.need("rename"), "rephone", c.need("rephone"), "readdress", c.need("readdress"));
        if (!o.has("status")) {
            LocalDateTime now = now();
            boolean reserve = "2".equals(text(o, "entrance"));
            JsonObject policy = policy(c.state, text(o, "carId"));
            double prepay = reserve ? num(insurer(c.state, text(o, "cid")), "deposit") : 0;
            LocalDateTime from = policy == null ? now : time(policy, "endTime").minusDays(RENEW_DAYS);
            set(o, "pnum", c.state.nextId(ORDERS, "pnum", "PN"), "status", "40", "postatus", "40", "type", "1",
                    "oid1", c.state.nextId(ORDERS, "oid1", "IA"),
                    "oid2", reserve ? c.state.nextId(ORDERS, "oid2", "IB") : "", "prepay", prepay,
                    "npay", reserve ? prepay : num(o, "amount"), "epay", 0, "addTime", TIME.format(now),
                    "payBefore", TIME.format(now.plusHours(PAY_HOURS)),
                    "orderFrom", TIME.format(from.isBefore(now) ? now : from));
        }
        boolean first = "1".equals(text(o, "type"));
        return set(new JsonObject(), "insPoliId", text(o, "pid"), "type", o.get("type").getAsInt(),
                "orderId", text(o, first ? "oid1" : "oid2"), "amount", money(o, first ? "npay" : "epay"));
    }

    /** null when the plan may be confirmed (a valid quote, or an order still to pay), else why not. */
    private static String confirmable(State s, JsonObject o) {
        if (o.has("status")) {
            return "40".equals(text(o, "status")) ? null : "该订单已提交";
        }
        if (!"1010".equals(text(o, "plstatus"))) {
            return "2000".equals(text(o, "plstatus")) ? "报价已失效，请重新询价" : "该报价不能订购";
        }
        return active(s, text(o, "carId")) != null ? "您有未完成的保单，请先完成" : null;
    }

    /** rname ("" = all, grouped by letter), cid (""/absent = any city, else the insurer's cities). */
    private static Object regions(Call c) throws ApiException {
        JsonObject ins = c.has("cid") ? company(c.state, c.str("cid")) : null;
        String name = c.has("rname") ? c.str("rname").trim() : "";
        TreeMap<String, JsonArray> groups = new TreeMap<>();
        JsonArray found = new JsonArray();
        for (JsonObject city : cities(c.state)) {
            if (ins == null || covers(ins, text(city, "region_id"))) {
                JsonObject o = ShopMethods.pick(city, "region_id", "title");
                if (name.isEmpty()) {
                    groups.computeIfAbsent(text(city, "letter"), k -> new JsonArray()).add(o);
                } else if (text(city, "title").contains(name)) {
                    found.add(o);
                }
            }
        }
        if (name.isEmpty()) {
            groups.forEach((letter, list) -> found.add(set(new JsonObject(), "letter", letter, "reinfo", list)));
        }
        return found;
    }

    /** For ins_pay / ins_pay_check (area G), once the order's current payment (oid1 npay, or oid2 epay) is paid. */
    static void paid(JsonObject o) {
        LocalDateTime now = now();
        if ("2".equals(text(o, "type")) || !"2".equals(text(o, "entrance"))) {
            set(o, "status", "50", "issueAt", TIME.format(now.plusSeconds(ISSUE_SECONDS)));
        } else {
            set(o, "status", "20", "type", time(o, "orderFrom").isAfter(now) ? "4" : "3");
        }
        o.addProperty("postatus", text(o, "status"));
    }

    /** For vip_car_list (area D): {insId, logo, day} of the car's policy in force, or null. */
    static JsonObject insInfo(State s, String carId) {
        JsonObject p = policy(s, carId);
        return p == null ? null : set(new JsonObject(), "insId", text(p, "pid"),
                "logo", text(insurer(s, text(p, "cid")), "logo"),
                "day", String.valueOf(ChronoUnit.DAYS.between(now().toLocalDate(), time(p, "endTime").toLocalDate())));
    }

    /** The server's own moves: seed times made absolute ("-3d", "+20h"...), quotes priced or expired, reviews
     *  done, unpaid orders lapsed, policies issued. */
    static void settle(State s) {
        LocalDateTime now = now();
        for (JsonElement e : s.list(ORDERS)) {
            JsonObject o = e.getAsJsonObject();
            for (String k : TIMES) {
                String v = text(o, k);
                if (v.matches("[+-]\\d+[dhms]")) {
                    ChronoUnit u = UNITS["dhms".indexOf(v.charAt(v.length() - 1))];
                    o.addProperty(k, TIME.format(now.plus(Long.parseLong(v.substring(0, v.length() - 1)), u)));
                }
            }
            String st = text(o, "status"), pl = text(o, "plstatus");
            if (st.isEmpty() && pl.equals("1000") && !time(o, "reviewAt").isAfter(now)) {
                quote(s, o);
            } else if (st.isEmpty() && pl.equals("1010") && time(o, "validUntil").isBefore(now)) {
                o.addProperty("plstatus", "2000");
            } else if (st.equals("30") && !time(o, "reviewAt").isAfter(now)) {
                quote(s, o);
                boolean ok = "1010".equals(text(o, "plstatus")), balance = text(o, "type").matches("2|3");
                set(o, "status", ok ? "40" : "60", "postatus", ok ? "40" : "60", "type", balance ? "2" : "1",
                        balance ? "epay" : "npay", balance ? Math.max(0, num(o, "amount") - num(o, "prepay"))
                                : num(o, "2".equals(text(o, "entrance")) ? "prepay" : "amount"),
                        "payBefore", TIME.format(now.plusHours(PAY_HOURS)));
            } else if (st.equals("40") && time(o, "payBefore").isBefore(now)) {
                set(o, "status", "60", "postatus", "60", "reason", "购买超时");
            } else if (st.equals("20") && "4".equals(text(o, "type")) && !time(o, "orderFrom").isAfter(now)) {
                o.addProperty("type", "3");
            } else if (st.equals("50") && !time(o, "issueAt").isAfter(now)) {
                JsonObject old = policy(s, text(o, "carId"));
                LocalDateTime start = old != null && time(old, "endTime").isAfter(now) ? time(old, "endTime") : now;
                set(o, "status", "70", "postatus", "70", "startTime", TIME.format(start),
                        "endTime", TIME.format(start.plusYears(1)));
            }
        }
    }

    /** The insurer's quote of the record's items, region and car: 1010 with amount, yb and item prices, or 4200. */
    private static void quote(State s, JsonObject o) {
        JsonObject ins = insurer(s, text(o, "cid")), rates = ins.getAsJsonObject("rates");
        int seats = seats(s.find("cars", "id", text(o, "carId")));
        List<String> refused = new ArrayList<>();
        double total = 0;
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            String key = text(i, "vid").isEmpty() ? text(i, "id") : text(i, "vid");
            if (!rates.has(key)) {
                refused.add(text(s.find("insItems", "id", text(i, "id")), "name"));
                continue;
            }
            double p = rates.get(key).getAsDouble() * ("05".equals(text(i, "id")) ? Math.max(1, seats - 1) : 1);
            p = Math.round(p * (1 + i.get("audit").getAsInt() * num(ins, "dedRate")) * 100) / 100.0;
            i.addProperty("price", p);
            total += p;
        }
        boolean ok = refused.isEmpty() && covers(ins, text(o, "reid"));
        set(o, "plstatus", ok ? "1010" : "4200", "amount", ok ? Math.round(total * 100) / 100.0 : 0,
                "yb", ok ? (int) (total * num(ins, "ybRate")) : 0, "reason", ok ? "" : !refused.isEmpty()
                        ? "不承保：" + String.join("、", refused) : "暂不承保" + text(findCity(s, text(o, "reid")), "title"),
                "validUntil", TIME.format(now().plusDays(QUOTE_DAYS)));
    }

    /** [{insName, insValue, ded[, price]}] of the record's chosen items. */
    private static JsonArray items(JsonObject o, boolean prices) {
        JsonArray out = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            JsonObject x = set(new JsonObject(), "insName", text(i, "name"), "insValue", text(i, "value"),
                    "ded", i.get("audit").getAsInt() == 1 ? "不计免赔" : "");
            out.add(prices ? set(x, "price", num(i, "price")) : x);
        }
        return out;
    }

    /** A re-priceable order: reserved and orderable (20, type 3), or lapsed (60) but not given up nor refused. */
    private static JsonObject repriceable(JsonObject o) throws ApiException {
        String st = text(o, "status");
        if (st.equals("20") && "3".equals(text(o, "type")) || st.equals("60") && !"43".equals(text(o, "postatus"))
                && !"4200".equals(text(o, "plstatus"))) {
            return o;
        }
        throw ApiException.refuse("该订单不能重新核价");
    }

    /** The car's order in progress (20-60, not given up), the latest. */
    private static JsonObject active(State s, String carId) {
        JsonObject r = null;
        for (JsonObject o : ofCar(s, carId)) {
            r = text(o, "status").matches("[2-6]0") && !"43".equals(text(o, "postatus")) ? o : r;
        }
        return r;
    }

    /** The car's policy in force (70, endTime to come), the latest. */
    private static JsonObject policy(State s, String carId) {
        JsonObject r = null;
        for (JsonObject o : ofCar(s, carId)) {
            r = "70".equals(text(o, "status")) && time(o, "endTime").isAfter(now()) ? o : r;
        }
        return r;
    }

    /** The plans of the car's latest inquiry, when none of them became an order. */
    private static List<JsonObject> openPlans(State s, String carId) {
        List<JsonObject> mine = ofCar(s, carId), out = new ArrayList<>();
        String qid = mine.isEmpty() ? "" : text(mine.get(mine.size() - 1), "qid");
        for (JsonObject o : mine) {
            if (text(o, "qid").equals(qid)) {
                if (o.has("status")) {
                    return new ArrayList<>();
                }
                out.add(o);
            }
        }
        return out;
    }

    private static List<JsonObject> ofCar(State s, String carId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list(ORDERS)) {
            if (carId.equals(text(e.getAsJsonObject(), "carId"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonObject order(Call c, String pid) throws ApiException {
        return own(c, c.state.find(ORDERS, "pid", pid));
    }

    private static JsonObject own(Call c, JsonObject o) throws ApiException {
        if (o == null || !text(c.user, "unum").equals(text(o, "unum"))) {
            throw ApiException.refuse("订单不存在");
        }
        return o;
    }

    /** The user's car of that id (seed "cars", field id). */
    private static JsonObject car(Call c, String carId) throws ApiException {
        JsonObject car = c.state.find("cars", "id", carId);
        if (car == null || !text(c.user, "unum").equals(text(car, "unum"))) {
            throw ApiException.refuse("车辆不存在");
        }
        return car;
    }

    private static int seats(JsonObject car) {
        return car != null && car.has("seats") ? car.get("seats").getAsInt() : 5;
    }

    private static JsonObject insurer(State s, String cid) {
        return s.find("insurers", "cid", cid);
    }

    private static JsonObject company(State s, String cid) throws ApiException {
        JsonObject i = insurer(s, cid);
        if (i == null) {
            throw ApiException.refuse("保险公司不存在");
        }
        return i;
    }

    /** `fields` with the insurer's name and logo of record `o` (cname, cpic). */
    private static JsonObject brand(State s, JsonObject o, Object... fields) {
        JsonObject ins = insurer(s, text(o, "cid"));
        return set(set(new JsonObject(), fields), "cname", text(ins, "cname"), "cpic", text(ins, "logo"));
    }

    private static List<JsonObject> covering(State s, String regionId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("insurers")) {
            if (covers(e.getAsJsonObject(), regionId)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static boolean covers(JsonObject ins, String regionId) {
        return ins.getAsJsonArray("cities").contains(new JsonPrimitive(regionId));
    }

    /** Does the insurer rate the item (its id, or one of its values)? */
    private static boolean offers(JsonObject ins, JsonObject item) {
        JsonObject rates = ins.getAsJsonObject("rates");
        boolean any = rates.has(text(item, "id"));
        for (JsonElement v : item.getAsJsonArray("value")) {
            any |= rates.has(text(v.getAsJsonObject(), "value_id"));
        }
        return any;
    }

    private static JsonObject chosen(JsonObject order, String id) {
        for (JsonElement e : order.getAsJsonArray("items")) {
            if (id.equals(text(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The cities of "insRegions" (provinces with their cities: region_id, title, letter, plate). */
    private static List<JsonObject> cities(State s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement p : s.list("insRegions")) {
            for (JsonElement e : p.getAsJsonObject().getAsJsonArray("cities")) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonObject city(State s, String regionId) throws ApiException {
        JsonObject city = findCity(s, regionId);
        if (city == null) {
            throw ApiException.refuse("城市不存在");
        }
        return city;
    }

    private static JsonObject findCity(State s, String regionId) {
        return cities(s).stream().filter(x -> text(x, "region_id").equals(regionId)).findFirst().orElse(null);
    }

    /** The city of the car's plate prefix, or null. */
    private static JsonObject carCity(State s, JsonObject car) {
        return cities(s).stream().filter(x -> text(car, "plate").startsWith(text(x, "plate"))).findFirst().orElse(null);
    }

    /** Adds key/value pairs (text, number, boolean or JSON; null as ""). */
    private static JsonObject set(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number
                    ? new JsonPrimitive((Number) v) : v instanceof Boolean
                    ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v == null ? "" : v.toString()));
        }
        return o;
    }

    /** The field as text, "" when absent (or `o` null). */
    private static String text(JsonObject o, String key) {
        String v = State.str(o, key);
        return v == null ? "" : v;
    }

    private static String or(String a, String b) {
        return a.isEmpty() ? b : a;
    }

    private static double num(JsonObject o, String key) {
        return o != null && o.has(key) ? o.get(key).getAsDouble() : 0;
    }

    private static String money(JsonObject o, String key) {
        return String.format(Locale.ROOT, "%.2f", num(o, key));
    }

    private static LocalDateTime time(JsonObject o, String key) {
        String v = text(o, key);
        return v.isEmpty() ? null : LocalDateTime.parse(v, TIME);
    }

    private static LocalDateTime now() {
        return LocalDateTime.now().withNano(0);
    }
}
