// Back-end stand-in (not the real server): account methods (area B: login, SMS codes, register, passwords, profile).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class AccountMethods {
    private AccountMethods() {
    }

    static void register(Map<String, Handler> m) {
        m.put("vip_login", AccountMethods::login);
        m.put("vip_find", Handler.login(c -> profile(c.user)));
        m.put("find_hmac", AccountMethods::sendCode);
        m.put("check_hmac", c -> {
            c.state.checkSms(c.need("mobile"), c.need("code"), false);
            return null;
        });
        m.put("vip_reg_check", AccountMethods::regCheck);
        m.put("vip_reg", AccountMethods::reg);
        m.put("reset_pwd", AccountMethods::resetPwd);
        m.put("update_pwd", Handler.login(AccountMethods::updatePwd));
        m.put("update_phone", Handler.login(AccountMethods::updatePhone));
        m.put("update_pay_pwd", Handler.login(AccountMethods::updatePayPwd));
        m.put("update_info", Handler.login(AccountMethods::updateInfo));
        m.put("vip_unLogin", Handler.login(c -> {
            c.state.tokens.remove(State.str(c.header, "token"));
            c.message = "退出登录成功";
            return null;
        }));
        m.put("vip_inv_code", Handler.login(AccountMethods::invCode));
    }

    /** mobile, pwd (AES) -> token, unum, phone, photo. */
    private static Object login(Call c) throws ApiException {
        JsonObject u = c.state.userByPhone(c.need("mobile"));
        if (u == null) {
            throw ApiException.refuse("该手机号未注册");
        }
        if (!c.secret("pwd").equals(State.str(u, "pwd"))) {
            throw ApiException.refuse("密码错误");
        }
        JsonObject d = new JsonObject();
        d.addProperty("token", c.state.newToken(u));
        d.addProperty("unum", State.str(u, "unum"));
        d.addProperty("phone", State.str(u, "phone"));
        d.addProperty("photo", State.str(u, "photo"));
        c.message = "登录成功";
        return d;
    }

    /** The account as vip_find answers it. */
    static JsonObject profile(JsonObject u) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"unum", "phone", "nickname", "sex", "birthday", "photo", "level"}) {
            d.addProperty(k, State.str(u, k));
        }
        d.addProperty("amount", u.get("amount").getAsDouble());
        d.addProperty("quantity", u.get("quantity").getAsInt());
        return d;
    }

    /** mobile -> a new 6-digit code (logged, valid 5 minutes): mobile, code, validate (the phone has an account). */
    private static Object sendCode(Call c) throws ApiException {
        String mobile = c.need("mobile");
        State.Sms s = c.state.sendSms(mobile);
        JsonObject d = new JsonObject();
        d.addProperty("mobile", mobile);
        d.addProperty("code", s.code);
        d.addProperty("validate", c.state.userByPhone(mobile) != null);
        c.message = "验证码已发送";
        return d;
    }

    /** mobile [, invcode]: refused when the phone has an account or the invitation code is unknown. */
    private static Object regCheck(Call c) throws ApiException {
        if (c.state.userByPhone(c.need("mobile")) != null) {
            throw ApiException.refuse("该手机号已注册");
        }
        inviter(c);
        return null;
    }

    private static JsonObject inviter(Call c) throws ApiException {
        if (!c.has("invcode")) {
            return null;
        }
        JsonObject inviter = c.state.find("users", "invcode", c.str("invcode"));
        if (inviter == null) {
            throw ApiException.refuse("邀请码不存在");
        }
        return inviter;
    }

    /** mobile, code, pwd, vfpwd (AES) [, invcode] -> a new account (unum); the inviter gets the invite reward. */
    private static Object reg(Call c) throws ApiException {
        String mobile = c.need("mobile");
        String pwd = newPassword(c);
        if (c.state.userByPhone(mobile) != null) {
            throw ApiException.refuse("该手机号已注册");
        }
        JsonObject inviter = inviter(c);
        c.state.checkSms(mobile, c.str("code"), true);
        JsonObject u = new JsonObject();
        u.addProperty("unum", c.state.nextId("users", "unum", "JY"));
        u.addProperty("phone", mobile);
        u.addProperty("pwd", pwd);
        u.addProperty("payPwd", "");
        u.addProperty("nickname", "");
        u.addProperty("sex", "0");
        u.addProperty("birthday", "");
        u.addProperty("photo", "");
        u.addProperty("level", "L1");
        u.addProperty("amount", 0.0);
        u.addProperty("quantity", 0);
        String invcode;
        do {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                b.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(c.state.random.nextInt(32)));
            }
            invcode = b.toString();
        } while (c.state.find("users", "invcode", invcode) != null);
        u.addProperty("invcode", invcode);
        u.addProperty("invitedBy", inviter == null ? "" : State.str(inviter, "invcode"));
        if (inviter != null) {
            inviter.addProperty("quantity", inviter.get("quantity").getAsInt() + inviteUb(c.state));
        }
        c.state.list("users").add(u);
        c.message = "注册成功";
        JsonObject d = new JsonObject();
        d.addProperty("unum", State.str(u, "unum"));
        return d;
    }

    /** pwd and vfpwd (AES), which must match. */
    private static String newPassword(Call c) throws ApiException {
        String pwd = c.secret("pwd");
        if (!pwd.equals(c.secret("vfpwd"))) {
            throw ApiException.refuse("两次密码输入不一致");
        }
        return pwd;
    }

    /** mobile, code, pwd, vfpwd (AES): the account's new login password. */
    private static Object resetPwd(Call c) throws ApiException {
        String mobile = c.need("mobile");
        String pwd = newPassword(c);
        JsonObject u = c.state.userByPhone(mobile);
        if (u == null) {
            throw ApiException.refuse("该手机号未注册");
        }
        c.state.checkSms(mobile, c.str("code"), true);
        u.addProperty("pwd", pwd);
        c.message = "密码设置成功";
        return null;
    }

    /** pwd (old, AES), npwd (AES). */
    private static Object updatePwd(Call c) throws ApiException {
        if (!c.secret("pwd").equals(State.str(c.user, "pwd"))) {
            throw ApiException.refuse("原密码错误");
        }
        c.user.addProperty("pwd", c.secret("npwd"));
        c.message = "密码修改成功";
        return null;
    }

    /** nphone, code (sent to nphone). */
    private static Object updatePhone(Call c) throws ApiException {
        String phone = c.need("nphone");
        JsonObject owner = c.state.userByPhone(phone);
        if (owner != null) {
            throw ApiException.refuse(owner == c.user ? "新手机号与原手机号相同" : "该手机号已注册");
        }
        c.state.checkSms(phone, c.str("code"), true);
        c.user.addProperty("phone", phone);
        c.message = "手机号修改成功";
        JsonObject d = new JsonObject();
        d.addProperty("phone", phone);
        return d;
    }

    /** code (sent to the account's phone), pwd (AES). */
    private static Object updatePayPwd(Call c) throws ApiException {
        c.state.checkSms(State.str(c.user, "phone"), c.str("code"), true);
        c.user.addProperty("payPwd", c.secret("pwd"));
        c.message = "支付密码设置成功";
        return null;
    }

    /** Any of photo (an upload path), sex ("0" secret, "1" male, "2" female), birthday (yyyy-MM-dd) -> the profile. */
    private static Object updateInfo(Call c) throws ApiException {
        for (String k : new String[]{"photo", "sex", "birthday"}) {
            if (c.has(k)) {
                c.user.addProperty(k, c.str(k));
            }
        }
        c.message = "修改成功";
        return profile(c.user);
    }

    /** -> code (own invitation code), count (accounts registered with it), ub (points earned by them), rules. */
    private static Object invCode(Call c) throws ApiException {
        String code = State.str(c.user, "invcode");
        int count = 0;
        for (JsonElement e : c.state.list("users")) {
            if (code.equals(State.str(e.getAsJsonObject(), "invitedBy"))) {
                count++;
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("code", code);
        d.addProperty("count", count);
        d.addProperty("ub", count * inviteUb(c.state));
        d.addProperty("rules", State.str(c.state.object("invite"), "rules"));
        return d;
    }

    private static int inviteUb(State s) {
        return s.object("invite").get("ub").getAsInt();
    }
}
