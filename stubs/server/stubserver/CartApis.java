// Stand-in for the shop checkout: each guide's cart, the shop's price rule and order creation.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Registers cart and order handlers on the gateway; the cart handlers share each guide's cart list
 * held in State. addBag checks the item, the SKU, the delivery against the item's onlineType, and
 * the quantity. It then merges into the line with the same item and SKU, and checks stock only for
 * online delivery. bagList reads those lines back grouped in-shop then online. precreateOrder
 * parses itemId:skuId:qty parts into a new order, lets totalFee lower the list total only down to
 * the shop's percent floor that lastPrice also reports, then drops the ordered lines of that
 * delivery from the cart.
 */
public final class CartApis {
    static final String INSHOP = "inshop";
    static final String ONLINE = "online";

    private CartApis() {
    }

    public static void register(Gateway g) {
        g.register("mtop.taobao.mTopOpCheckStandService.addBag", true, CartApis::addBag);
        g.register("mtop.trade.addBag", true, CartApis::addBag);
        g.register("mtop.taobao.mTopOpCheckStandService.queryBagList", true, CartApis::bagList);
        g.register("mtop.trade.queryBagList", true, CartApis::bagList);
        g.register("mtop.trade.deleteBag", true, CartApis::deleteBag);
        g.register("mtop.o2o.crm.precreateorder", true, CartApis::precreateOrder);
        g.register("mtop.taobao.MTopOpChangePriceRuleService.getLastPrice", false, CartApis::lastPrice);
    }

    /** Adds the line (item, SKU, delivery) or, with delIfDuplicate, replaces its quantity. */
    static JsonObject addBag(Call c) {
        State st = c.st;
        Model.Item item = st.item(c.lng("itemNumId"));
        if (item == null) {
            throw new Fail("ITEM_NOT_EXIST", "商品不存在");
        }
        long skuId = c.lng("skuId");
        Model.Sku sku = st.sku(item, skuId);
        if (!item.skus.isEmpty() && sku == null) {
            throw new Fail("CART_SKU_NOT_EXIST", "请选择商品规格");
        }
        if (item.skus.isEmpty() && skuId != 0) {
            throw new Fail("CART_SKU_NOT_EXIST", "该商品没有此规格");
        }
        String delivery = c.str("attributes").contains("o2oDelivery:online") ? ONLINE : INSHOP;
        if (ONLINE.equals(delivery) && item.onlineType == 2) {
            throw new Fail("CART_ITEM_INSTOCK_BY_SELLER", "该商品只能到店自提，不支持快递发货");
        }
        if (INSHOP.equals(delivery) && item.onlineType == 1) {
            throw new Fail("CART_ITEM_INSTOCK_BY_SELLER", "该商品只支持快递发货，不能到店自提");
        }
        int quantity = c.num("quantity");
        if (quantity <= 0) {
            throw new Fail("CART_QUANTITY_INVALID", "购买数量必须大于0");
        }
        List<Model.CartLine> cart = st.cart(c.me().userId);
        Model.CartLine line = null;
        for (Model.CartLine l : cart) {
            if (l.itemId == item.itemId && l.skuId == skuId) {
                if (!l.delivery.equals(delivery)) {
                    throw new Fail("CART_ADD_FORBID_FOR_DIFF_O2O_DELIVERY_TYPE", "购物车中已有该商品的另一种配送方式");
                }
                line = l;
            }
        }
        int total = line == null || c.bool("delIfDuplicate") ? quantity : line.quantity + quantity;
        int stock = sku != null ? sku.stock : item.stock;
        if (ONLINE.equals(delivery) && total > stock) {
            throw new Fail("CART_ITEM_QUANTITY_OVER", "库存不足，最多可买" + stock + "件");
        }
        if (line == null) {
            line = new Model.CartLine();
            line.cartId = st.newId();
            line.itemId = item.itemId;
            line.skuId = skuId;
            line.delivery = delivery;
            cart.add(line);
        }
        line.quantity = total;
        JsonObject d = new JsonObject();
        d.addProperty("cartId", String.valueOf(line.cartId));
        d.addProperty("quantity", line.quantity);
        return d;
    }

    /** {data:{bagList:{validGroupVOList:[...]}}}: one group per delivery type, in-shop first. */
    static JsonObject bagList(Call c) {
        State st = c.st;
        JsonArray groups = new JsonArray();
        String[] types = { INSHOP, ONLINE };
        for (int t = 0; t < types.length; t++) {
            JsonArray lines = new JsonArray();
            for (Model.CartLine l : st.cart(c.me().userId)) {
                Model.Item item = st.item(l.itemId);
                if (!l.delivery.equals(types[t]) || item == null) {
                    continue;
                }
                Model.Sku sku = st.sku(item, l.skuId);
                JsonObject display = new JsonObject();
                display.addProperty("title", item.title);
                display.addProperty("pic", c.url(item.pics.isEmpty() ? "/img/item.jpg" : item.pics.get(0)));
                display.addProperty("quantity", l.quantity);
                display.addProperty("skuInfo", st.skuText(item, l.skuId));
                JsonObject price = new JsonObject();
                price.addProperty("unitPrice", st.unitPrice(item, l.skuId));
                price.addProperty("originalPrice", item.oldPrice > 0 ? item.oldPrice : st.unitPrice(item, l.skuId));
                JsonObject shop = new JsonObject();
                shop.addProperty("shopName", st.seed.shop.storeName);
                JsonObject hidden = new JsonObject();
                hidden.addProperty("cartId", l.cartId);
                hidden.addProperty("itemId", l.itemId);
                hidden.addProperty("skuId", l.skuId);
                boolean inshop = INSHOP.equals(l.delivery);
                hidden.addProperty("maxQuantity", sku != null ? (inshop ? sku.shopStock : sku.stock) : inshop ? item.shopStock : item.stock);
                hidden.addProperty("o2oDelivery", l.delivery);
                JsonObject o = new JsonObject();
                o.add("itemDisplayPart", display);
                o.add("price", price);
                o.add("shop", shop);
                o.add("itemHiddenPart", hidden);
                lines.add(o);
            }
            if (lines.size() > 0) {
                JsonObject info = new JsonObject();
                info.addProperty("groupId", t + 1);
                info.addProperty("title", INSHOP.equals(types[t]) ? "到店自提" : "快递发货");
                JsonObject group = new JsonObject();
                group.add("groupInfo", info);
                group.add("itemListVO", lines);
                groups.add(group);
            }
        }
        JsonObject bag = new JsonObject();
        bag.add("validGroupVOList", groups);
        JsonObject inner = new JsonObject();
        inner.add("bagList", bag);
        JsonObject d = new JsonObject();
        d.add("data", inner);
        return d;
    }

    static JsonObject deleteBag(Call c) {
        List<Long> ids = new ArrayList<Long>();
        ids.add(c.lng("cartId"));
        for (String s : c.str("relatedCartIds").split(",")) {
            if (s.trim().matches("\\d+")) {
                ids.add(Long.parseLong(s.trim()));
            }
        }
        int removed = 0;
        for (Iterator<Model.CartLine> it = c.st.cart(c.me().userId).iterator(); it.hasNext();) {
            if (ids.contains(it.next().cartId)) {
                it.remove();
                removed++;
            }
        }
        if (removed == 0) {
            throw new Fail("CART_ITEM_NOT_EXIST", "购物车中没有该商品");
        }
        JsonObject d = new JsonObject();
        d.addProperty("count", removed);
        return d;
    }

    /**
     * Turns "itemId:skuId:qty,..." into an unpaid order of the guide and answers its payment URL.
     * totalFee (cents), when given, is the changed price; it must keep to the shop's rule.
     */
    static JsonObject precreateOrder(Call c) {
        State st = c.st;
        Model.Guide g = c.me();
        Model.Shop shop = st.seed.shop;
        if (c.has("shopId") && c.lng("shopId") != shop.storeId) {
            throw new Fail("SHOP_NOT_EXIST", "门店不存在");
        }
        String delivery = INSHOP.equals(c.str("deliveryType")) ? INSHOP : ONLINE;
        Model.Order o = new Model.Order();
        o.orderId = st.newId();
        o.guideId = g.userId;
        o.storeId = shop.storeId;
        o.buyerNick = "";
        o.createTime = State.now();
        o.payStatus = 1;
        o.delivery = INSHOP.equals(delivery) ? 1 : 2;
        o.sellerMemo = "";
        for (String part : c.str("cartInfo").split(",")) {
            String[] f = part.trim().split(":");
            if (part.trim().isEmpty()) {
                continue;
            }
            if (f.length != 3 || !f[0].matches("\\d+") || !f[1].matches("\\d+") || !f[2].matches("\\d+")) {
                throw new Fail("PARAM_ERROR", "下单商品格式不正确: " + part);
            }
            Model.Item item = st.item(Long.parseLong(f[0]));
            long skuId = Long.parseLong(f[1]);
            if (item == null || (!item.skus.isEmpty() && st.sku(item, skuId) == null)) {
                throw new Fail("ITEM_NOT_EXIST", "商品不存在: " + f[0]);
            }
            Model.Line l = new Model.Line();
            l.itemId = item.itemId;
            l.skuId = skuId;
            l.quantity = Integer.parseInt(f[2]);
            l.price = st.unitPrice(item, skuId);
            l.subOrderId = st.newId();
            if (l.quantity <= 0) {
                throw new Fail("PARAM_ERROR", "购买数量必须大于0");
            }
            o.lines.add(l);
        }
        if (o.lines.isEmpty()) {
            throw new Fail("PARAM_ERROR", "请勾选要下单的商品");
        }
        long listCents = State.cents(st.total(o));
        long fee = c.lng("totalFee");
        if (fee > 0 && fee != listCents) {
            if (!shop.changePrice) {
                throw new Fail("PRICE_CHANGE_FORBIDDEN", "本店不允许改价");
            }
            if (fee > listCents) {
                throw new Fail("PRICE_ABOVE_TOTAL", "改价不能高于原价");
            }
            if (fee * 100 < listCents * shop.lowestPricePercent) {
                throw new Fail("PRICE_BELOW_LOWEST", "改价低于本店最低价" + State.yuan(lowest(listCents, shop) / 100.0) + "元");
            }
            o.totalFee = fee / 100.0;
        }
        st.seed.orders.add(o);
        for (Iterator<Model.CartLine> it = st.cart(g.userId).iterator(); it.hasNext();) {
            Model.CartLine cl = it.next();
            for (Model.Line l : o.lines) {
                if (cl.itemId == l.itemId && cl.skuId == l.skuId && cl.delivery.equals(delivery)) {
                    it.remove();
                    break;
                }
            }
        }
        String pay = c.base + "/h5/pay.htm?orderId=" + o.orderId;
        JsonObject d = new JsonObject();
        d.addProperty("success", true);
        d.addProperty("orderId", String.valueOf(o.orderId));
        d.addProperty("totalFee", State.yuan(st.total(o)));
        d.addProperty("qrcode", pay);
        d.addProperty("picUrl", c.base + "/img/qr_" + o.orderId + ".jpg");
        d.addProperty("bigPicUrl", c.base + "/img/qr_" + o.orderId + ".jpg_300x300.jpg");
        d.addProperty("smallPicUrl", c.base + "/img/qr_" + o.orderId + ".jpg_120x120.jpg");
        return d;
    }

    private static long lowest(long cents, Model.Shop shop) {
        return (cents * shop.lowestPricePercent + 99) / 100;
    }

    /** The shop's rule for a total of price cents: status "1" may change, and the lowest total in yuan. */
    static JsonObject lastPrice(Call c) {
        Model.Shop shop = c.st.seed.shop;
        if (c.lng("sellerId") != shop.sellerId) {
            throw new Fail("SELLER_NOT_EXIST", "卖家不存在");
        }
        long cents = c.lng("price");
        JsonObject d = new JsonObject();
        d.addProperty("status", shop.changePrice ? "1" : "0");
        d.addProperty("price", State.yuan((shop.changePrice ? lowest(cents, shop) : cents) / 100.0));
        d.addProperty("percent", String.valueOf(shop.lowestPricePercent));
        return d;
    }
}
