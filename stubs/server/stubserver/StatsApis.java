// Stand-in for the sales statistics service: a guide's figures summed from the paid orders.
package stubserver;

import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class StatsApis {
    /** The guide's reward: this share of the paid amount, in percent. */
    static final int REWARD_PERCENT = 1;

    private StatsApis() {
    }

    public static void register(Gateway g) {
        g.register("mtop.taobao.OpOrderStatisticService.getToday", true, StatsApis::today);
        g.register("mtop.taobao.OpOrderStatisticService.get", true, StatsApis::periods);
    }

    /** The guide's paid, not refunded orders of the shop paid on or after the day. */
    static List<Model.Order> paidSince(State st, long guideId, LocalDate day) {
        List<Model.Order> list = new ArrayList<Model.Order>();
        for (Model.Order o : st.seed.orders) {
            LocalDateTime paid = State.time(o.payTime);
            if (o.guideId == guideId && State.isPaid(o) && o.refundStatus != 5 && paid != null
                    && (day == null || !paid.toLocalDate().isBefore(day))) {
                list.add(o);
            }
        }
        return list;
    }

    private static double sum(State st, List<Model.Order> orders) {
        long cents = 0;
        for (Model.Order o : orders) {
            cents += State.cents(st.total(o));
        }
        return cents / 100.0;
    }

    static JsonObject today(Call c) {
        State st = c.st;
        Model.Guide g = c.me();
        LocalDate today = LocalDate.now();
        List<Model.Order> todays = paidSince(st, g.userId, today);
        List<Model.Order> all = paidSince(st, g.userId, null);
        double total = sum(st, all);
        int rank = 1;
        double mine = yesterday(st, g.userId);
        for (Model.Guide other : st.seed.guides) {
            if (other.userId != g.userId && yesterday(st, other.userId) > mine) {
                rank++;
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("todayTotalPrice", State.yuan(sum(st, todays)));
        d.addProperty("todayOrder", String.valueOf(todays.size()));
        d.addProperty("todayReward", State.yuan(sum(st, todays) * REWARD_PERCENT / 100));
        d.addProperty("totalPrice", State.yuan(total));
        d.addProperty("totalOrder", String.valueOf(all.size()));
        d.addProperty("totalReward", State.yuan(total * REWARD_PERCENT / 100));
        d.addProperty("paidReward", State.yuan((total - sum(st, paidSince(st, g.userId, today.withDayOfMonth(1)))) * REWARD_PERCENT / 100));
        d.addProperty("unPaidReward", State.yuan(sum(st, paidSince(st, g.userId, today.withDayOfMonth(1))) * REWARD_PERCENT / 100));
        d.addProperty("yesterdayRank", String.valueOf(rank));
        return d;
    }

    private static double yesterday(State st, long guideId) {
        LocalDate y = LocalDate.now().minusDays(1);
        List<Model.Order> list = new ArrayList<Model.Order>();
        for (Model.Order o : paidSince(st, guideId, y)) {
            if (State.time(o.payTime).toLocalDate().equals(y)) {
                list.add(o);
            }
        }
        return sum(st, list);
    }

    /** Buyers, orders, amount and items of the day, week, month, quarter and year so far. */
    static JsonObject periods(Call c) {
        State st = c.st;
        long guideId = c.me().userId;
        LocalDate today = LocalDate.now();
        LocalDate[] starts = {
            today,
            today.with(DayOfWeek.MONDAY),
            today.withDayOfMonth(1),
            today.withDayOfMonth(1).withMonth((today.getMonthValue() - 1) / 3 * 3 + 1),
            today.withDayOfYear(1)
        };
        String[] keys = { "dayValue", "weekValue", "monthValue", "quarterValue", "yearValue" };
        JsonObject users = new JsonObject();
        JsonObject orders = new JsonObject();
        JsonObject price = new JsonObject();
        JsonObject items = new JsonObject();
        for (int k = 0; k < keys.length; k++) {
            List<Model.Order> list = paidSince(st, guideId, starts[k]);
            Set<Long> buyers = new HashSet<Long>();
            int count = 0;
            for (Model.Order o : list) {
                buyers.add(o.buyerId);
                count += st.quantity(o);
            }
            users.addProperty(keys[k], buyers.size());
            orders.addProperty(keys[k], list.size());
            price.addProperty(keys[k], sum(st, list));
            items.addProperty(keys[k], count);
        }
        JsonObject d = new JsonObject();
        d.add("totalUser", users);
        d.add("totalOrder", orders);
        d.add("totalPrice", price);
        d.add("totalItem", items);
        return d;
    }
}
