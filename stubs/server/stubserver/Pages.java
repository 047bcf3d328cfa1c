// Stand-in for the plain HTTP side: check code, item detail, areas, upload, pictures and web pages.
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public final class Pages {
    private Pages() {
    }

    /** An answer: status, content type and body. */
    public static final class Out {
        final int status;
        final String type;
        final byte[] body;

        Out(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Out json(JsonObject o) {
            return new Out(200, "application/json; charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Out html(int status, String title, String body) {
            String page = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title) + "</title></head><body>"
                    + "<h3>" + esc(title) + "</h3>" + body + "</body></html>";
            return new Out(status, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
        }

        static Out png(byte[] b) {
            return new Out(200, "image/png", b);
        }
    }

    /** The URL of a path on the server at base; full URLs stay as they are. */
    public static String url(String base, String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        return path.startsWith("http://") || path.startsWith("https://") ? path : base + (path.startsWith("/") ? "" : "/") + path;
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Answers a plain request, or null when the path is not one of these. */
    static Out handle(State st, String base, String method, String path, Map<String, String> p, String contentType, byte[] body) {
        if (path.equals("/checkcode")) {
            JsonObject root = new JsonObject();
            root.add("ret", ItemApis.ret("SUCCESS::调用成功"));
            root.add("data", LoginApis.newCheckCode(st, base));
            return Out.json(root);
        }
        if (path.startsWith("/checkcode/") && path.endsWith(".png")) {
            String code = st.checkCodes.get(path.substring("/checkcode/".length(), path.length() - 4));
            return code == null ? Out.html(404, "验证码不存在", "") : Out.png(Images.digits(code));
        }
        if (path.equals("/detail/get")) {
            long itemId = p.getOrDefault("itemId", "").matches("\\d+") ? Long.parseLong(p.get("itemId")) : -1;
            return Out.json(ItemApis.detail(st, base, itemId, p.get("storeId"), p.get("areaId")));
        }
        if (path.equals("/area/list")) {
            return Out.json(ItemApis.areaList(st));
        }
        if (path.equals("/upload")) {
            return "POST".equals(method) ? upload(st, base, p, contentType, body) : Out.html(200, "上传图片",
                    "<form method=\"post\" enctype=\"multipart/form-data\"><input type=\"file\" name=\"file\">"
                            + "<input type=\"submit\" value=\"上传\"></form>");
        }
        if (path.startsWith("/img/")) {
            String name = path.substring("/img/".length());
            int dot = name.indexOf('.');
            String key = dot < 0 ? name : name.substring(0, dot);
            byte[] up = st.uploads.get(key);
            return up != null ? new Out(200, "image/jpeg", up) : Out.png(Images.picture(key));
        }
        if (path.equals("/h5/pay.htm")) {
            return pay(st, method, p);
        }
        if (path.equals("/h5/order.htm")) {
            return order(st, base, p.get("orderId"));
        }
        if (path.equals("/h5/performance.htm")) {
            return performance(st, p.get("targetId"));
        }
        if (path.startsWith("/h5/vipcard.htm")) {
            Model.Shop shop = st.seed.shop;
            return Out.html(200, "会员卡", "<p>" + esc(shop.storeName) + "（卖家 " + shop.sellerId + "）</p>"
                    + "<form method=\"get\"><input name=\"phone\" placeholder=\"顾客手机号\"><input type=\"submit\" value=\"发放会员卡\"></form>"
                    + (p.containsKey("phone") ? "<p>已为 " + esc(p.get("phone")) + " 发放会员卡</p>" : ""));
        }
        if (path.equals("/h5/bindalipay.htm")) {
            String account = p.getOrDefault("alipayAccount", "");
            return Out.html(200, "绑定支付宝", account.isEmpty() ? "<p>尚未绑定支付宝</p>"
                    : "<p>已绑定：" + esc(p.get("name")) + " " + esc(account) + "</p>");
        }
        if (path.equals("/h5/upgrade.htm")) {
            return Out.html(200, "版本更新", "<p>请在应用内检查更新。</p>");
        }
        if (path.startsWith("/item/") && path.endsWith(".htm")) {
            return item(st, base, path.substring("/item/".length(), path.length() - 4));
        }
        if (path.equals("/detail.htm") || path.equals("/detail.html")) {
            return item(st, base, p.get("id"));
        }
        return null;
    }

    private static Out upload(State st, String base, Map<String, String> p, String contentType, byte[] body) {
        byte[] data = body;
        if (contentType != null && contentType.startsWith("multipart/form-data") && contentType.contains("boundary=")) {
            data = firstPart(body, contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""));
        }
        if (data == null || data.length == 0) {
            JsonObject fail = new JsonObject();
            fail.add("ret", ItemApis.ret("UPLOAD_EMPTY::上传的文件为空"));
            return new Out(400, "application/json; charset=UTF-8", fail.toString().getBytes(StandardCharsets.UTF_8));
        }
        String key = "up" + st.newId();
        st.uploads.put(key, data);
        JsonObject root = new JsonObject();
        root.add("ret", ItemApis.ret("SUCCESS::上传成功"));
        root.addProperty("url", base + "/img/" + key + ".jpg");
        root.addProperty("bizCode", p.getOrDefault("bizCode", ""));
        root.addProperty("size", data.length);
        return Out.json(root);
    }

    private static byte[] firstPart(byte[] body, String boundary) {
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, mark, 0);
        int head = start < 0 ? -1 : indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        int end = head < 0 ? -1 : indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), head + 4);
        if (end < 0) {
            return null;
        }
        byte[] out = new byte[end - head - 4];
        System.arraycopy(body, head + 4, out, 0, out.length);
        return out;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** GET shows the order to pay; POST, or GET with action=pay, pays it as the buyer. */
    private static Out pay(State st, String method, Map<String, String> p) {
        String id = p.getOrDefault("orderId", "");
        Model.Order o = id.matches("\\d+") ? st.order(Long.parseLong(id)) : null;
        if (o == null) {
            return Out.html(404, "订单不存在", "<p>没有订单 " + esc(id) + "</p>");
        }
        if ("POST".equals(method) || "pay".equals(p.get("action"))) {
            try {
                return Out.html(200, "付款结果", "<p>订单 " + o.orderId + "：" + esc(OrderApis.pay(st, o.orderId, p.get("buyerNick"))) + "</p>");
            } catch (Fail f) {
                return Out.html(409, "不能付款", "<p>" + esc(f.getMessage()) + "</p>");
            }
        }
        return Out.html(200, "订单付款", "<p>订单 " + o.orderId + "，应付 " + State.yuan(st.total(o)) + " 元，"
                + esc(OrderApis.statusText(o)) + "</p><form method=\"post\"><input name=\"buyerNick\" placeholder=\"买家昵称\">"
                + "<input type=\"submit\" value=\"确认付款\"></form>");
    }

    private static Out order(State st, String base, String id) {
        Model.Order o = id != null && id.matches("\\d+") ? st.order(Long.parseLong(id)) : null;
        if (o == null) {
            return Out.html(404, "订单不存在", "<p>没有订单 " + esc(id) + "</p>");
        }
        StringBuilder sb = new StringBuilder("<p>订单号 " + o.orderId + "，" + esc(OrderApis.statusText(o)) + "</p>");
        sb.append("<p>买家 ").append(esc(o.buyerNick)).append("，下单时间 ").append(o.createTime).append("</p><ul>");
        for (Model.Line l : o.lines) {
            Model.Item item = st.item(l.itemId);
            sb.append("<li>").append(esc(item == null ? String.valueOf(l.itemId) : item.title));
            if (item != null && !st.skuText(item, l.skuId).isEmpty()) {
                sb.append("（").append(esc(st.skuText(item, l.skuId))).append("）");
            }
            sb.append(" ×").append(l.quantity).append(" ¥").append(State.yuan(l.price)).append("</li>");
        }
        sb.append("</ul><p>合计 ¥").append(State.yuan(st.total(o))).append("</p>");
        return Out.html(200, "订单详情", sb.toString());
    }

    private static Out performance(State st, String targetId) {
        if (targetId == null || !targetId.equals(String.valueOf(st.seed.shop.sellerId))) {
            return Out.html(404, "业绩", "<p>卖家不存在</p>");
        }
        StringBuilder sb = new StringBuilder("<table><tr><th>导购</th><th>本月订单</th><th>本月金额</th></tr>");
        for (Model.Guide g : st.seed.guides) {
            List<Model.Order> month = StatsApis.paidSince(st, g.userId, java.time.LocalDate.now().withDayOfMonth(1));
            long cents = 0;
            for (Model.Order o : month) {
                cents += State.cents(st.total(o));
            }
            sb.append("<tr><td>").append(esc(g.realName)).append("</td><td>").append(month.size())
                    .append("</td><td>").append(State.yuan(cents / 100.0)).append("</td></tr>");
        }
        return Out.html(200, "我的业绩", sb.append("</table>").toString());
    }

    /** An item page whose buttons call the app's favorite bridge (window.native). */
    private static Out item(State st, String base, String id) {
        Model.Item i = id != null && id.matches("\\d+") ? st.item(Long.parseLong(id)) : null;
        if (i == null) {
            return Out.html(404, "宝贝不存在", "<p>没有宝贝 " + esc(id) + "</p>");
        }
        String pic = i.pics.isEmpty() ? base + "/img/item" + i.itemId + ".jpg" : url(base, i.pics.get(0));
        String js = "function fav(){window.native.favorite('" + i.itemId + "','" + pic + "','" + esc(i.title).replace("'", "")
                + "','" + State.yuan(i.price) + "',null,function(r){document.getElementById('s').innerText='收藏:'+r;});}"
                + "function isFav(){window.native.isFavorite('" + i.itemId + "',function(r){document.getElementById('s').innerText='已收藏:'+r;});}"
                + "function delFav(){window.native.delFavorite('" + i.itemId + "',function(r){document.getElementById('s').innerText='取消收藏:'+r;});}";
        String body = "<ul class=\"dt-slct-ul\"><li><img src=\"" + pic + "\" width=\"120\"></li></ul>"
                + "<div class=\"dtif-h\">" + esc(i.title) + "</div>"
                + "<div class=\"dtif-p1 lgray\"><p><span>价格</span><span>¥" + State.yuan(i.price) + "</span></p></div>"
                + "<button onclick=\"fav()\">收藏</button><button onclick=\"isFav()\">是否收藏</button>"
                + "<button onclick=\"delFav()\">取消收藏</button><p id=\"s\"></p><script>" + js + "</script>";
        return Out.html(200, i.title, body);
    }
}
