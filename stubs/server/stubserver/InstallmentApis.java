// Stand-in for the installment (step pay) service: voucher detail, contract orders and their stages.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class InstallmentApis {
    private InstallmentApis() {
    }

    public static void register(Gateway g) {
        g.register("mtop.daogoubao.steppay.getOrderDetail", true, InstallmentApis::orderDetail);
        g.register("mtop.daogoubao.step.completeOrder", true, InstallmentApis::completeOrder);
        g.register("mtop.taobao.contractInformationService.getContractInfor", true, InstallmentApis::contract);
        g.register("mtop.daogoubao.step.modify.price", true, InstallmentApis::modifyPrice);
        g.register("mtop.taobao.step.confirmOrder", true, InstallmentApis::confirm);
        g.register("mtop.daogoubao.step.sendgoods", true, InstallmentApis::sendGoods);
    }

    /** The unused installment voucher of a voucher order. */
    private static Model.Voucher stepVoucher(State st, long orderId) {
        for (Model.Voucher v : st.vouchersOf(orderId)) {
            if (v.bizType == 2) {
                if (v.left <= 0) {
                    throw new Fail(ETicketApis.NOT_AVAILABLE, "该分期凭证已使用");
                }
                return v;
            }
        }
        throw new Fail("isv.eticket-order-not-found:invalid-orderid", "不是分期购凭证订单");
    }

    private static JsonObject answer() {
        JsonObject d = new JsonObject();
        d.addProperty("gmtCurrentTime", State.now());
        d.addProperty("errorCode", "");
        d.addProperty("errorMessage", "");
        return d;
    }

    static JsonObject orderDetail(Call c) {
        State st = c.st;
        Model.Order o = st.order(c.lng("orderId"));
        if (o == null || o.storeId != st.seed.shop.storeId) {
            throw new Fail("isv.eticket-order-not-found:invalid-orderid", "订单不存在");
        }
        Model.Voucher v = stepVoucher(st, o.orderId);
        Model.Item item = st.item(v.itemId);
        JsonObject discount = new JsonObject();
        discount.addProperty("payFee", State.yuan(paidFor(o, v)));
        discount.addProperty("ticket", State.yuan(item.voucherValue));
        JsonObject info = new JsonObject();
        info.addProperty("itemPic", item.pics.isEmpty() ? "" : c.url(item.pics.get(0)));
        info.addProperty("itemPrice", item.contractPrice);
        info.addProperty("title", item.title);
        info.addProperty("voucherPrice", item.voucherValue);
        JsonObject obj = new JsonObject();
        obj.addProperty("buyerNick", o.buyerNick);
        obj.addProperty("buyerTelPhone", o.buyerPhone == null ? "" : o.buyerPhone);
        obj.addProperty("stepCount", item.stepCount);
        obj.addProperty("orderId", o.orderId);
        obj.addProperty("isUploadContract", st.seed.shop.uploadContract);
        obj.add("discount", discount);
        obj.add("itemInfo", info);
        JsonObject d = answer();
        d.add("object", obj);
        return d;
    }

    private static double paidFor(Model.Order o, Model.Voucher v) {
        for (Model.Line l : o.lines) {
            if (l.itemId == v.itemId) {
                return l.price;
            }
        }
        return 0;
    }

    /**
     * Uses the voucher and makes an installment order with one stage per entry of modifyPriceList
     * (["stage:cents",...]), the contract and its photos; answers the new order's id as object.
     */
    static JsonObject completeOrder(Call c) {
        State st = c.st;
        Model.Order from = st.order(c.lng("eticketOrderId"));
        Model.Voucher v = st.voucher(c.str("eticketCode").trim());
        if (from == null || v == null || v.orderId != from.orderId) {
            throw new Fail("isv.eticket-order-not-found:invalid-orderid", "凭证与订单不符");
        }
        if (c.lng("storeId") != st.seed.shop.storeId || from.storeId != st.seed.shop.storeId) {
            throw new Fail("isv.eticket-privilege-error:order-not-belongto-seller", "该凭证不属于本店");
        }
        stepVoucher(st, from.orderId);
        Model.Item item = st.item(v.itemId);
        JsonObject contract;
        try {
            contract = JsonParser.parseString(c.str("contractJson")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail("CONTRACT_INVALID", "合同信息格式不正确");
        }
        String code = contract.has("contractCode") ? contract.get("contractCode").getAsString().trim() : "";
        long totalCents = contract.has("totalFee") ? (long) Double.parseDouble(contract.get("totalFee").getAsString()) : 0;
        if (code.isEmpty() || totalCents <= 0) {
            throw new Fail("CONTRACT_INVALID", "请填写合同编号和合同金额");
        }
        String urls = c.str("urlStr").trim();
        if (st.seed.shop.uploadContract == 1 && urls.isEmpty()) {
            throw new Fail("CONTRACT_PHOTO_REQUIRED", "请上传合同照片");
        }
        Model.Order o = new Model.Order();
        o.orderId = st.newId();
        long sum = 0;
        JsonArray stages;
        try {
            stages = JsonParser.parseString(c.str("modifyPriceList")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Fail("STAGE_PRICE_INVALID", "分期金额格式不正确");
        }
        for (JsonElement e : stages) {
            String[] f = e.getAsString().split(":");
            if (f.length != 2 || !f[0].trim().matches("\\d+") || !f[1].trim().matches("\\d+")) {
                throw new Fail("STAGE_PRICE_INVALID", "分期金额格式不正确: " + e.getAsString());
            }
            Model.Stage s = new Model.Stage();
            s.index = Integer.parseInt(f[0].trim());
            s.subPayOrderId = st.newId();
            s.amount = Long.parseLong(f[1].trim()) / 100.0;
            s.status = 1;
            sum += Long.parseLong(f[1].trim());
            o.stages.add(s);
        }
        long ticketCents = State.cents(item.voucherValue);
        if (o.stages.isEmpty() || (item.stepCount > 0 && o.stages.size() != item.stepCount)) {
            throw new Fail("STAGE_PRICE_INVALID", "分期期数应为" + item.stepCount + "期");
        }
        if (sum != totalCents && sum + ticketCents != totalCents) {
            throw new Fail("STAGE_PRICE_INVALID", "各期金额之和与合同金额不符");
        }
        v.left = 0;
        from.payStatus = 6;
        o.buyerId = from.buyerId;
        o.buyerNick = from.buyerNick;
        o.buyerPhone = from.buyerPhone;
        o.guideId = c.me().userId;
        o.storeId = st.seed.shop.storeId;
        o.createTime = State.now();
        o.payStatus = 1;
        o.delivery = 1;
        o.anychannel = 1;
        o.stepPay = 1;
        o.totalFee = totalCents / 100.0;
        o.contractFee = totalCents / 100.0;
        o.payFee = paidFor(from, v);
        o.ticket = item.voucherValue;
        o.sellerMemo = "";
        Model.Line line = new Model.Line();
        line.itemId = item.itemId;
        line.quantity = 1;
        line.price = totalCents / 100.0;
        line.subOrderId = st.newId();
        o.lines.add(line);
        Model.Contract k = new Model.Contract();
        k.contractCode = code;
        k.signDate = contract.has("signDate") ? contract.get("signDate").getAsString() : "";
        k.totalFee = String.valueOf(totalCents);
        k.createTime = o.createTime;
        k.buyerName = o.buyerNick;
        for (String u : urls.split(",")) {
            if (!u.trim().isEmpty()) {
                k.pics.add(u.trim());
            }
        }
        o.contract = k;
        st.seed.orders.add(o);
        JsonObject d = answer();
        d.addProperty("object", o.orderId);
        return d;
    }

    private static Model.Order stepOrder(Call c, long orderId) {
        Model.Order o = c.st.order(orderId);
        if (o == null || o.stepPay != 1 || o.storeId != c.st.seed.shop.storeId) {
            throw new Fail("ORDER_NOT_EXIST", "分期订单不存在");
        }
        return o;
    }

    static JsonObject contract(Call c) {
        Model.Order o = stepOrder(c, c.lng("orderId"));
        long seller = c.lng("sellerId");
        if (seller != 0 && seller != c.st.seed.shop.sellerId && seller != c.me().userId) {
            throw new Fail("SELLER_NOT_MATCH", "无权查看该合同");
        }
        if (o.contract == null) {
            throw new Fail("CONTRACT_NOT_EXIST", "该订单没有合同");
        }
        JsonArray big = new JsonArray();
        JsonArray small = new JsonArray();
        for (String p : o.contract.pics) {
            big.add(c.url(p));
            small.add(c.url(p) + "_120x120.jpg");
        }
        JsonObject obj = new JsonObject();
        obj.addProperty("totalFee", State.yuan(Long.parseLong(o.contract.totalFee) / 100.0));
        obj.addProperty("contractCode", o.contract.contractCode);
        obj.addProperty("createTime", o.contract.createTime);
        obj.addProperty("signDate", o.contract.signDate);
        obj.addProperty("buyerName", o.contract.buyerName);
        obj.add("contractList", big);
        obj.add("smallContractList", small);
        JsonObject d = answer();
        d.add("object", obj);
        return d;
    }

    private static Model.Stage stage(Model.Order o, long subPayOrderId) {
        for (Model.Stage s : o.stages) {
            if (s.subPayOrderId == subPayOrderId) {
                return s;
            }
        }
        throw new Fail("STAGE_NOT_EXIST", "该期不存在");
    }

    /** A new amount (price, cents) for an unpaid stage. */
    static JsonObject modifyPrice(Call c) {
        Model.Order o = stepOrder(c, c.lng("bizOrderId"));
        Model.Stage s = stage(o, c.lng("subPayOrderId"));
        if (s.status != 1) {
            throw new Fail("STAGE_ALREADY_PAID", "第" + s.index + "期已付款，不能改价");
        }
        if (c.lng("price") <= 0) {
            throw new Fail("STAGE_PRICE_INVALID", "金额必须大于0");
        }
        s.amount = c.lng("price") / 100.0;
        return answer();
    }

    /** The seller confirms a paid stage; the order is finished when every stage is confirmed. */
    static JsonObject confirm(Call c) {
        Model.Order o = stepOrder(c, c.lng("bizOrderId"));
        Model.Stage s = stage(o, c.lng("subPayOrderId"));
        if (s.status == 1) {
            throw new Fail("STAGE_NOT_PAID", "第" + s.index + "期尚未付款，不能确认");
        }
        if (s.status == 6) {
            throw new Fail("STAGE_ALREADY_CONFIRMED", "第" + s.index + "期已确认");
        }
        s.status = 6;
        boolean all = true;
        for (Model.Stage other : o.stages) {
            all &= other.status == 6;
        }
        if (all) {
            o.payStatus = 6;
            o.payTime = State.now();
        } else {
            o.payStatus = 2;
        }
        return answer();
    }

    static JsonObject sendGoods(Call c) {
        Model.Order o = stepOrder(c, c.lng("bizOrderId"));
        if (c.lng("buyerId") != 0 && c.lng("buyerId") != o.buyerId) {
            throw new Fail("BUYER_NOT_MATCH", "买家与订单不符");
        }
        if (o.logisticsStatus == 2) {
            throw new Fail("ORDER_ALREADY_SENT", "该订单已发货");
        }
        o.logisticsStatus = 2;
        return answer();
    }
}
