// Stand-in for the sign-in service: app token and RSA key, login with check code, auto-login, profile.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;

public final class LoginApis {
    /** Wrong passwords in a row after which a login needs a check code. */
    static final int MAX_FAILURES = 3;

    private LoginApis() {
    }

    public static void register(Gateway g) {
        g.register("com.taobao.client.sys.getAppToken", false, LoginApis::getAppToken);
        g.register("com.taobao.client.sys.login", false, LoginApis::login);
        g.register("com.taobao.client.sys.autoLogin", false, LoginApis::autoLogin);
        g.register("com.taobao.client.sys.checkcode", false, c -> newCheckCode(c.st, c.base));
        g.register("mtop.common.getTimestamp", false, c -> {
            JsonObject d = new JsonObject();
            d.addProperty("t", String.valueOf(System.currentTimeMillis()));
            return d;
        });
        g.register("mtop.taobao.mTopOpSalesService.getSalesMsg", true, LoginApis::salesMsg);
        g.register("mtop.taobao.mTopOpSalesService.getAlipay", true, LoginApis::alipay);
    }

    /** A one-time login token bound to the user name, and the public key to encrypt the password. */
    static JsonObject getAppToken(Call c) {
        String username = c.str("key").trim();
        if (username.isEmpty()) {
            throw new Fail("PARAM_ERROR", "请输入用户名");
        }
        String token = State.random();
        c.st.appTokens.put(token, username);
        JsonObject d = new JsonObject();
        d.addProperty("pubKey", Base64.getEncoder().encodeToString(c.st.keys.getPublic().getEncoded()));
        d.addProperty("token", token);
        return d;
    }

    static JsonObject login(Call c) {
        State st = c.st;
        String username = c.str("username").trim();
        String bound = st.appTokens.remove(c.str("token"));
        if (bound == null || !bound.equals(username)) {
            throw new Fail("ERR_TOKEN_INVALID", "登录令牌已失效，请重新登录");
        }
        Model.Guide g = st.guideByName(username);
        if (g == null) {
            throw new Fail("USER_NOT_FOUND", "用户不存在");
        }
        int failures = st.failures.containsKey(username) ? st.failures.get(username) : 0;
        if (failures >= MAX_FAILURES) {
            String expected = st.checkCodes.remove(c.str("checkCodeId"));
            if (expected == null || !expected.equalsIgnoreCase(c.str("checkCode").trim())) {
                throw new Fail("ERROR_NEED_CHECK_CODE",
                        c.has("checkCode") ? "验证码错误，请重新输入" : "请输入验证码", newCheckCode(st, c.base));
            }
        }
        if (!g.password.equals(decrypt(st, c.str("password")))) {
            st.failures.put(username, failures + 1);
            throw new Fail("ERROR_PASSWORD_NOT_MATCH", "用户名和密码不匹配");
        }
        st.failures.remove(username);
        String token = State.random();
        st.loginTokens.put(token, g.userId);
        JsonObject d = session(st, g, c.base);
        d.addProperty("token", token);
        d.addProperty("topSession", State.random());
        d.addProperty("time", System.currentTimeMillis());
        d.addProperty("checkCodeId", "");
        d.addProperty("checkCodeUrl", "");
        return d;
    }

    /** Only a token that this server instance issued at login is accepted. */
    static JsonObject autoLogin(Call c) {
        Long userId = c.st.loginTokens.get(c.str("token"));
        Model.Guide g = userId == null ? null : c.st.guide(userId);
        if (g == null) {
            throw new Fail("ERR_TOKEN_INVALID", "登录已过期，请重新登录");
        }
        return session(c.st, g, c.base);
    }

    /** A new session of the guide: sid, ecode, user id and cookies for the server's host. */
    private static JsonObject session(State st, Model.Guide g, String base) {
        String sid = State.random();
        st.sessions.put(sid, g.userId);
        JsonObject d = new JsonObject();
        d.addProperty("sid", sid);
        d.addProperty("ecode", State.random());
        d.addProperty("userId", String.valueOf(g.userId));
        d.addProperty("nick", g.nick);
        d.addProperty("logintime", System.currentTimeMillis() / 1000);
        String host = URI.create(base).getHost();
        JsonArray cookies = new JsonArray();
        cookies.add("sid=" + sid + "; Domain=" + host + "; Path=/");
        cookies.add("unb=" + g.userId + "; Domain=" + host + "; Path=/");
        d.add("cookies", cookies);
        return d;
    }

    /** The password text: Base64 of RSA/ECB/PKCS1Padding with the server's key; null if it is not. */
    static String decrypt(State st, String text) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, st.keys.getPrivate());
            byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(text.trim()));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** A new check code: its id and the URL of its picture. */
    static JsonObject newCheckCode(State st, String base) {
        String id = State.random();
        st.checkCodes.put(id, State.digits(4));
        JsonObject d = new JsonObject();
        d.addProperty("checkCodeId", id);
        d.addProperty("checkCodeUrl", base + "/checkcode/" + id + ".png");
        return d;
    }

    /** The signed-in guide's profile, at data.* and again at data.data.* */
    static JsonObject salesMsg(Call c) {
        Model.Guide g = c.me();
        Model.Shop shop = c.st.seed.shop;
        JsonObject p = new JsonObject();
        p.addProperty("userId", g.userId);
        p.addProperty("nick", g.nick);
        p.addProperty("realName", g.realName);
        p.addProperty("phone", g.phone);
        p.addProperty("sex", g.sex);
        p.addProperty("qrCodeUrl", c.url(g.qrCodeUrl));
        p.addProperty("mainUserId", shop.sellerId);
        p.addProperty("storeId", shop.storeId);
        p.addProperty("storeName", shop.storeName);
        p.addProperty("showSteppay", g.showSteppay);
        JsonObject d = p.deepCopy();
        d.add("data", p);
        return d;
    }

    static JsonObject alipay(Call c) {
        Model.Guide g = c.me();
        JsonObject d = new JsonObject();
        if (g.alipayAccount == null || g.alipayAccount.isEmpty()) {
            d.addProperty("success", false);
            d.addProperty("errorMsg", "用户未绑定支付宝");
            return d;
        }
        JsonObject a = new JsonObject();
        a.addProperty("alipayAccount", g.alipayAccount);
        a.addProperty("name", g.alipayName);
        d.addProperty("success", true);
        d.add("data", a);
        return d;
    }
}
