// Part of the replacement backend: the ACU stock list, digging ACU with the balance, holdings, buy/sell records and
// enterprise financing applications (/stock/*), per user.
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stocks are a fixed table (name|code|price|forword|rate; forword 1 = up), served 20 a page. A dig spends the
 * amount from the balance and buys shares (4 decimals) of the stocks in turn; each dig is a buy record (status "1"
 * done, isdig "1"). Dig errors: 2512 amount not a positive number, 2513 balance too low, 2514 below DIG_MIN.
 */
public class AcuRoutes {
    static final BigDecimal DIG_MIN = new BigDecimal("1.00");
    static final String[] STOCKS = {
            "Harbor Foods|600101|12.40|1|2.15", "Northwind Steel|600102|8.05|0|1.20", "Blue Lake Energy|600103|21.76|1|0.85",
            "Cedar Textiles|600104|5.32|0|3.40", "Summit Motors|600105|34.10|1|4.05", "Riverbank Paper|600106|6.88|0|0.45",
            "Golden Field Grain|600107|9.90|1|1.75", "Eastport Shipping|600108|15.25|0|2.60", "Silverline Telecom|600109|18.60|1|0.30",
            "Pinecrest Pharma|600110|42.00|1|5.10", "Redstone Mining|600111|11.11|0|4.80", "Clearwater Utilities|600112|7.45|1|0.95",
            "Oakridge Builders|600113|13.70|0|1.05", "Sunvale Solar|600114|25.30|1|6.20", "Westgate Retail|600115|4.86|0|0.70",
            "Highpoint Logistics|600116|16.90|1|2.25", "Maple Dairy|600117|10.15|0|1.35", "Ironwood Tools|600118|19.40|1|0.60",
            "Brightsea Fisheries|600119|3.95|0|2.90", "Stonebridge Bank|600120|28.80|1|1.15", "Greenhill Tea|600121|14.05|1|3.65",
            "Lakeside Glass|600122|9.20|0|0.40", "Skyway Airlines|600123|22.50|0|5.55", "Fairview Hotels|600124|17.35|1|1.90",
            "Copperhill Cables|600125|8.75|1|2.05"};
    /** Term choices for a financing application: fid, dType (0 day, 1 month, 2 year), dVal, fRate. */
    static final Object[][] FEE_TYPES = {{1, 0, 90, "4.50"}, {2, 1, 6, "5.20"}, {3, 1, 12, "5.80"}, {4, 2, 3, "6.50"}};
    /** By uid: shares held by stockid; buy and sell records, newest first; financing applications. */
    static final Map<String, Map<String, BigDecimal>> HOLDINGS = new ConcurrentHashMap<>();
    static final Map<String, List<Map<String, String>>> BUYS = new ConcurrentHashMap<>();
    static final Map<String, List<Map<String, String>>> SELLS = new ConcurrentHashMap<>();
    public static final Map<String, List<Map<String, String>>> APPLICATIONS = new ConcurrentHashMap<>();

    static Map<String, String> stock(int i) {
        String[] f = STOCKS[i].split("\\|");
        Map<String, String> m = new LinkedHashMap<>();
        m.put("stockid", String.valueOf(i + 1));
        m.put("name", f[0]);
        m.put("stockCode", f[1]);
        m.put("current", f[2]);
        m.put("forword", f[3]);
        m.put("rate", f[4]);
        m.put("stockurl", "http://app.service.example/stock/page?stockid=" + (i + 1));
        return m;
    }

    static List<Map<String, String>> list(Map<String, List<Map<String, String>>> byUser, Backend.Req r) {
        return byUser.computeIfAbsent(r.user().uid, k -> new ArrayList<>());
    }

    static void register() {
        Backend.route("/stock/list", r -> {
            int page = Integer.parseInt(r.need("page"));
            List<Object> rows = new ArrayList<>();
            for (int i = (page - 1) * 20; i >= 0 && i < Math.min(page * 20, STOCKS.length); i++) {
                rows.add(stock(i));
            }
            return rows;
        });
        Backend.route("/stock/dig", r -> {
            Store.User u = r.user();
            BigDecimal money;
            try {
                money = new BigDecimal(r.need("money"));
            } catch (NumberFormatException e) {
                throw new Backend.Fail(2512);
            }
            if (money.signum() <= 0) {
                throw new Backend.Fail(2512);
            }
            if (money.compareTo(DIG_MIN) < 0) {
                throw new Backend.Fail(2514);
            }
            List<Map<String, String>> buys = list(BUYS, r);
            synchronized (buys) {
                u.move(money.negate(), "Dig ACU", 13, 2513);
                Map<String, String> stock = stock(buys.size() % STOCKS.length);
                BigDecimal number = money.divide(new BigDecimal(stock.get("current")), 4, RoundingMode.DOWN);
                HOLDINGS.computeIfAbsent(u.uid, k -> new ConcurrentHashMap<>()).merge(stock.get("stockid"), number, BigDecimal::add);
                Map<String, String> buy = new LinkedHashMap<>();
                buy.put("sid", String.valueOf(buys.size() + 1));
                buy.put("infourl", stock.get("stockurl"));
                buy.put("status", "1");
                buy.put("isdig", "1");
                buy.put("number", number.toPlainString());
                buy.put("tradeTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
                buys.add(0, buy);
                return buy;
            }
        });
        Backend.route("/stock/userteam", r -> {
            List<Object> rows = new ArrayList<>();
            Map<String, BigDecimal> held = HOLDINGS.getOrDefault(r.user().uid, new LinkedHashMap<>());
            for (int i = 0; i < STOCKS.length; i++) {
                if (held.containsKey(String.valueOf(i + 1))) {
                    rows.add(stock(i));
                }
            }
            return rows;
        });
        Backend.route("/stock/buylist", r -> list(BUYS, r));
        Backend.route("/stock/selllist", r -> list(SELLS, r));
        Backend.route("/stock/feetype", r -> {
            r.user();
            List<Object> rows = new ArrayList<>();
            for (Object[] f : FEE_TYPES) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("fid", f[0]);
                m.put("dType", f[1]);
                m.put("dVal", f[2]);
                m.put("fRate", f[3]);
                rows.add(m);
            }
            return rows;
        });
        Backend.route("/stock/apply", r -> {
            List<Map<String, String>> applications = list(APPLICATIONS, r);
            Map<String, String> a = new LinkedHashMap<>();
            for (String k : new String[]{"projectName", "faren", "farenCardId", "farenTel", "projectAddress", "projectIntro",
                    "applyMoney", "projectFeeType", "projectHoldType", "projectHoldPic", "projectRights"}) {
                a.put(k, r.need(k));
            }
            int fee = Integer.parseInt(a.get("projectFeeType"));
            int hold = Integer.parseInt(a.get("projectHoldType"));
            if (fee < 1 || fee > FEE_TYPES.length || hold < 1 || hold > 4 || a.get("projectHoldPic").equals("[]")
                    || a.get("projectRights").equals("[]") || new BigDecimal(a.get("applyMoney")).signum() <= 0) {
                throw new Backend.Fail(-1);
            }
            a.put("id", String.valueOf(applications.size() + 1));
            applications.add(a);
            return a;
        });
    }
}
