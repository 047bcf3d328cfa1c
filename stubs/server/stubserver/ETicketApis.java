// Stand-in for the e-ticket (voucher) service: look-up before consuming, consume, reverse, history.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Checks and spends vouchers held in State: token reads the k:v pairs of the eticketToken
 * parameter, decrypting it first when it holds no code: pair. usable rejects a code whose voucher,
 * order, shop, operator, paid status or remaining units fail. take lowers the voucher's left
 * count, sets the order's payStatus to 6 once every voucher of it is at zero, and appends a
 * CONSUME record. When consuming, wirelessConsume skips taking if the token's seed already names a
 * record. reverse marks the chosen unexpired CONSUME record, gives its units back, returns status
 * 6 to 2 and appends a REVERSE record.
 */
public final class ETicketApis {
    /** A consumption may be reversed within this many hours. */
    static final int REVERSE_HOURS = 24;
    static final String NOT_ETICKET = "isv.eticket-code-not-found:not-eticket-code";
    static final String NOT_AVAILABLE = "isv.eticket-consume-error:code-not-available";

    private ETicketApis() {
    }

    public static void register(Gateway g) {
        g.register("mtop.eticket.wirelessbeforeconsume.step", true, ETicketApis::beforeConsume);
        g.register("mtop.eticket.wirelessbeforeconsume", true, ETicketApis::beforeConsume);
        g.register("mtop.eticket.wirelessConsume", true, c -> wirelessConsume(c, true));
        g.register("mtop.eticket.wirelessConsumeVerify", true, c -> wirelessConsume(c, false));
        g.register("mtop.eticket.wirelessQueryCodes", true, ETicketApis::queryCodes);
        g.register("mtop.taobao.mTopOpVerificationService.consume", true, ETicketApis::consume);
        g.register("mtop.taobao.mTopOpVerificationService.reverse", true, ETicketApis::reverse);
        g.register("mtop.taobao.mTopOpVerificationService.getOrderHistoryList", true, ETicketApis::history);
    }

    /**
     * The k:v pairs of the eticketToken parameter: plain text, or Base64 (or hex) of
     * DESede/ECB/PKCS5Padding with the key of the setting etDesSecret (or the app's placeholder).
     */
    static Map<String, String> token(Call c) {
        String text = c.str("eticketToken").trim();
        if (!text.contains("code:")) {
            text = decrypt(text);
        }
        Map<String, String> map = new HashMap<String, String>();
        for (String pair : text == null ? new String[0] : text.split(",")) {
            int i = pair.indexOf(':');
            if (i > 0) {
                map.put(pair.substring(0, i).trim(), pair.substring(i + 1).trim());
            }
        }
        if (!map.containsKey("code")) {
            throw new Fail("isv.eticket-service-unavailable:op-failed", "核销令牌无法识别");
        }
        return map;
    }

    /** Keys tried in turn: the setting etDesSecret, then the app's placeholder secrets (prod, test). */
    private static final String[] PLACEHOLDER_SECRETS = { "YOUR_ET_DES_SECRET", "YOUR_ET_DES_SECRET_TEST" };

    private static String decrypt(String text) {
        List<String> secrets = new ArrayList<String>();
        String configured = StubServer.setting("etDesSecret");
        if (configured != null && !configured.isEmpty()) {
            secrets.add(configured);
        }
        secrets.addAll(Arrays.asList(PLACEHOLDER_SECRETS));
        for (String secret : secrets) {
            byte[] key = new byte[24];
            byte[] raw = secret.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(raw, 0, key, 0, Math.min(raw.length, key.length));
            for (int form = 0; form < 2; form++) {
                try {
                    byte[] in = form == 0 ? Base64.getMimeDecoder().decode(text) : hex(text);
                    Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
                    cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
                    String plain = new String(cipher.doFinal(in), StandardCharsets.UTF_8);
                    if (plain.contains("code:")) {
                        return plain;
                    }
                } catch (Exception e) {
                    // try the next form or key
                }
            }
        }
        return null;
    }

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    private static JsonObject failData(Model.Voucher v) {
        JsonObject d = new JsonObject();
        if (v != null) {
            d.addProperty("orderId", v.orderId);
        }
        d.addProperty("bizType", 1);
        return d;
    }

    /** The voucher of a code that this guide's shop may consume now; fails with the voucher codes. */
    static Model.Voucher usable(Call c, String code, String storeId, String operatorId) {
        State st = c.st;
        Model.Voucher v = st.voucher(code);
        if (v == null) {
            throw new Fail(NOT_ETICKET, "既不是商品码也不是消费码", failData(null));
        }
        Model.Order o = st.order(v.orderId);
        if (o == null) {
            throw new Fail("isv.eticket-order-not-found:invalid-orderid", "凭证对应的订单不存在", failData(v));
        }
        if (o.storeId != st.seed.shop.storeId || (storeId != null && !storeId.equals(String.valueOf(o.storeId)))) {
            throw new Fail("isv.eticket-privilege-error:order-not-belongto-seller", "该凭证不属于本店", failData(v));
        }
        if (operatorId != null && (!operatorId.matches("\\d+") || st.guide(Long.parseLong(operatorId)) == null)) {
            throw new Fail("isv.eticket-operatorid-error:invalid-operatorid", "操作员无效", failData(v));
        }
        if (!State.isPaid(o) || o.refundStatus == 5) {
            throw new Fail("isv.eticket-order-status-error:invalid-order-status", "订单状态不能核销: " + OrderApis.statusText(o), failData(v));
        }
        if (v.left <= 0) {
            throw new Fail(NOT_AVAILABLE, "该凭证已使用完", failData(v));
        }
        return v;
    }

    static JsonObject beforeConsume(Call c) {
        Map<String, String> t = token(c);
        Model.Voucher v = usable(c, t.get("code"), t.get("storeId"), t.get("operatorId"));
        State st = c.st;
        Model.Order o = st.order(v.orderId);
        Model.Item item = st.item(v.itemId);
        Model.Line line = null;
        for (Model.Line l : o.lines) {
            if (l.itemId == v.itemId) {
                line = l;
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("orderId", v.orderId);
        d.addProperty("bizType", v.bizType);
        d.addProperty("codeLeftNum", v.left);
        d.addProperty("buyNum", v.buyNum);
        d.addProperty("auctionPrice", line != null ? line.price : item.price);
        d.addProperty("itemTitle", item.title);
        d.addProperty("itemPicUrl", item.pics.isEmpty() ? "" : c.url(item.pics.get(0)));
        d.addProperty("sku", line == null ? "" : st.skuText(item, line.skuId));
        d.addProperty("buyerNick", o.buyerNick);
        d.addProperty("sellerNick", st.seed.shop.sellerNick);
        return d;
    }

    /** Takes n units of the voucher and writes a CONSUME record; the order is done when none is left. */
    static Model.History take(Call c, Model.Voucher v, int n, String dedupeId) {
        if (n <= 0) {
            throw new Fail("isv.eticket-consume-error:invalid-num", "核销份数必须大于0");
        }
        if (n > v.left) {
            throw new Fail("isv.eticket-consume-error:num-exceeded", "核销份数超过剩余份数" + v.left);
        }
        v.left -= n;
        Model.Order o = c.st.order(v.orderId);
        boolean allUsed = true;
        for (Model.Voucher other : c.st.vouchersOf(v.orderId)) {
            allUsed &= other.left == 0;
        }
        if (allUsed) {
            o.payStatus = 6;
        }
        return record(c, v, "CONSUME", n, ";consumeType:2;", dedupeId);
    }

    private static Model.History record(Call c, Model.Voucher v, String type, int n, String attribute, String dedupeId) {
        Model.History h = new Model.History();
        h.id = c.st.newId();
        h.orderId = v.orderId;
        h.code = v.code;
        h.type = type;
        h.num = n;
        h.gmtCreate = State.now();
        h.attribute = attribute;
        h.dedupeId = dedupeId;
        h.operatorId = c.me().userId;
        c.st.seed.history.add(h);
        return h;
    }

    /** consume=false only checks; consume=true consumes once per token seed. */
    static JsonObject wirelessConsume(Call c, boolean consume) {
        Map<String, String> t = token(c);
        String seed = t.containsKey("seed") ? t.get("seed") : State.random();
        for (Model.History h : c.st.seed.history) {
            if (consume && seed.equals(h.dedupeId)) {
                return historyPage(c, h.orderId, 1, 10);
            }
        }
        Model.Voucher v = usable(c, t.get("code"), t.get("storeId"), t.get("operatorId"));
        int n = t.containsKey("consumeNum") && t.get("consumeNum").matches("\\d+") ? Integer.parseInt(t.get("consumeNum")) : v.left;
        if (n <= 0 || n > v.left) {
            throw new Fail("isv.eticket-consume-error:num-exceeded", "核销份数超过剩余份数" + v.left);
        }
        if (consume) {
            take(c, v, n, seed);
        }
        return historyPage(c, v.orderId, 1, 10);
    }

    static JsonObject queryCodes(Call c) {
        Model.Order o = c.st.order(c.lng("orderId"));
        List<Model.Voucher> vouchers = o == null ? new ArrayList<Model.Voucher>() : c.st.vouchersOf(o.orderId);
        if (vouchers.isEmpty()) {
            throw new Fail("isv.eticket-wireless-order-error:invalid  orderid", "订单号无效");
        }
        JsonArray codes = new JsonArray();
        for (Model.Voucher v : vouchers) {
            if (v.left > 0) {
                codes.add(v.code);
            }
        }
        if (codes.size() == 0) {
            throw new Fail("isv.eticket-wireless-order-userd:code has been consumed", "消费码已使用");
        }
        JsonObject d = new JsonObject();
        d.add("codeList", codes);
        return d;
    }

    static JsonObject consume(Call c) {
        Model.Voucher v = usable(c, c.str("code").trim(), null, c.str("operatorId"));
        take(c, v, c.num("consumeNum"), State.random());
        return historyPage(c, v.orderId, 1, 10);
    }

    static boolean expired(Model.History h) {
        return State.time(h.gmtCreate).plusHours(REVERSE_HOURS).isBefore(LocalDateTime.now());
    }

    static boolean reversed(Model.History h) {
        return h.attribute != null && h.attribute.contains("beenReversed");
    }

    /** Undoes the newest consumption of the order that is not reversed nor expired (num first). */
    static JsonObject reverse(Call c) {
        State st = c.st;
        long orderId = c.lng("orderId");
        int num = c.num("reverseNum");
        Model.History pick = null;
        for (Model.History h : st.seed.history) {
            if (h.orderId == orderId && "CONSUME".equals(h.type) && !reversed(h) && !expired(h)) {
                if (pick == null) {
                    pick = h;
                } else if ((h.num == num) != (pick.num == num)) {
                    pick = h.num == num ? h : pick;
                } else if (h.gmtCreate.compareTo(pick.gmtCreate) > 0
                        || (h.gmtCreate.equals(pick.gmtCreate) && h.id > pick.id)) {
                    pick = h;
                }
            }
        }
        if (pick == null) {
            throw new Fail("isv.eticket-reverse-error:nothing-to-reverse", "没有可以撤销的核销记录（已撤销或已超过" + REVERSE_HOURS + "小时）");
        }
        Model.Voucher v = st.voucher(pick.code);
        if (v == null) {
            throw new Fail("isv.eticket-code-not-found:not-eticket-code", "凭证不存在");
        }
        pick.attribute = pick.attribute + "beenReversed:1;";
        v.left += pick.num;
        Model.Order o = st.order(orderId);
        if (o != null && o.payStatus == 6) {
            o.payStatus = 2;
        }
        record(c, v, "REVERSE", pick.num, ";consumeType:2;reverseOf:" + pick.id + ";", State.random());
        return historyPage(c, orderId, 1, 10);
    }

    static JsonObject history(Call c) {
        Model.Order o = c.st.order(c.lng("orderId"));
        if (o == null) {
            throw new Fail("isv.eticket-order-not-found:invalid-orderid", "订单不存在");
        }
        int page = (int) Math.max(1, c.lng("currPage"));
        int size = (int) (c.lng("pageSize") > 0 ? c.lng("pageSize") : 10);
        return historyPage(c, o.orderId, page, size);
    }

    /** {data:[record...], first, last, message, pageNo, pageSize, rowStart, totalCount}, newest first. */
    static JsonObject historyPage(Call c, long orderId, int page, int size) {
        List<Model.History> list = new ArrayList<Model.History>();
        for (Model.History h : c.st.seed.history) {
            if (h.orderId == orderId) {
                list.add(h);
            }
        }
        list.sort((a, b) -> a.gmtCreate.equals(b.gmtCreate) ? Long.compare(b.id, a.id) : b.gmtCreate.compareTo(a.gmtCreate));
        JsonArray rows = new JsonArray();
        int start = (page - 1) * size;
        for (int k = start; k < list.size() && k < start + size; k++) {
            Model.History h = list.get(k);
            JsonObject r = new JsonObject();
            r.addProperty("id", h.id);
            r.addProperty("orderId", h.orderId);
            r.addProperty("code", h.code);
            r.addProperty("type", h.type);
            r.addProperty("num", String.valueOf(h.num));
            r.addProperty("gmtCreate", h.gmtCreate);
            r.addProperty("attribute", h.attribute);
            r.addProperty("gmtExpired", expired(h));
            r.addProperty("dedupeId", h.dedupeId);
            r.addProperty("operatorId", h.operatorId);
            rows.add(r);
        }
        JsonObject d = new JsonObject();
        d.add("data", rows);
        d.addProperty("first", page == 1);
        d.addProperty("last", start + size >= list.size());
        d.addProperty("message", list.isEmpty() ? "暂无核销记录" : "共" + list.size() + "条记录");
        d.addProperty("pageNo", page);
        d.addProperty("pageSize", size);
        d.addProperty("rowStart", start);
        d.addProperty("totalCount", list.size());
        return d;
    }
}
