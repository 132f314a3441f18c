// Part of the replacement backend: global roaming: each user's last place, the users nearest a place by distance,
// a free daily search allowance plus bought searches, and the search packages paid from the balance.
package stubserver;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EarthRoutes {
    /** No one is found near the place (or the page is past the last one). */
    public static final int NONE_FOUND = 20008;
    /** Today's free searches and the bought ones are used up. */
    public static final int NO_SEARCHES = 20014;
    public static final int FREE_PER_DAY = 3;
    static final int PAGE_SIZE = 10;
    /** id, times, price, present (searches added on the user's first purchase). */
    static final String[][] PACKAGES = {{"1", "10", "5.00", "2"}, {"2", "30", "12.00", "6"}, {"3", "50", "18.00", "10"},
            {"4", "100", "30.00", "20"}, {"5", "200", "55.00", "40"}, {"6", "500", "120.00", "100"}};

    /** A user's roaming state. */
    public static class Roamer {
        /** The last place the user's device sent; null until one is sent. */
        public double[] place;
        public LocalDate day = LocalDate.now();
        public int usedToday;
        public int bought;
        public boolean hasBought;
    }

    private static final Map<String, Roamer> ROAMERS = new ConcurrentHashMap<>();

    public static Roamer roamer(Store.User u) {
        return ROAMERS.computeIfAbsent(u.uid, k -> new Roamer());
    }

    static void register() {
        Backend.route("/earth/update", r -> {
            roamer(r.user()).place = new double[]{Double.parseDouble(r.need("lat")), Double.parseDouble(r.need("lng"))};
            return "";
        });
        Backend.route("/earth/nearby", r -> {
            Roamer me = roamer(r.user());
            double lat = Double.parseDouble(r.need("lat"));
            double lng = Double.parseDouble(r.need("lng"));
            int page = Integer.parseInt(r.need("page"));
            List<Map<String, Object>> all = new ArrayList<>();
            for (Store.User u : Store.all()) {
                double[] p = roamer(u).place;
                // suid is the IM account, which the app reads as a number: other accounts can't be named so
                if (p != null && u.account.matches("\\d{1,9}")) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("suid", u.account);
                    m.put("headUrl", u.avatar);
                    m.put("name", u.name);
                    m.put("sign", u.signature);
                    m.put("dis", distance(lat, lng, p[0], p[1]));
                    m.put("gender", String.valueOf(u.gender));
                    all.add(m);
                }
            }
            all.sort(Comparator.comparingDouble(m -> (Double) m.get("dis")));
            int shown = Math.max(1, page);
            synchronized (me) {
                // the first page is a new search: it takes one of today's free searches, else a bought one
                if (page <= 1) {
                    if (!me.day.equals(LocalDate.now())) {
                        me.day = LocalDate.now();
                        me.usedToday = 0;
                    }
                    if (me.usedToday >= FREE_PER_DAY && me.bought <= 0) {
                        throw new Backend.Fail(NO_SEARCHES);
                    }
                }
                if (all.size() <= (shown - 1) * PAGE_SIZE) {
                    throw new Backend.Fail(NONE_FOUND);
                }
                if (page <= 1 && me.usedToday++ >= FREE_PER_DAY) {
                    me.bought--;
                }
            }
            Map<String, Object> pageBean = new LinkedHashMap<>();
            pageBean.put("page", shown);
            pageBean.put("page_next", shown + 1);
            pageBean.put("pageCount", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("list", all.subList((shown - 1) * PAGE_SIZE, Math.min(all.size(), shown * PAGE_SIZE)));
            m.put("page", pageBean);
            return m;
        });
        Backend.route("/earth/times", r -> {
            r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] p : PACKAGES) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", Integer.parseInt(p[0]));
                m.put("times", p[1]);
                m.put("price", p[2]);
                m.put("present", p[3]);
                list.add(m);
            }
            return list;
        });
        Backend.route("/earth/charge", r -> {
            Store.User u = r.user();
            String id = r.need("timesid");
            BigDecimal price;
            int times;
            int present = 0;
            if ("0".equals(id)) {
                // another amount buys searches at the first package's rate
                price = new BigDecimal(r.need("money"));
                times = price.multiply(new BigDecimal(PACKAGES[0][1])).divide(new BigDecimal(PACKAGES[0][2]), 0, BigDecimal.ROUND_DOWN).intValue();
            } else {
                String[] p = PACKAGES[Integer.parseInt(id) - 1];
                price = new BigDecimal(p[2]);
                times = Integer.parseInt(p[1]);
                present = Integer.parseInt(p[3]);
            }
            if (times < 1) {
                throw new Backend.Fail(WalletRoutes.BAD_AMOUNT);
            }
            Roamer me = roamer(u);
            synchronized (me) {
                u.move(price.negate(), "Global roaming searches", 15, WalletRoutes.NO_MONEY);
                me.bought += times + (me.hasBought ? 0 : present);
                me.hasBought = true;
            }
            return "";
        });
    }

    /** Metres between two places on the earth. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
