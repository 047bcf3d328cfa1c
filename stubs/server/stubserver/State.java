// Stand-in for the gateway's storage: the in-memory state, loaded from seed.json and reset to it.
package stubserver;

import com.google.gson.Gson;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Everything the server knows; callers hold the lock of this object while they use it. */
public final class State {
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final SecureRandom RANDOM = new SecureRandom();

    /** One key pair for the life of the server: the login password comes encrypted with it. */
    public final KeyPair keys;
    public Model.Seed seed;
    public final Map<String, Long> sessions = new HashMap<String, Long>();
    public final Map<String, String> appTokens = new HashMap<String, String>();
    public final Map<String, Long> loginTokens = new HashMap<String, Long>();
    public final Map<String, Integer> failures = new HashMap<String, Integer>();
    public final Map<String, String> checkCodes = new HashMap<String, String>();
    public final Map<Long, List<Model.CartLine>> carts = new HashMap<Long, List<Model.CartLine>>();
    public final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    private long nextId;

    public State() {
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(1024);
            keys = gen.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        reset();
    }

    /** Back to the seed: the data file is read again and every session, cart and upload forgotten. */
    public synchronized void reset() {
        File file = new File(System.getProperty("seed", "stubs/server/seed.json"));
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            seed = new Gson().fromJson(text, Model.Seed.class);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the seed file " + file.getAbsolutePath(), e);
        }
        sessions.clear();
        appTokens.clear();
        loginTokens.clear();
        failures.clear();
        checkCodes.clear();
        carts.clear();
        uploads.clear();
        nextId = 900000;
        LocalDateTime now = LocalDateTime.now();
        for (Model.Order o : seed.orders) {
            LocalDateTime t = LocalDate.now().minusDays(o.daysAgo)
                    .atTime(o.at == null ? LocalTime.of(10, 0) : LocalTime.parse(o.at));
            if (t.isAfter(now)) {
                t = now;
            }
            o.createTime = t.format(TIME);
            if (isPaid(o) || o.payStatus == 4) {
                o.payTime = (t.plusMinutes(3).isAfter(now) ? now : t.plusMinutes(3)).format(TIME);
            }
            if (o.contract != null && o.contract.createTime == null) {
                o.contract.createTime = o.createTime;
            }
        }
        for (Model.History h : seed.history) {
            h.gmtCreate = now.minusDays(h.daysAgo).minusHours(1).format(TIME);
        }
    }

    public long newId() {
        return ++nextId;
    }

    public static String random() {
        return Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE) + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
    }

    public static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    public static String now() {
        return LocalDateTime.now().format(TIME);
    }

    public static LocalDateTime time(String s) {
        return s == null || s.isEmpty() ? null : LocalDateTime.parse(s, TIME);
    }

    /** Money in yuan with two decimals, e.g. "12.50". */
    public static String yuan(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    public static long cents(double yuan) {
        return Math.round(yuan * 100);
    }

    public static boolean isPaid(Model.Order o) {
        return o.payStatus == 2 || o.payStatus == 6;
    }

    public Model.Guide guide(long userId) {
        for (Model.Guide g : seed.guides) {
            if (g.userId == userId) {
                return g;
            }
        }
        return null;
    }

    public Model.Guide guideByName(String username) {
        for (Model.Guide g : seed.guides) {
            if (g.username.equals(username)) {
                return g;
            }
        }
        return null;
    }

    public Model.Item item(long itemId) {
        for (Model.Item i : seed.items) {
            if (i.itemId == itemId) {
                return i;
            }
        }
        return null;
    }

    public Model.Sku sku(Model.Item item, long skuId) {
        for (Model.Sku s : item.skus) {
            if (s.skuId == skuId) {
                return s;
            }
        }
        return null;
    }

    public Model.Order order(long orderId) {
        for (Model.Order o : seed.orders) {
            if (o.orderId == orderId) {
                return o;
            }
        }
        return null;
    }

    public Model.Voucher voucher(String code) {
        for (Model.Voucher v : seed.vouchers) {
            if (v.code.equals(code)) {
                return v;
            }
        }
        return null;
    }

    public List<Model.Voucher> vouchersOf(long orderId) {
        List<Model.Voucher> list = new ArrayList<Model.Voucher>();
        for (Model.Voucher v : seed.vouchers) {
            if (v.orderId == orderId) {
                list.add(v);
            }
        }
        return list;
    }

    public List<Model.CartLine> cart(long userId) {
        List<Model.CartLine> cart = carts.get(userId);
        if (cart == null) {
            cart = new ArrayList<Model.CartLine>();
            carts.put(userId, cart);
        }
        return cart;
    }

    /** The line price of one unit: the SKU's price when there is a SKU, else the item's. */
    public double unitPrice(Model.Item item, long skuId) {
        Model.Sku sku = sku(item, skuId);
        return sku != null ? sku.price : item.price;
    }

    /** "颜色:黑;容量:64G" for a SKU, "" without one. */
    public String skuText(Model.Item item, long skuId) {
        Model.Sku sku = sku(item, skuId);
        if (sku == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String pair : sku.path.split(";")) {
            String[] pv = pair.split(":");
            for (Model.SkuProp p : item.props) {
                if (String.valueOf(p.propId).equals(pv[0])) {
                    for (Model.PropValue v : p.values) {
                        if (String.valueOf(v.valueId).equals(pv[1])) {
                            sb.append(sb.length() > 0 ? ";" : "").append(p.name).append(':').append(v.name);
                        }
                    }
                }
            }
        }
        return sb.toString();
    }

    /** What the order costs: its agreed total, else the sum of its lines. */
    public double total(Model.Order o) {
        if (o.totalFee > 0) {
            return o.totalFee;
        }
        long sum = 0;
        for (Model.Line l : o.lines) {
            sum += cents(l.price) * l.quantity;
        }
        return sum / 100.0;
    }

    public int quantity(Model.Order o) {
        int n = 0;
        for (Model.Line l : o.lines) {
            n += l.quantity;
        }
        return n;
    }

    public Model.Area city(String cityId) {
        for (Model.Area p : seed.regions) {
            for (Model.Area c : p.children) {
                if (c.id.equals(cityId)) {
                    return c;
                }
            }
        }
        return null;
    }

    /** The city a county belongs to, or null. */
    public Model.Area cityOfCounty(String countyId) {
        for (Model.Area p : seed.regions) {
            for (Model.Area c : p.children) {
                for (Model.Area k : c.children) {
                    if (k.id.equals(countyId)) {
                        return c;
                    }
                }
            }
        }
        return null;
    }
}
