// Back-end stand-in (not the real server): the user's cars, brands and models, car authentication (area D).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

final class CarMethods {
    /** auth: 1 not authenticated, 2 under review, 3 authenticated, 4 refused, 5 unbound. */
    static final String NONE = "1", REVIEW = "2", AUTHED = "3", REFUSED = "4", UNBOUND = "5";
    private static final int MAX_CARS = 3;
    private static final Pattern PLATE = Pattern.compile(
            "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼][A-Z][A-Z0-9]{4,5}[A-Z0-9挂学警港澳]$");
    private static final String[] SLOTS = {"head", "tail", "nameplate", "driveA", "driveB", "idcardA", "idcardB"};
    private static final String[] SLOT_NAMES = {"车头照片", "车尾照片", "铭牌照片", "行驶证正页", "行驶证副页", "身份证正面", "身份证背面"};

    private CarMethods() {
    }

    static void register(Map<String, Handler> m) {
        m.put("vip_car_list", Handler.login(CarMethods::list));
        m.put("vip_edit_mileage", Handler.login(CarMethods::mileage));
        m.put("vip_car_delete_check", Handler.login(c -> check(deleteBlock(c, car(c)), "确定删除该车辆吗？")));
        m.put("vip_car_delete", Handler.login(CarMethods::delete));
        m.put("vip_car_unbun_check", Handler.login(c -> check(unbindBlock(c, car(c)), "解绑后该车辆将不再是认证车辆，确定解绑吗？")));
        m.put("vip_car_unbun", Handler.login(CarMethods::unbind));
        m.put("vip_region_plate", CarMethods::regionPlate);
        m.put("vip_car_edit2", Handler.login(CarMethods::edit));
        m.put("car_brand_series", CarMethods::brandSeries);
        m.put("car_model", CarMethods::models);
        m.put("car_auth2", Handler.login(CarMethods::auth));
    }

    /** cid ("" all) -> the account's cars: cid, carId, cname, plate, icon, auth, mileage, nextTime, remark, insInfo (policy in force), authInfo. */
    private static Object list(Call c) throws ApiException {
        InsuranceMethods.settle(c.state);
        JsonArray out = new JsonArray();
        if (c.has("cid")) {
            out.add(view(c.state, car(c, c.str("cid"))));
            return out;
        }
        for (JsonObject car : userCars(c)) {
            out.add(view(c.state, car));
        }
        return out;
    }

    private static JsonObject view(State s, JsonObject car) {
        JsonObject o = ShopMethods.pick(car, "cname", "plate", "icon", "auth", "mileage", "nextTime", "remark");
        o.addProperty("cid", State.str(car, "id"));
        o.addProperty("carId", State.str(car, "mid"));
        JsonObject ins = InsuranceMethods.insInfo(s, State.str(car, "id"));
        if (ins != null) {
            o.add("insInfo", ins);
        }
        JsonObject a = car.getAsJsonObject("authInfo").deepCopy();
        a.addProperty("cid", State.str(car, "id"));
        a.addProperty("auth", State.str(car, "auth"));
        for (JsonElement img : a.getAsJsonArray("imgs")) {
            img.getAsJsonObject().addProperty("alreadyUp", true);
        }
        o.add("authInfo", a);
        return o;
    }

    static List<JsonObject> userCars(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : c.state.list("cars")) {
            if (State.str(c.user, "unum").equals(State.str(e.getAsJsonObject(), "unum"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The account's car of parameter id. */
    private static JsonObject car(Call c) throws ApiException {
        return car(c, c.need("id"));
    }

    static JsonObject car(Call c, String id) throws ApiException {
        JsonObject car = c.state.find("cars", "id", id);
        if (car == null || !State.str(c.user, "unum").equals(State.str(car, "unum"))) {
            throw ApiException.refuse("车辆不存在");
        }
        return car;
    }

    /** id, mileage (km, whole number). */
    private static Object mileage(Call c) throws ApiException {
        JsonObject car = car(c);
        if (!c.has("mileage") || c.num("mileage") < 0 || c.num("mileage") != Math.floor(c.num("mileage"))) {
            throw ApiException.refuse("请输入正确的行驶里程");
        }
        car.addProperty("mileage", String.valueOf(c.integer("mileage")));
        c.message = "修改成功";
        return null;
    }

    /** Why the car can't go now, or null: the check methods answer flag "0" with it. */
    private static String deleteBlock(Call c, JsonObject car) {
        if (REVIEW.equals(State.str(car, "auth"))) {
            return "该车正在认证审核中，暂不能删除";
        }
        return openOrders(c.state, State.str(car, "id")) ? "该车有未完成的服务单，暂不能删除" : null;
    }

    private static String unbindBlock(Call c, JsonObject car) {
        if (!AUTHED.equals(State.str(car, "auth"))) {
            return "只有已认证的车辆才能解绑";
        }
        return openOrders(c.state, State.str(car, "id")) ? "该车有未完成的服务单，暂不能解绑" : null;
    }

    private static boolean openOrders(State s, String carId) {
        for (JsonElement e : s.list("serviceOrders")) {
            int st = e.getAsJsonObject().get("status").getAsInt();
            if (carId.equals(State.str(e.getAsJsonObject(), "carId")) && st >= 10 && st <= 40) {
                return true;
            }
        }
        return false;
    }

    /** -> flag "1" (may go on, msg asks to confirm) or "0" (msg tells why not). */
    private static Object check(String block, String confirm) {
        JsonObject d = new JsonObject();
        d.addProperty("flag", block == null ? "1" : "0");
        d.addProperty("msg", block == null ? confirm : block);
        return d;
    }

    private static Object delete(Call c) throws ApiException {
        JsonObject car = car(c);
        String block = deleteBlock(c, car);
        if (block != null) {
            throw ApiException.refuse(block);
        }
        c.state.list("cars").remove(car);
        c.message = "删除成功";
        return null;
    }

    /** An authenticated car becomes unbound (auth 5). */
    private static Object unbind(Call c) throws ApiException {
        JsonObject car = car(c);
        String block = unbindBlock(c, car);
        if (block != null) {
            throw ApiException.refuse(block);
        }
        car.addProperty("auth", UNBOUND);
        c.message = "解绑成功";
        return null;
    }

    /** prov (the device's province) -> the plate prefixes: cname, dif "1" for the province's own. */
    private static Object regionPlate(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : c.state.list("regions")) {
            JsonObject o = new JsonObject();
            o.addProperty("cname", State.str(e.getAsJsonObject(), "plate"));
            o.addProperty("dif", State.str(e.getAsJsonObject(), "prov").equals(c.str("prov")) ? "1" : "0");
            out.add(o);
        }
        return out;
    }

    /** id ("" adds), mid (model id), cname, plate: adds a car (at most 3) or changes one not under review or authenticated. */
    private static Object edit(Call c) throws ApiException {
        String plate = c.need("plate");
        String cname = c.need("cname");
        JsonObject[] found = model(c.state, c.need("mid"));
        if (found == null) {
            throw ApiException.refuse("请选择车型");
        }
        if (!PLATE.matcher(plate).matches()) {
            throw ApiException.refuse("请输入正确的车牌号");
        }
        JsonObject car = c.has("id") ? car(c, c.str("id")) : null;
        JsonObject other = c.state.find("cars", "plate", plate);
        if (other != null && other != car) {
            throw ApiException.refuse("该车牌号已被绑定");
        }
        if (car == null) {
            if (userCars(c).size() >= MAX_CARS) {
                throw ApiException.refuse("最多只能添加" + MAX_CARS + "辆爱车");
            }
            car = new JsonObject();
            car.addProperty("id", c.state.nextId("cars", "id", "CA"));
            car.addProperty("unum", State.str(c.user, "unum"));
            car.addProperty("auth", NONE);
            car.addProperty("mileage", "-1");
            car.addProperty("nextTime", "");
            car.addProperty("remark", "");
            JsonObject a = new JsonObject();
            for (String k : new String[]{"engineNum", "vin", "oname", "ophone", "insu"}) {
                a.addProperty(k, "");
            }
            a.add("imgs", new JsonArray());
            car.add("authInfo", a);
            c.state.list("cars").add(car);
            c.message = "添加成功";
        } else if (REVIEW.equals(State.str(car, "auth")) || AUTHED.equals(State.str(car, "auth"))) {
            throw ApiException.refuse("认证中或已认证的车辆不能修改");
        } else {
            c.message = "修改成功";
        }
        car.addProperty("mid", c.str("mid"));
        car.addProperty("cname", cname);
        car.addProperty("plate", plate);
        car.addProperty("icon", State.str(found[0], "icon"));
        return null;
    }

    /** {brand, model} of a model id, or null. */
    private static JsonObject[] model(State s, String mid) {
        for (JsonElement b : s.list("brands")) {
            for (JsonElement f : b.getAsJsonObject().getAsJsonArray("flist")) {
                for (JsonElement se : f.getAsJsonObject().getAsJsonArray("clist")) {
                    for (JsonElement m : se.getAsJsonObject().getAsJsonArray("models")) {
                        if (mid.equals(State.str(m.getAsJsonObject(), "id"))) {
                            return new JsonObject[]{b.getAsJsonObject(), m.getAsJsonObject()};
                        }
                    }
                }
            }
        }
        return null;
    }

    /** -> brands by letter: letter, name, icon, flist (fname, clist: cid, cname). */
    private static Object brandSeries(Call c) {
        List<JsonObject> brands = new ArrayList<>();
        for (JsonElement b : c.state.list("brands")) {
            JsonObject o = ShopMethods.pick(b.getAsJsonObject(), "letter", "name", "icon");
            JsonArray flist = new JsonArray();
            for (JsonElement f : b.getAsJsonObject().getAsJsonArray("flist")) {
                JsonObject g = ShopMethods.pick(f.getAsJsonObject(), "fname");
                JsonArray clist = new JsonArray();
                for (JsonElement se : f.getAsJsonObject().getAsJsonArray("clist")) {
                    clist.add(ShopMethods.pick(se.getAsJsonObject(), "cid", "cname"));
                }
                g.add("clist", clist);
                flist.add(g);
            }
            o.add("flist", flist);
            brands.add(o);
        }
        brands.sort(Comparator.comparing(o -> State.str(o, "letter")));
        JsonArray out = new JsonArray();
        brands.forEach(out::add);
        return out;
    }

    /** cid (a series) -> its models: id, model. */
    private static Object models(Call c) throws ApiException {
        String cid = c.need("cid");
        for (JsonElement b : c.state.list("brands")) {
            for (JsonElement f : b.getAsJsonObject().getAsJsonArray("flist")) {
                for (JsonElement se : f.getAsJsonObject().getAsJsonArray("clist")) {
                    if (cid.equals(State.str(se.getAsJsonObject(), "cid"))) {
                        JsonArray out = new JsonArray();
                        for (JsonElement m : se.getAsJsonObject().getAsJsonArray("models")) {
                            out.add(ShopMethods.pick(m.getAsJsonObject(), "id", "model"));
                        }
                        return out;
                    }
                }
            }
        }
        throw ApiException.refuse("车系不存在");
    }

    /** id, engine, vin, oname, ophone, insurance and the seven photo paths: a car not (or refused) authenticated goes to review. */
    private static Object auth(Call c) throws ApiException {
        JsonObject car = car(c);
        String auth = State.str(car, "auth");
        if (!NONE.equals(auth) && !REFUSED.equals(auth)) {
            throw ApiException.refuse(REVIEW.equals(auth) ? "该车正在认证审核中" : "该车辆不能认证");
        }
        JsonObject a = new JsonObject();
        a.addProperty("engineNum", c.need("engine"));
        a.addProperty("vin", c.need("vin"));
        a.addProperty("oname", c.need("oname"));
        a.addProperty("ophone", c.has("ophone") ? c.str("ophone") : "");
        a.addProperty("insu", c.has("insurance") ? c.str("insurance") : "");
        JsonArray imgs = new JsonArray();
        for (int i = 0; i < SLOTS.length; i++) {
            if (!c.has(SLOTS[i]) || "default".equals(c.str(SLOTS[i]))) {
                throw ApiException.refuse("请上传" + SLOT_NAMES[i]);
            }
            JsonObject img = new JsonObject();
            img.addProperty("name", SLOT_NAMES[i]);
            img.addProperty("location", i + 1);
            img.addProperty("img", c.str(SLOTS[i]));
            imgs.add(img);
        }
        a.add("imgs", imgs);
        car.add("authInfo", a);
        car.addProperty("auth", REVIEW);
        car.addProperty("remark", "");
        c.message = "提交成功";
        return null;
    }
}
