// Stand-in for the order services: search by condition expression, lists, refund, memo and payment.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class OrderApis {
    private OrderApis() {
    }

    public static void register(Gateway g) {
        g.register("mtop.taobao.orderSearchService.query", true, OrderApis::query);
        g.register("mtop.taobao.orderSearchService.forBizOrderIdAndUserId", true, OrderApis::byOrderId);
        g.register("mtop.taobao.orderSearchService.forBuyerNickAndUserId", true, OrderApis::byBuyerNick);
        g.register("mtop.order.queryOrderList", true, OrderApis::consumeOrders);
        g.register("mtop.taobao.mTopOpRefundService.refund", true, OrderApis::refund);
        g.register("mtop.o2o.crm.updatesellermomoandflag", true, OrderApis::memo);
    }

    /** One condition of a search key, e.g. EQL_store_id=20001. */
    static final class Cond {
        final String op;
        final String field;
        final String value;

        Cond(String op, String field, String value) {
            this.op = op;
            this.field = field;
            this.value = value;
        }
    }

    /**
     * Parses "OP_field=value&_r=AND&OP_field=value&_r=or&..." (URL-encoded once or raw) into
     * groups joined by AND; an OR joins a condition to the group of the one before it.
     */
    static List<List<Cond>> parseKey(String key) {
        if (key.contains("%3D") || key.contains("%3d") || key.contains("%26")) {
            try {
                key = URLDecoder.decode(key, "UTF-8");
            } catch (Exception e) {
                throw new Fail("PARAM_ERROR", "搜索条件格式不正确");
            }
        }
        List<List<Cond>> groups = new ArrayList<List<Cond>>();
        boolean or = false;
        for (String token : key.split("&")) {
            int eq = token.indexOf('=');
            if (token.trim().isEmpty()) {
                continue;
            }
            if (eq < 0) {
                throw new Fail("PARAM_ERROR", "搜索条件格式不正确: " + token);
            }
            String name = token.substring(0, eq).trim();
            String value = token.substring(eq + 1).trim();
            if ("_r".equals(name)) {
                or = "or".equalsIgnoreCase(value);
                continue;
            }
            int us = name.indexOf('_');
            if (us < 0) {
                throw new Fail("PARAM_ERROR", "搜索条件格式不正确: " + token);
            }
            Cond cond = new Cond(name.substring(0, us).toUpperCase(), name.substring(us + 1).toLowerCase(), value);
            if (or && !groups.isEmpty()) {
                groups.get(groups.size() - 1).add(cond);
            } else {
                List<Cond> group = new ArrayList<Cond>();
                group.add(cond);
                groups.add(group);
            }
            or = false;
        }
        return groups;
    }

    private static String field(Model.Order o, String field) {
        switch (field) {
        case "buyer_nick":
            return o.buyerNick;
        case "biz_order_id":
            return String.valueOf(o.orderId);
        case "is_main":
            return "1";
        case "store_id":
            return String.valueOf(o.storeId);
        case "user_id":
        case "sales_id":
            return String.valueOf(o.guideId);
        case "refund_status":
            return String.valueOf(o.refundStatus);
        case "is_o2o_refund":
            return String.valueOf(o.o2oRefund);
        case "is_anychannel":
            return String.valueOf(o.anychannel);
        case "pay_status":
            return String.valueOf(o.payStatus);
        case "is_o2o_step_pay":
            return String.valueOf(o.stepPay);
        default:
            throw new Fail("PARAM_ERROR", "不支持的搜索字段: " + field);
        }
    }

    static boolean matches(Model.Order o, List<List<Cond>> groups) {
        for (List<Cond> group : groups) {
            boolean any = false;
            for (Cond c : group) {
                String v = field(o, c.field);
                any |= "LIKES".equals(c.op) ? v != null && v.contains(c.value) : c.value.equals(v);
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    static JsonObject query(Call c) {
        List<List<Cond>> groups = parseKey(c.str("searchKey"));
        List<Model.Order> found = new ArrayList<Model.Order>();
        for (Model.Order o : c.st.seed.orders) {
            if (matches(o, groups)) {
                found.add(o);
            }
        }
        return page(c, found);
    }

    static JsonObject byOrderId(Call c) {
        List<Model.Order> found = new ArrayList<Model.Order>();
        for (Model.Order o : c.st.seed.orders) {
            if (o.orderId == c.lng("orderId") && o.storeId == c.lng("storeId") && o.guideId == c.lng("userId")) {
                found.add(o);
            }
        }
        return page(c, found);
    }

    static JsonObject byBuyerNick(Call c) {
        String nick = c.str("buyerNick").trim();
        List<Model.Order> found = new ArrayList<Model.Order>();
        for (Model.Order o : c.st.seed.orders) {
            if (!nick.isEmpty() && o.buyerNick != null && o.buyerNick.contains(nick)
                    && o.storeId == c.lng("storeId") && o.guideId == c.lng("userId")) {
                found.add(o);
            }
        }
        return page(c, found);
    }

    /** Newest first, pageNo from 1, {totalItems, result:[order...]}. */
    private static JsonObject page(Call c, List<Model.Order> found) {
        sortNewestFirst(found);
        int pageNo = (int) Math.max(1, c.lng("pageNo"));
        int size = (int) (c.lng("pageSize") > 0 ? c.lng("pageSize") : 20);
        JsonArray result = new JsonArray();
        for (int k = (pageNo - 1) * size; k < found.size() && k < pageNo * size; k++) {
            result.add(render(c.st, c.base, found.get(k)));
        }
        JsonObject d = new JsonObject();
        d.addProperty("totalItems", String.valueOf(found.size()));
        d.addProperty("pageNo", pageNo);
        d.addProperty("pageSize", size);
        d.add("result", result);
        return d;
    }

    static void sortNewestFirst(List<Model.Order> orders) {
        Collections.sort(orders, (a, b) -> {
            int t = b.createTime.compareTo(a.createTime);
            return t != 0 ? t : Long.compare(b.orderId, a.orderId);
        });
    }

    static String statusText(Model.Order o) {
        if (o.refundStatus == 5 || o.o2oRefund == 1) {
            return "退款成功";
        }
        if (o.stepPay == 1 && (o.payStatus == 1 || o.payStatus == 2)) {
            return "分期付款中";
        }
        switch (o.payStatus) {
        case 1:
        case 7:
        case 9:
            return "等待买家付款";
        case 2:
            return "买家已付款";
        case 4:
            return "退款中";
        case 6:
            return "交易成功";
        case 8:
            return "交易超时关闭";
        default:
            return "未知状态";
        }
    }

    /** An order as the order lists read it. */
    static JsonObject render(State st, String base, Model.Order o) {
        Model.Shop shop = st.seed.shop;
        double total = st.total(o);
        int buyNum = 0;
        int left = 0;
        for (Model.Voucher v : st.vouchersOf(o.orderId)) {
            buyNum += v.buyNum;
            left += v.left;
        }
        JsonObject j = new JsonObject();
        j.addProperty("orderId", o.orderId);
        j.addProperty("buyerId", o.buyerId);
        j.addProperty("buyerNick", o.buyerNick == null ? "" : o.buyerNick);
        j.addProperty("sellerNick", shop.sellerNick);
        j.addProperty("createTime", o.createTime);
        j.addProperty("payTime", o.payTime == null ? "" : o.payTime);
        j.addProperty("status", o.payStatus);
        j.addProperty("statusDesc", statusText(o));
        j.addProperty("refundStatus", o.refundStatus);
        j.addProperty("isPayRefund", o.refundStatus == 5 ? 1 : 0);
        j.addProperty("o2oRefund", o.o2oRefund);
        j.addProperty("o2oRefundFree", o.refundFee);
        j.addProperty("refundFee", o.refundFee);
        j.addProperty("logisticsStatus", o.logisticsStatus);
        j.addProperty("logisticsStatusDesc", o.logisticsStatus == 2 ? "已发货" : o.delivery == 2 ? "未发货" : "到店自提");
        j.addProperty("anychannel", o.anychannel);
        j.addProperty("o2oStepPay", o.stepPay);
        j.addProperty("delivery", o.delivery);
        j.addProperty("buyNum", String.valueOf(buyNum));
        j.addProperty("availableNum", String.valueOf(left));
        j.addProperty("verifiedNum", String.valueOf(buyNum - left));
        j.addProperty("total", st.quantity(o));
        j.addProperty("itemTotalMoney", total);
        j.addProperty("totalFee", State.yuan(total));
        j.addProperty("actualPaid", State.yuan(State.isPaid(o) || o.stepPay == 1 ? paid(o, total) : 0));
        j.addProperty("sellerMemo", o.sellerMemo == null ? "" : o.sellerMemo);
        j.addProperty("flag", o.flag);
        j.addProperty("buyerTelNo", o.buyerPhone == null ? "" : o.buyerPhone);
        j.addProperty("showDes", o.sellerMemo != null && !o.sellerMemo.isEmpty() ? "1" : "0");
        JsonArray items = new JsonArray();
        for (Model.Line l : o.lines) {
            Model.Item item = st.item(l.itemId);
            JsonObject it = new JsonObject();
            it.addProperty("itemId", String.valueOf(l.itemId));
            it.addProperty("title", item == null ? "" : item.title);
            it.addProperty("skuInfo", item == null ? "" : st.skuText(item, l.skuId).replace(":", "#3B").replace(";", "#3A"));
            it.addProperty("picUrl", item == null || item.pics.isEmpty() ? "" : Pages.url(base, item.pics.get(0)));
            it.addProperty("price", item == null || o.stepPay == 1 ? l.price : st.unitPrice(item, l.skuId));
            it.addProperty("auctionPrice", l.price);
            it.addProperty("quantity", l.quantity);
            it.addProperty("payTime", o.payTime == null ? "" : o.payTime);
            it.addProperty("o2oRefund", l.refunded ? 1 : o.o2oRefund);
            it.addProperty("refundStatus", l.refunded ? 5 : o.refundStatus);
            it.addProperty("anychannel", o.anychannel);
            it.addProperty("delivery", o.delivery);
            it.addProperty("o2oRefundFree", 0.0);
            it.addProperty("buyerId", o.buyerId);
            it.addProperty("subOrderId", String.valueOf(l.subOrderId));
            items.add(it);
        }
        j.add("items", items);
        if (o.stepPay == 1) {
            j.add("payDto", payDto(o));
        }
        return j;
    }

    /** Paid so far: the whole order, or for an installment order its deposit and paid stages. */
    static double paid(Model.Order o, double total) {
        if (o.stepPay != 1) {
            return total;
        }
        long cents = State.cents(o.payFee);
        for (Model.Stage s : o.stages) {
            cents += s.status == 1 ? 0 : State.cents(s.amount);
        }
        return cents / 100.0;
    }

    static JsonObject payDto(Model.Order o) {
        JsonObject p = new JsonObject();
        int current = 0;
        for (Model.Stage s : o.stages) {
            if (current == 0 && s.status != 6) {
                current = s.index;
            }
        }
        p.addProperty("currentStepNo", String.valueOf(current == 0 ? o.stages.size() : current));
        p.addProperty("remainSeconds", String.valueOf(remainSeconds(o)));
        p.addProperty("contractFee", String.valueOf(State.cents(o.contractFee)));
        JsonObject discount = new JsonObject();
        discount.addProperty("payFee", o.payFee);
        discount.addProperty("ticket", o.ticket);
        p.add("disCountInfo", discount);
        JsonArray steps = new JsonArray();
        for (Model.Stage s : o.stages) {
            JsonObject st = new JsonObject();
            st.addProperty("index", s.index);
            st.addProperty("momey", s.amount);
            st.addProperty("bizOrderId", o.orderId);
            st.addProperty("subPayOrderId", s.subPayOrderId);
            st.addProperty("sellerActionName", s.status == 2 ? "确认收款" : "");
            st.addProperty("needLogistics", o.delivery == 2 ? 1 : 0);
            st.add("newPayStatus", status(s.status));
            st.add("payStatus", status(s.status));
            steps.add(st);
        }
        p.add("stepPayDtos", steps);
        return p;
    }

    private static JsonObject status(int status) {
        JsonObject o = new JsonObject();
        o.addProperty("key", String.valueOf(status));
        o.addProperty("value", status == 1 ? "待付款" : status == 2 ? "已付款" : "已确认");
        return o;
    }

    /** Seconds left of the three days a stage may stay unpaid after the order was made. */
    private static long remainSeconds(Model.Order o) {
        LocalDateTime end = State.time(o.createTime).plusDays(3);
        long s = java.time.Duration.between(LocalDateTime.now(), end).getSeconds();
        return Math.max(0, s);
    }

    /** E-ticket orders of the guide since startCreateTime: {total, cell:[...]}. statusId 0: codes left. */
    static JsonObject consumeOrders(Call c) {
        State st = c.st;
        long guideId = c.lng("sellerId");
        LocalDateTime since = null;
        if (c.has("startCreateTime")) {
            // The app formats the hour with "kk" (1-24): hour 24 is midnight.
            String text = c.str("startCreateTime").trim().replace(" 24:", " 00:");
            try {
                since = State.time(text);
            } catch (RuntimeException e) {
                throw new Fail("PARAM_ERROR", "开始时间格式不正确: " + text);
            }
        }
        String attribute = c.str("attribute");
        List<Model.Order> found = new ArrayList<Model.Order>();
        for (Model.Order o : st.seed.orders) {
            int left = 0;
            for (Model.Voucher v : st.vouchersOf(o.orderId)) {
                left += v.left;
            }
            boolean store = attribute.isEmpty() || attribute.contains("%" + o.storeId + "%");
            boolean time = since == null || !State.time(o.createTime).isBefore(since);
            boolean status = c.lng("statusId") != 0 || left > 0;
            if (o.anychannel == 1 && o.stepPay == 0 && o.guideId == guideId && store && time && status
                    && !st.vouchersOf(o.orderId).isEmpty()) {
                found.add(o);
            }
        }
        sortNewestFirst(found);
        int pageNo = (int) Math.max(1, c.lng("page"));
        int size = (int) (c.lng("pageSize") > 0 ? c.lng("pageSize") : 20);
        JsonArray cells = new JsonArray();
        for (int k = (pageNo - 1) * size; k < found.size() && k < pageNo * size; k++) {
            Model.Order o = found.get(k);
            int left = 0;
            for (Model.Voucher v : st.vouchersOf(o.orderId)) {
                left += v.left;
            }
            JsonObject cell = new JsonObject();
            cell.addProperty("orderId", o.orderId);
            cell.addProperty("payPrice", st.total(o));
            cell.addProperty("orderStatus", left > 0 ? "待消费" : "交易成功");
            cell.addProperty("orderStatusCode", left > 0 ? "WAIT_BUYER_CONFIRM_GOODS" : "TRADE_FINISHED");
            cell.addProperty("sellerNick", st.seed.shop.sellerNick);
            cell.addProperty("createTime", o.createTime);
            cell.addProperty("buyerNick", o.buyerNick);
            JsonArray bought = new JsonArray();
            for (Model.Line l : o.lines) {
                Model.Item item = st.item(l.itemId);
                JsonObject b = new JsonObject();
                b.addProperty("itemId", String.valueOf(l.itemId));
                b.addProperty("title", item == null ? "" : item.title);
                b.addProperty("skuDesc", item == null ? "" : st.skuText(item, l.skuId));
                b.addProperty("pic", item == null || item.pics.isEmpty() ? "" : c.url(item.pics.get(0)));
                b.addProperty("quantity", l.quantity);
                b.addProperty("price", l.price);
                bought.add(b);
            }
            cell.add("boughtItem", bought);
            cells.add(cell);
        }
        JsonObject d = new JsonObject();
        d.addProperty("total", String.valueOf(found.size()));
        d.add("cell", cells);
        return d;
    }

    /**
     * Refunds refundFee (cents; 0 means all) of a paid order of the store, or of one of its lines
     * when bizOrderId is the line's subOrderId; the order counts as refunded once all its lines are.
     */
    static JsonObject refund(Call c) {
        Model.Order o = c.st.order(c.lng("bizOrderId"));
        Model.Line line = null;
        if (o == null) {
            for (Model.Order each : c.st.seed.orders) {
                for (Model.Line l : each.lines) {
                    if (l.subOrderId == c.lng("bizOrderId")) {
                        o = each;
                        line = l;
                    }
                }
            }
        }
        if (o == null || o.storeId != c.lng("storeId")) {
            throw new Fail("ORDER_NOT_EXIST", "订单不存在");
        }
        if (c.lng("buyerId") != 0 && c.lng("buyerId") != o.buyerId) {
            throw new Fail("BUYER_NOT_MATCH", "买家与订单不符");
        }
        if (o.refundStatus == 5 || line != null && line.refunded) {
            throw new Fail("ORDER_ALREADY_REFUNDED", "该订单已退款");
        }
        if (!State.isPaid(o) && o.stepPay == 0) {
            throw new Fail("ORDER_NOT_PAID", "订单未付款，不能退款");
        }
        double paid = line != null ? line.price * line.quantity : paid(o, c.st.total(o));
        long fee = c.lng("refundFee") > 0 ? c.lng("refundFee") : State.cents(paid);
        if (fee > State.cents(paid)) {
            throw new Fail("REFUND_FEE_TOO_LARGE", "退款金额不能大于实付金额" + State.yuan(paid) + "元");
        }
        o.refundFee = line != null ? o.refundFee + fee / 100.0 : fee / 100.0;
        boolean all = true;
        for (Model.Line l : o.lines) {
            l.refunded |= l == line;
            all &= l.refunded;
        }
        if (line == null || all) {
            o.refundStatus = 5;
            o.o2oRefund = 1;
            for (Model.Voucher v : c.st.vouchersOf(o.orderId)) {
                v.left = 0;
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("bizOrderId", String.valueOf(o.orderId));
        d.addProperty("refundFee", State.yuan(o.refundFee));
        d.addProperty("success", true);
        return d;
    }

    /** Sets the seller memo and flag of the listed orders, or of all the buyer's orders for "null". */
    static JsonObject memo(Call c) {
        State st = c.st;
        if (c.lng("sellerId") != 0 && c.lng("sellerId") != st.seed.shop.sellerId && c.lng("sellerId") != c.me().userId) {
            throw new Fail("SELLER_NOT_MATCH", "无权修改该订单");
        }
        List<Long> ids = new ArrayList<Long>();
        for (String s : c.str("bizOrderIds").split(",")) {
            if (s.trim().matches("\\d+")) {
                ids.add(Long.parseLong(s.trim()));
            }
        }
        int done = 0;
        for (Model.Order o : st.seed.orders) {
            boolean chosen = ids.isEmpty() ? o.buyerId == c.lng("buyerId") : ids.contains(o.orderId);
            if (chosen && o.storeId == st.seed.shop.storeId) {
                o.sellerMemo = c.str("memo");
                o.flag = c.lng("flag");
                done++;
            }
        }
        if (done == 0) {
            throw new Fail("ORDER_NOT_EXIST", "没有找到要修改的订单");
        }
        JsonObject d = new JsonObject();
        d.addProperty("count", done);
        d.addProperty("resultCode", "SUCCESS");
        return d;
    }

    /**
     * The buyer pays: an unpaid order becomes paid and its e-ticket lines get codes; an
     * installment order has its first unpaid stage paid. Answers what happened, in Chinese.
     */
    static String pay(State st, long orderId, String buyerNick) {
        Model.Order o = st.order(orderId);
        if (o == null) {
            throw new Fail("ORDER_NOT_EXIST", "订单不存在");
        }
        if (o.stepPay == 1) {
            for (Model.Stage s : o.stages) {
                if (s.status == 1) {
                    s.status = 2;
                    return "第" + s.index + "期已付款 " + State.yuan(s.amount) + " 元";
                }
            }
            throw new Fail("ORDER_ALREADY_PAID", "各期均已付款");
        }
        if (o.payStatus != 1 && o.payStatus != 7) {
            throw new Fail("ORDER_NOT_PAYABLE", "订单当前状态不能付款: " + statusText(o));
        }
        if (o.buyerNick == null || o.buyerNick.isEmpty()) {
            o.buyerNick = buyerNick == null || buyerNick.isEmpty() ? "顾客" + o.orderId % 10000 : buyerNick;
        }
        if (o.buyerId == 0) {
            o.buyerId = 10000000L + Math.abs(o.buyerNick.hashCode() % 1000000);
        }
        o.payStatus = 2;
        o.payTime = State.now();
        for (Model.Line l : o.lines) {
            Model.Item item = st.item(l.itemId);
            if (item != null && item.eticket == 1) {
                Model.Voucher v = new Model.Voucher();
                v.code = "88" + State.digits(10);
                v.orderId = o.orderId;
                v.itemId = item.itemId;
                v.bizType = item.bizType;
                v.buyNum = l.quantity;
                v.left = l.quantity;
                st.seed.vouchers.add(v);
                o.anychannel = 1;
            }
        }
        return "付款成功 " + State.yuan(st.total(o)) + " 元";
    }
}
