// Back-end stand-in (not the real server): wallet, bills, points and paying (area G).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class WalletMethods {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final long LOCK_MS = 24 * 3600 * 1000L;
    static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private WalletMethods() {
    }

    static void register(Map<String, Handler> m) {
        m.put("vip_wallet_find", Handler.login(c -> c.user.get("amount").getAsDouble()));
        m.put("vip_ub_find", Handler.login(c -> c.user.get("quantity").getAsInt()));
        m.put("vip_cash", Handler.login(WalletMethods::cash));
        m.put("vip_bill_list", Handler.login(c -> months(c, "money", c.integer("type") == 1)));
        m.put("vip_ub_list", Handler.login(c -> months(c, "ub", false)));
        m.put("vip_bill_detail", Handler.login(WalletMethods::billDetail));
        m.put("pay_methods", Handler.login(WalletMethods::payMethods));
        m.put("vip_wallet_pwd_check", Handler.login(c -> {
            checkPayPwd(c);
            return null;
        }));
        m.put("vip_wallet_recharge", Handler.login(WalletMethods::recharge));
        m.put("vip_serv_pay", Handler.login(WalletMethods::servPay));
        m.put("ins_pay", Handler.login(WalletMethods::insPay));
        m.put("vip_servpay_check", Handler.login(c -> check(c, "serv")));
        m.put("vip_wro_check", Handler.login(c -> check(c, "recharge")));
        m.put("ins_pay_check", Handler.login(c -> check(c, "ins")));
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static double round(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static String text(JsonObject o, String key) {
        String s = State.str(o, key);
        return s == null ? "" : s;
    }

    static double amount(JsonObject u) {
        return u.get("amount").getAsDouble();
    }

    /** A wallet payment refused with code "OK" and a status other than 200, which the pay screens show. */
    static ApiException payFail(String message) {
        return new ApiException("OK", 400, message);
    }

    /** The user's bills of a kind ("money" or "ub"), newest first, grouped by month: [{mon, details}]. */
    private static JsonArray months(Call c, String kind, boolean walletOnly) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.state.list("bills")) {
            JsonObject b = e.getAsJsonObject();
            if (text(c.user, "unum").equals(text(b, "unum")) && kind.equals(text(b, "kind"))
                    && (!walletOnly || "18".equals(text(b, "otype")) || "19".equals(text(b, "otype"))
                    || "1".equals(text(b, "med")))) {
                rows.add(b);
            }
        }
        rows.sort((a, b) -> (text(b, "addTime") + text(b, "onum")).compareTo(text(a, "addTime") + text(a, "onum")));
        JsonArray out = new JsonArray();
        JsonArray details = null;
        String mon = null;
        for (JsonObject b : rows) {
            String t = text(b, "addTime");
            String m = t.substring(0, 4) + "年" + t.substring(5, 7) + "月";
            if (!m.equals(mon)) {
                JsonObject g = new JsonObject();
                g.addProperty("mon", mon = m);
                g.add("details", details = new JsonArray());
                out.add(g);
            }
            JsonObject d = new JsonObject();
            for (String k : new String[]{"onum", "otype", "bname", "logo", "addTime", "type", "typen"}) {
                d.addProperty(k, text(b, k));
            }
            d.addProperty("amount", b.has("amount") ? b.get("amount").getAsDouble() : 0);
            d.addProperty("quantity", b.has("quantity") ? b.get("quantity").getAsInt() : 0);
            details.add(d);
        }
        return out;
    }

    /** onum (, otype) -> nam, aTime, amount (signed text), target, paycd, trade, status, payTime, logo. */
    private static Object billDetail(Call c) throws ApiException {
        JsonObject b = c.state.find("bills", "onum", c.need("onum"));
        if (b == null || !"money".equals(text(b, "kind")) || !text(c.user, "unum").equals(text(b, "unum"))) {
            throw ApiException.refuse("账单不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("nam", text(b, "nam"));
        d.addProperty("aTime", text(b, "addTime"));
        d.addProperty("amount", ("19".equals(text(b, "otype")) ? "+" : "-")
                + String.format("%.2f", b.get("amount").getAsDouble()));
        for (String k : new String[]{"target", "paycd", "trade", "status", "payTime", "logo"}) {
            d.addProperty(k, text(b, k));
        }
        return d;
    }

    static String methodName(String med) {
        switch (med) {
            case "1":
                return "精优钱包";
            case "3":
                return "支付宝";
            case "4":
                return "微信支付";
            default:
                return "";
        }
    }

    /** Adds a money bill of the user; status "处理中" leaves payTime empty. */
    static JsonObject bill(State s, JsonObject u, String otype, double amount, String med, String nam, String bname,
                           String logo, String target, String trade, String status) {
        JsonObject b = new JsonObject();
        String onum = s.nextId("bills", "onum", "B");
        b.addProperty("onum", onum);
        b.addProperty("unum", text(u, "unum"));
        b.addProperty("kind", "money");
        b.addProperty("otype", otype);
        b.addProperty("amount", round(amount));
        b.addProperty("med", med);
        b.addProperty("paycd", methodName(med));
        b.addProperty("nam", nam);
        b.addProperty("bname", bname);
        b.addProperty("logo", logo);
        b.addProperty("target", target);
        b.addProperty("trade", trade != null ? trade
                : "T" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + onum.substring(1));
        b.addProperty("status", status);
        b.addProperty("addTime", now());
        b.addProperty("payTime", "处理中".equals(status) ? "" : now());
        s.list("bills").add(b);
        return b;
    }

    /** Changes the user's points by q (negative: spent) and adds a points bill. */
    static void points(State s, JsonObject u, int q, String type, String typen) {
        if (q == 0) {
            return;
        }
        u.addProperty("quantity", u.get("quantity").getAsInt() + q);
        JsonObject b = new JsonObject();
        b.addProperty("onum", s.nextId("bills", "onum", "B"));
        b.addProperty("unum", text(u, "unum"));
        b.addProperty("kind", "ub");
        b.addProperty("type", type);
        b.addProperty("typen", typen);
        b.addProperty("quantity", Math.abs(q));
        b.addProperty("addTime", now());
        s.list("bills").add(b);
    }

    /** money (yuan), rname, cnum (Alipay account), hmac (SMS code to the account's phone). */
    private static Object cash(Call c) throws ApiException {
        double money = round(c.num("money"));
        String name = c.need("rname");
        String account = c.need("cnum");
        if (money <= 0) {
            throw ApiException.refuse("请输入提现金额");
        }
        if (money > amount(c.user)) {
            throw ApiException.refuse("钱包余额不足");
        }
        c.state.checkSms(text(c.user, "phone"), c.need("hmac"), true);
        c.user.addProperty("amount", round(amount(c.user) - money));
        bill(c.state, c.user, "18", money, "3", "提现", "提现到支付宝", "", account + "（" + name + "）", null, "处理中");
        c.message = "提现申请已提交";
        return null;
    }

    /** code "1" (an order: wallet, Alipay, WeChat) or "2" (a recharge: Alipay, WeChat). */
    private static Object payMethods(Call c) throws ApiException {
        boolean order = "1".equals(c.need("code"));
        JsonArray out = new JsonArray();
        for (String id : order ? new String[]{"1", "3", "4"} : new String[]{"3", "4"}) {
            JsonObject p = new JsonObject();
            p.addProperty("id", id);
            p.addProperty("name", methodName(id));
            p.addProperty("msg", "1".equals(id) ? String.format("%.2f,%s", amount(c.user),
                    text(c.user, "payPwd").isEmpty() ? "N" : "Y") : "");
            p.addProperty("select", out.size() == 0);
            out.add(p);
        }
        return out;
    }

    /**
     * pwd (AES) against the account's pay password. Wrong: code "OK", status 400, data = wrong tries in a row;
     * from 3 on refused for 24 hours after the last wrong try, or until the pay password is set again.
     */
    static void checkPayPwd(Call c) throws ApiException {
        String set = text(c.user, "payPwd");
        if (set.isEmpty()) {
            throw payFail("请先设置支付密码");
        }
        String unum = text(c.user, "unum");
        JsonObject errors = c.state.object("payPwdErrors");
        JsonObject e = errors.getAsJsonObject(unum);
        long t = System.currentTimeMillis();
        if (e != null && (t - e.get("time").getAsLong() > LOCK_MS || !set.equals(text(e, "pwd")))) {
            errors.remove(unum);
            e = null;
        }
        int n = e == null ? 0 : e.get("n").getAsInt();
        if (n < 3 && set.equals(c.secret("pwd"))) {
            errors.remove(unum);
            return;
        }
        if (n < 3) {
            e = new JsonObject();
            e.addProperty("n", ++n);
            e.addProperty("time", t);
            e.addProperty("pwd", set);
            errors.add(unum, e);
        }
        throw payFail(n >= 3 ? "密码错误超过3次，请找回密码或24H后重试" : "支付密码错误，还可输入" + (3 - n) + "次").with(n);
    }

    /** amount, method ("3" Alipay / "4" WeChat) -> a pay order; the money arrives when vip_wro_check finds it paid. */
    private static Object recharge(Call c) throws ApiException {
        double a = round(c.num("amount"));
        if (a <= 0) {
            throw ApiException.refuse("请输入充值金额");
        }
        return payOrder(c, "recharge", a, "钱包充值", new JsonObject());
    }

    /** A service order of the user, found by oid. */
    static JsonObject servOrder(Call c, String oid) throws ApiException {
        JsonObject o = c.state.find("serviceOrders", "oid", oid);
        if (o == null || !text(c.user, "unum").equals(text(o, "unum"))) {
            throw ApiException.refuse("订单不存在");
        }
        return o;
    }

    /**
     * oid, med, pm (cash due), ub (points deducted, 1 point = 1 yuan; the order's ubb when its deduction is 1 or 2),
     * pwd (AES, wallet) for an order in status 40.
     * Wallet: paid at once (status 50, money and points down, bills); Alipay/WeChat: a pay order.
     */
    private static Object servPay(Call c) throws ApiException {
        String med = c.need("med");
        JsonObject o = servOrder(c, c.need("oid"));
        int ub = o.has("deduction") && o.get("deduction").getAsInt() != 0 ? o.get("ubb").getAsInt() : c.integer("ub");
        double cash = round(Math.max(0, o.get("money").getAsDouble() - ub));
        ApiException refused = null;
        if (o.get("status").getAsInt() != 40) {
            refused = payFail("订单状态已变更，请刷新");
        } else if (ub < 0 || ub > c.user.get("quantity").getAsInt()) {
            refused = payFail("优贝不足");
        } else if (Math.abs(cash - c.num("pm")) > 0.005) {
            refused = payFail("支付金额有误，请刷新订单");
        }
        if (refused != null) {
            throw "1".equals(med) ? refused : ApiException.refuse(refused.getMessage());
        }
        if (!"1".equals(med)) {
            if (cash <= 0) {
                throw ApiException.refuse("支付金额为0，请使用钱包支付");
            }
            JsonObject ref = new JsonObject();
            ref.addProperty("oid", text(o, "oid"));
            ref.addProperty("ub", ub);
            return payOrder(c, "serv", cash, "服务订单" + text(o, "oid"), ref);
        }
        checkPayPwd(c);
        if (cash > amount(c.user)) {
            throw payFail("钱包余额不足");
        }
        c.user.addProperty("amount", round(amount(c.user) - cash));
        servPaid(c.state, c.user, o, "1", cash, ub, null);
        c.message = "支付成功";
        return null;
    }

    static void servPaid(State s, JsonObject u, JsonObject o, String med, double cash, int ub, String trade) {
        o.addProperty("status", 50);
        if (o.get("deduction").getAsInt() == 0) {
            o.addProperty("deduction", 2);
            o.addProperty("ubb", ub);
        }
        points(s, u, -ub, "011", "服务订单抵扣");
        if (cash > 0) {
            bill(s, u, "11", cash, med, "服务订单", text(o, "cname"), text(o, "cpic"), text(o, "cname"), trade, "交易成功");
        }
    }

    /** An insurance order of the user (InsuranceMethods' record, moved on in time first), found by pid. */
    static JsonObject insOrder(Call c, String pid) throws ApiException {
        InsuranceMethods.settle(c.state);
        JsonObject o = c.state.find(InsuranceMethods.ORDERS, "pid", pid);
        if (o == null || !text(c.user, "unum").equals(text(o, "unum"))) {
            throw ApiException.refuse("订单不存在");
        }
        return o;
    }

    /** Whether the order waits for the payment of that type ("1": oid1/npay, "2": oid2/epay) and order id. */
    static boolean insWaits(JsonObject o, String type, String oid) {
        return "40".equals(text(o, "status")) && type.equals(text(o, "type"))
                && (oid == null || oid.equals(text(o, "1".equals(type) ? "oid1" : "oid2")));
    }

    /** pid, oid, type, med, pwd (AES, wallet) for an order to pay (status 40): its npay (type 1) or epay (type 2). */
    private static Object insPay(Call c) throws ApiException {
        String med = c.need("med");
        JsonObject o = insOrder(c, c.need("pid"));
        String type = c.need("type");
        if (!insWaits(o, type, c.str("oid"))) {
            throw "1".equals(med) ? payFail("订单状态已变更，请刷新") : ApiException.refuse("订单状态已变更，请刷新");
        }
        double due = round(o.get("1".equals(type) ? "npay" : "epay").getAsDouble());
        if (!"1".equals(med)) {
            if (due <= 0) {
                throw ApiException.refuse("支付金额为0，请使用钱包支付");
            }
            JsonObject ref = new JsonObject();
            ref.addProperty("pid", text(o, "pid"));
            ref.addProperty("oid", c.str("oid"));
            ref.addProperty("type", type);
            return payOrder(c, "ins", due, "车险订单" + text(o, "pnum"), ref);
        }
        checkPayPwd(c);
        if (due > amount(c.user)) {
            throw payFail("钱包余额不足");
        }
        c.user.addProperty("amount", round(amount(c.user) - due));
        insPaid(c.state, c.user, o, "1", due, null);
        c.message = "支付成功";
        return null;
    }

    /** The order moves on (InsuranceMethods.paid); once fully paid (50) the user gets its yb points. */
    static void insPaid(State s, JsonObject u, JsonObject o, String med, double due, String trade) {
        InsuranceMethods.paid(o);
        JsonObject ins = s.find("insurers", "cid", text(o, "cid"));
        String name = ins == null ? "车险订单" : text(ins, "cname");
        if (due > 0) {
            bill(s, u, "20", due, med, "车险订单", name, text(ins, "logo"), name, trade, "交易成功");
        }
        if ("50".equals(text(o, "status"))) {
            points(s, u, o.has("yb") ? o.get("yb").getAsInt() : 0, "021", "购买保险赠送");
        }
    }

    /**
     * A pay order of Alipay (method "3") or WeChat ("4") in state list payOrders, unpaid ("paid": false) until
     * someone outside the app pays it; answers the data the app hands to the payment SDK.
     */
    private static JsonObject payOrder(Call c, String kind, double amount, String subject, JsonObject ref)
            throws ApiException {
        String med = c.has("med") ? c.str("med") : c.str("method");
        if (!"3".equals(med) && !"4".equals(med)) {
            throw ApiException.refuse("不支持的支付方式");
        }
        String payno = c.state.nextId("payOrders", "payno", "P");
        JsonObject p = ref.deepCopy();
        p.addProperty("payno", payno);
        p.addProperty("unum", text(c.user, "unum"));
        p.addProperty("kind", kind);
        p.addProperty("med", med);
        p.addProperty("amount", amount);
        p.addProperty("paid", false);
        p.addProperty("done", false);
        p.addProperty("addTime", now());
        c.state.list("payOrders").add(p);
        Map<String, String> d = new TreeMap<>();
        String stamp = String.valueOf(System.currentTimeMillis() / 1000);
        if ("3".equals(med)) {
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", payno);
            biz.addProperty("total_amount", String.format("%.2f", amount));
            biz.addProperty("subject", subject);
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            // This stub sends a fixed app_id, whereas Alipay expects the id of an app registered
            // with it.
            d.put("app_id", "stub-alipay-app");
            d.put("method", "alipay.trade.app.pay");
            d.put("charset", "utf-8");
            d.put("sign_type", "RSA2");
            // now() gives minutes only, so appending :00 fits Alipay's yyyy-MM-dd HH:mm:ss form,
            // but in this stub the seconds are always zero.
            d.put("timestamp", now() + ":00");
            d.put("version", "1.0");
            // This stub gives only a path, whereas Alipay posts its asynchronous payment result to
            // an absolute http or https URL.
            d.put("notify_url", "/pay/notify");
            d.put("biz_content", biz.toString());
            // The sign in this stub is Base64 of a plain SHA-256 hash of the sorted key=value
            // string, made with no key, although sign_type says RSA2. Alipay instead checks an
            // SHA256withRSA signature made with the app's private key, so it would not accept this
            // one.
            d.put("sign", Base64.getEncoder().encodeToString(digest("SHA-256", joined(d))));
        } else {
            // This stub sends no package field, which WeChat Pay's app request carries as
            // Sign=WXPay. It also builds prepayid itself from the time and payno, whereas WeChat
            // Pay returns prepayid from its unified order call.
            d.put("appid", WX_APP_ID);
            d.put("partnerid", "stub-mch");
            d.put("prepayid", "wx" + stamp + payno);
            d.put("noncestr", Long.toHexString(c.state.random.nextLong()));
            d.put("timestamp", stamp);
            StringBuilder hex = new StringBuilder();
            // The hash is MD5 over the sorted key=value string, without the merchant key that
            // WeChat Pay appends as &key= before hashing. Only the uppercase hex form matches what
            // WeChat Pay checks.
            for (byte b : digest("MD5", joined(d))) {
                hex.append(String.format("%02X", b));
            }
            d.put("sign", hex.toString());
        }
        d.put("paying_no", payno);
        c.message = "下单成功";
        return StubServer.GSON.toJsonTree(d).getAsJsonObject();
    }

    private static String joined(Map<String, String> d) {
        StringBuilder b = new StringBuilder();
        d.forEach((k, v) -> b.append(b.length() > 0 ? "&" : "").append(k).append('=').append(v));
        return b.toString();
    }

    private static byte[] digest(String algorithm, String s) {
        try {
            return MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A payment for an order that was paid meanwhile goes to the wallet. */
    private static void refund(Call c, double a, String med, String payno) {
        c.user.addProperty("amount", round(amount(c.user) + a));
        bill(c.state, c.user, "19", a, med, "退款", "订单已支付，退回钱包", "", "精优钱包", payno, "交易成功");
    }

    /** payno (, method): OK once the pay order of that kind is paid, which then takes effect (once). */
    private static Object check(Call c, String kind) throws ApiException {
        JsonObject p = c.state.find("payOrders", "payno", c.need("payno"));
        if (p == null || !kind.equals(text(p, "kind")) || !text(c.user, "unum").equals(text(p, "unum"))) {
            throw ApiException.refuse("支付订单不存在");
        }
        if (!p.get("paid").getAsBoolean()) {
            throw ApiException.refuse("订单未支付");
        }
        if (!p.get("done").getAsBoolean()) {
            p.addProperty("done", true);
            double a = p.get("amount").getAsDouble();
            String med = text(p, "med");
            String payno = text(p, "payno");
            if ("recharge".equals(kind)) {
                c.user.addProperty("amount", round(amount(c.user) + a));
                bill(c.state, c.user, "19", a, med, "充值", "钱包充值", "", "精优钱包", payno, "交易成功");
            } else if ("serv".equals(kind)) {
                JsonObject o = servOrder(c, text(p, "oid"));
                if (o.get("status").getAsInt() == 40) {
                    servPaid(c.state, c.user, o, med, a, p.get("ub").getAsInt(), payno);
                } else {
                    refund(c, a, med, payno);
                }
            } else {
                JsonObject o = insOrder(c, text(p, "pid"));
                if (insWaits(o, text(p, "type"), null)) {
                    insPaid(c.state, c.user, o, med, a, payno);
                } else {
                    refund(c, a, med, payno);
                }
            }
        }
        c.message = "recharge".equals(kind) ? "充值成功" : "支付成功";
        return null;
    }
}
