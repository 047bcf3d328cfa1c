// Stand-in for the gateway's data model: the beans of seed.json and of the state the server keeps.
package stubserver;

import java.util.ArrayList;
import java.util.List;

/** Plain beans read from seed.json with Gson; money is in yuan, times are "yyyy-MM-dd HH:mm:ss". */
public final class Model {
    private Model() {
    }

    public static class Seed {
        public Shop shop;
        public List<Guide> guides = new ArrayList<Guide>();
        public List<Category> categories = new ArrayList<Category>();
        public List<Item> items = new ArrayList<Item>();
        public List<Area> regions = new ArrayList<Area>();
        public List<Voucher> vouchers = new ArrayList<Voucher>();
        public List<Order> orders = new ArrayList<Order>();
        public List<History> history = new ArrayList<History>();
    }

    public static class Shop {
        public long storeId;
        public String storeName;
        public long sellerId;
        public String sellerNick;
        /** Whether guides may lower an order's price, and the lowest share of the price allowed. */
        public boolean changePrice;
        public int lowestPricePercent;
        /** Whether an installment contract needs photos (1) or not (0). */
        public int uploadContract;
    }

    public static class Guide {
        public String username;
        public String password;
        public long userId;
        public String nick;
        public String realName;
        public String phone;
        public int sex;
        public String qrCodeUrl;
        public boolean showSteppay;
        public String alipayAccount;
        public String alipayName;
    }

    public static class Category {
        public long id;
        public String name;
    }

    public static class Item {
        public long itemId;
        public String title;
        public long catId;
        public List<String> pics = new ArrayList<String>();
        public double price;
        public double oldPrice;
        /** 0 sold online and in the shop, 1 online only, 2 in the shop only. */
        public int onlineType;
        public int stock;
        public int shopStock;
        public int sold;
        public String barcode;
        public String productCode;
        public List<SkuProp> props = new ArrayList<SkuProp>();
        public List<Sku> skus = new ArrayList<Sku>();
        /** Cities the item is delivered to; empty means every city of the region tree. */
        public List<String> cityIds = new ArrayList<String>();
        /** E-ticket items: 1, with the voucher's business type 1 presale, 2 installment, 3 general. */
        public int eticket;
        public int bizType;
        /** Installment vouchers: value of the voucher, contract price and number of stages. */
        public double voucherValue;
        public double contractPrice;
        public int stepCount;
    }

    public static class SkuProp {
        public long propId;
        public String name;
        public List<PropValue> values = new ArrayList<PropValue>();
    }

    public static class PropValue {
        public int valueId;
        public String name;
    }

    public static class Sku {
        public long skuId;
        /** "propId:valueId;propId:valueId" */
        public String path;
        public double price;
        public int stock;
        public int shopStock;
        public String barcode;
    }

    public static class Area {
        public String id;
        public String name;
        public List<Area> children = new ArrayList<Area>();
    }

    public static class Voucher {
        public String code;
        public long orderId;
        public long itemId;
        public int bizType;
        public int buyNum;
        public int left;
    }

    public static class Order {
        public long orderId;
        public long buyerId;
        public String buyerNick;
        public String buyerPhone;
        public long guideId;
        public long storeId;
        public int daysAgo;
        public String at;
        public String createTime;
        public String payTime;
        /** 1 and 7 unpaid, 2 paid, 6 paid and consumed or finished, 8 closed. */
        public int payStatus;
        /** 1 picked up in the shop, 2 sent by express. */
        public int delivery;
        public int anychannel;
        public int stepPay;
        public List<Line> lines = new ArrayList<Line>();
        /** Price agreed for the whole order; 0 means the sum of the lines. */
        public double totalFee;
        public int refundStatus;
        public int o2oRefund;
        public double refundFee;
        public int logisticsStatus;
        public String sellerMemo;
        public long flag;
        public double contractFee;
        public double payFee;
        public double ticket;
        public List<Stage> stages = new ArrayList<Stage>();
        public Contract contract;
    }

    public static class Line {
        public long itemId;
        public long skuId;
        public int quantity;
        public double price;
        public long subOrderId;
        /** Refunded on its own (by its subOrderId). */
        public boolean refunded;
    }

    public static class Stage {
        public int index;
        public long subPayOrderId;
        public double amount;
        /** 1 unpaid, 2 paid, 6 confirmed by the seller. */
        public int status;
    }

    public static class Contract {
        public String contractCode;
        public String signDate;
        public String totalFee;
        public String createTime;
        public String buyerName;
        public List<String> pics = new ArrayList<String>();
    }

    public static class History {
        public long id;
        public long orderId;
        public String code;
        public String type;
        public int num;
        public String gmtCreate;
        public int daysAgo;
        public String attribute;
        public String dedupeId;
        public long operatorId;
    }

    public static class CartLine {
        public long cartId;
        public long itemId;
        public long skuId;
        public int quantity;
        public String delivery;
    }
}
