// Stand-in for the shop's item services: categories, search, code look-ups, item detail and regions.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ItemApis {
    private ItemApis() {
    }

    public static void register(Gateway g) {
        g.register("com.taobao.search.api.getCatInfoInShop", false, ItemApis::categories);
        g.register("mtop.taobao.daogoubao.search.searchByConditions", false, ItemApis::search);
        g.register("com.taobao.detail.queryShopItems", false, ItemApis::search);
        g.register("com.taobao.detail.getItemByCode", true, c -> byCode(c, c.str("itemCode")));
        g.register("mtop.taobao.mTopOpQrcodeService.searchItemByBarcode", true, c -> byCode(c, c.str("barcode")));
        g.register("com.taobao.detail.getCodeById", true, ItemApis::productCode);
        g.register("com.taobao.mtop.deliver.getDivisionChild", false, ItemApis::divisionChild);
    }

    private static boolean ownShop(State st, long sellerId, long shopId) {
        Model.Shop shop = st.seed.shop;
        return sellerId == shop.sellerId || shopId == shop.storeId;
    }

    static JsonObject categories(Call c) {
        JsonArray cats = new JsonArray();
        if (ownShop(c.st, c.lng("sellerId"), c.lng("shopId"))) {
            for (Model.Category cat : c.st.seed.categories) {
                JsonObject o = new JsonObject();
                o.addProperty("id", String.valueOf(cat.id));
                o.addProperty("name", cat.name);
                cats.add(o);
            }
        }
        JsonObject d = new JsonObject();
        d.add("cats", cats);
        return d;
    }

    /** Items of the seller matching text, category and sale channel; s is a row offset, n a page size. */
    static JsonObject search(Call c) {
        State st = c.st;
        String q = c.str("q").trim().toLowerCase(Locale.ROOT);
        long catId = c.lng("scatId");
        long onlineType = c.lng("onlineType");
        List<Model.Item> found = new ArrayList<Model.Item>();
        if (c.lng("sellerId") == st.seed.shop.sellerId) {
            for (Model.Item i : st.seed.items) {
                boolean text = q.isEmpty() || i.title.toLowerCase(Locale.ROOT).contains(q)
                        || q.equals(i.barcode) || q.equalsIgnoreCase(i.productCode);
                boolean cat = catId == 0 || i.catId == catId;
                boolean channel = onlineType == 0 || i.onlineType == 0 || i.onlineType == onlineType;
                if (text && cat && channel) {
                    found.add(i);
                }
            }
        }
        int start = (int) Math.max(0, c.lng("s"));
        int size = c.has("n") && c.lng("n") > 0 ? (int) c.lng("n") : 10;
        JsonArray items = new JsonArray();
        for (int k = start; k < found.size() && k < start + size; k++) {
            items.add(searchItem(c, found.get(k)));
        }
        JsonObject d = new JsonObject();
        d.addProperty("exist", !found.isEmpty());
        d.addProperty("total", found.size());
        d.add("items", items);
        return d;
    }

    private static JsonObject searchItem(Call c, Model.Item i) {
        JsonObject o = new JsonObject();
        o.addProperty("itemId", i.itemId);
        o.addProperty("title", i.title);
        o.addProperty("mainPic", c.url(i.pics.isEmpty() ? "/img/item" + i.itemId + ".jpg" : i.pics.get(0)));
        o.addProperty("price", i.price);
        o.addProperty("priceWithRate", 0);
        o.addProperty("mobileDiscount", 0);
        o.addProperty("isEticket", i.eticket);
        o.addProperty("onlineType", i.onlineType);
        o.addProperty("is_jhs", "0");
        o.addProperty("juct", "");
        return o;
    }

    /** {data:[{itemId, fromSku}]}: the item whose barcode or product code this is, or an empty list. */
    static JsonObject byCode(Call c, String code) {
        code = code.trim();
        JsonArray list = new JsonArray();
        for (Model.Item i : c.st.seed.items) {
            boolean own = code.equals(i.barcode) || code.equalsIgnoreCase(i.productCode);
            Model.Sku skuHit = null;
            for (Model.Sku s : i.skus) {
                if (code.equals(s.barcode)) {
                    skuHit = s;
                }
            }
            if (!code.isEmpty() && (own || skuHit != null)) {
                JsonObject o = new JsonObject();
                o.addProperty("itemId", i.itemId);
                o.addProperty("fromSku", skuHit != null);
                if (skuHit != null) {
                    o.addProperty("skuId", skuHit.skuId);
                }
                list.add(o);
            }
        }
        JsonObject d = new JsonObject();
        d.add("data", list);
        return d;
    }

    static JsonObject productCode(Call c) {
        Model.Item i = c.st.item(c.lng("itemId"));
        if (i == null) {
            throw new Fail("ITEM_NOT_EXIST", "商品不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("productCode", i.productCode == null ? "" : i.productCode);
        return d;
    }

    static JsonObject divisionChild(Call c) {
        Model.Area city = c.st.city(c.str("divisionCode"));
        if (city == null || city.children.isEmpty()) {
            throw new Fail("FAIL_BIZ_NO_CHILDDIVISION", "该地区没有下级地区");
        }
        JsonArray list = new JsonArray();
        for (Model.Area k : city.children) {
            JsonObject o = new JsonObject();
            o.addProperty("divisionCode", k.id);
            o.addProperty("divisionName", k.name);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("childDivision", list);
        return d;
    }

    /** Province and city list of the region tree, as the delivery area picker reads it. */
    public static JsonObject areaList(State st) {
        JsonArray result = new JsonArray();
        for (Model.Area p : st.seed.regions) {
            JsonObject po = new JsonObject();
            po.addProperty("name", p.name);
            po.addProperty("areaId", p.id);
            JsonArray areas = new JsonArray();
            for (Model.Area city : p.children) {
                JsonObject co = new JsonObject();
                co.addProperty("name", city.name);
                co.addProperty("areaId", city.id);
                areas.add(co);
            }
            po.add("areas", areas);
            result.add(po);
        }
        JsonObject data = new JsonObject();
        data.add("result", result);
        JsonObject root = new JsonObject();
        root.add("ret", ret("SUCCESS::调用成功"));
        root.add("data", data);
        return root;
    }

    static JsonArray ret(String s) {
        JsonArray a = new JsonArray();
        a.add(s);
        return a;
    }

    /**
     * Item detail for a shop, or for delivery to a county (areaId) when that is given: stock is 0
     * in a county whose city the item is not sent to.
     */
    public static JsonObject detail(State st, String base, long itemId, String storeId, String areaId) {
        Model.Item i = st.item(itemId);
        JsonObject root = new JsonObject();
        if (i == null || (storeId != null && !storeId.isEmpty() && !storeId.equals(String.valueOf(st.seed.shop.storeId)))) {
            root.add("ret", ret("ERRCODE_QUERY_DETAIL_FAIL::宝贝不存在或不在本店"));
            root.add("data", new JsonObject());
            return root;
        }
        boolean online = i.onlineType != 2;
        boolean offline = i.onlineType != 1;
        List<String> cities = cityIds(st, i);
        boolean reachable = true;
        if (areaId != null && !areaId.isEmpty()) {
            Model.Area city = st.cityOfCounty(areaId);
            reachable = city != null && cities.contains(city.id);
        }

        JsonObject info = new JsonObject();
        info.addProperty("itemId", i.itemId);
        info.addProperty("title", i.title);
        info.addProperty("favcount", 0);
        info.addProperty("itemUrl", base + "/item/" + i.itemId + ".htm");
        info.addProperty("sku", !i.skus.isEmpty());
        info.addProperty("location", st.seed.shop.storeName);
        info.addProperty("saleLine", online && offline ? "oo" : online ? "online" : "offline");
        info.addProperty("categoryId", i.catId);
        info.addProperty("itemTypeName", i.eticket == 1 ? "电子凭证" : "");
        info.addProperty("itemTypeLogo", "");
        JsonArray pics = new JsonArray();
        for (String p : i.pics) {
            pics.add(Pages.url(base, p));
        }
        info.add("picsPath", pics);

        JsonObject skuModel = new JsonObject();
        JsonArray props = new JsonArray();
        for (Model.SkuProp p : i.props) {
            JsonObject po = new JsonObject();
            po.addProperty("propId", String.valueOf(p.propId));
            po.addProperty("propName", p.name);
            JsonArray values = new JsonArray();
            for (Model.PropValue v : p.values) {
                JsonObject vo = new JsonObject();
                vo.addProperty("valueId", String.valueOf(v.valueId));
                vo.addProperty("name", v.name);
                values.add(vo);
            }
            po.add("values", values);
            props.add(po);
        }
        skuModel.add("skuProps", props);
        JsonObject ppath = new JsonObject();
        for (Model.Sku s : i.skus) {
            ppath.addProperty(s.path, String.valueOf(s.skuId));
        }
        skuModel.add("ppathIdmap", ppath);
        JsonObject zero = new JsonObject();
        zero.add("skuProps", new JsonArray());
        JsonObject zeroPath = new JsonObject();
        zeroPath.addProperty("0", "0");
        zero.add("ppathIdmap", zeroPath);
        JsonObject extras = new JsonObject();
        // Items without SKUs answer as the one SKU "0", as the cart and the in-shop stock do.
        extras.add("zeroSkuModel", zero);

        JsonObject esi = new JsonObject();
        JsonObject defaults = new JsonObject();
        // An item sold in the shop only is sold from its shop stock.
        int stock = i.skus.isEmpty() ? (online ? i.stock : i.shopStock) : 0;
        for (Model.Sku s : i.skus) {
            stock += online ? s.stock : s.shopStock;
        }
        defaults.addProperty("quantity", online && !reachable ? 0 : stock);
        defaults.addProperty("totalSoldQuantity", i.sold);
        defaults.addProperty("points", "0");
        defaults.add("priceUnits", priceUnits(i.price, i.oldPrice));
        esi.add("itemInfoModel", defaults);
        JsonObject skus = new JsonObject();
        for (Model.Sku s : i.skus) {
            JsonObject so = new JsonObject();
            so.addProperty("quantity", online && !reachable ? 0 : online ? s.stock : s.shopStock);
            so.add("priceUnits", priceUnits(s.price, i.oldPrice));
            skus.add(String.valueOf(s.skuId), so);
        }
        if (i.skus.isEmpty()) {
            JsonObject so = new JsonObject();
            so.addProperty("quantity", online && !reachable ? 0 : online ? i.stock : i.shopStock);
            so.add("priceUnits", priceUnits(i.price, i.oldPrice));
            skus.add("0", so);
        }
        JsonObject esiSku = new JsonObject();
        esiSku.add("skus", skus);
        esi.add("skuModel", esiSku);
        JsonObject unit = new JsonObject();
        unit.addProperty("buySupport", online);
        JsonObject control = new JsonObject();
        control.add("unitControl", unit);
        esi.add("itemControl", control);
        if (online) {
            JsonObject delivery = new JsonObject();
            JsonObject region = new JsonObject();
            JsonArray ids = new JsonArray();
            for (String id : cities) {
                ids.add(id);
            }
            region.add("cityids", ids);
            delivery.add("saleRegionInfo", region);
            JsonObject areaApi = new JsonObject();
            areaApi.addProperty("value", base + "/area/list");
            delivery.add("getAreaApi", areaApi);
            delivery.addProperty("areaId", areaId == null || areaId.isEmpty() ? "0" : areaId);
            esi.add("delivery", delivery);
        }
        if (offline) {
            JsonObject poi = new JsonObject();
            if (i.skus.isEmpty()) {
                poi.add("0", poiEntry(i.shopStock, i.price));
            }
            for (Model.Sku s : i.skus) {
                poi.add(String.valueOf(s.skuId), poiEntry(s.shopStock, s.price));
            }
            JsonObject poiInfo = new JsonObject();
            poiInfo.add("priceAndQuanitiyInfo", poi);
            JsonObject feature = new JsonObject();
            feature.add("poiInfo", poiInfo);
            esi.add("featureMap", feature);
        }
        JsonObject value = new JsonObject();
        value.add("ret", ret("SUCCESS::调用成功"));
        value.add("data", esi);
        JsonObject stackEntry = new JsonObject();
        stackEntry.addProperty("name", "esi");
        stackEntry.addProperty("value", value.toString());
        JsonArray stack = new JsonArray();
        stack.add(stackEntry);

        JsonObject data = new JsonObject();
        data.add("itemInfoModel", info);
        data.add("skuModel", skuModel);
        data.add("extras", extras);
        data.add("apiStack", stack);
        root.add("ret", ret("SUCCESS::调用成功"));
        root.add("data", data);
        return root;
    }

    private static List<String> cityIds(State st, Model.Item i) {
        List<String> ids = new ArrayList<String>(i.cityIds);
        if (ids.isEmpty()) {
            for (Model.Area p : st.seed.regions) {
                for (Model.Area city : p.children) {
                    ids.add(city.id);
                }
            }
        }
        return ids;
    }

    private static JsonArray priceUnits(double price, double oldPrice) {
        JsonArray units = new JsonArray();
        JsonObject now = new JsonObject();
        now.addProperty("name", "价格");
        now.addProperty("price", State.yuan(price));
        units.add(now);
        if (oldPrice > price) {
            JsonObject old = new JsonObject();
            old.addProperty("name", "原价");
            old.addProperty("price", State.yuan(oldPrice));
            units.add(old);
        }
        return units;
    }

    private static JsonObject poiEntry(int quantity, double price) {
        JsonObject o = new JsonObject();
        o.addProperty("quantity", quantity);
        o.addProperty("simplePrice", State.yuan(price));
        return o;
    }
}
