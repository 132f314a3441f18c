// Part of the replacement backend: the shops' data API (/mobile/apipart.php, by act) and the shop login
// (/register.php), served from a small goods catalogue.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MallRoutes {
    /** The goods catalogue: row, name, shop price, promote price ("" for none), market price. */
    static final String[][] GOODS = {
            {"hot", "Rice cooker", "199.00", "179.00", "259.00"},
            {"hot", "Electric kettle", "89.00", "", "120.00"},
            {"hot", "Desk lamp", "59.00", "49.00", "79.00"},
            {"hot", "Wireless mouse", "45.00", "", "60.00"},
            {"new", "Bluetooth speaker", "129.00", "", "169.00"},
            {"new", "Travel mug", "39.00", "35.00", "50.00"},
            {"new", "Backpack", "159.00", "", "199.00"},
            {"acu", "Tea set", "300.00", "", "360.00"},
            {"acu", "Silk scarf", "220.00", "199.00", "280.00"},
            {"acu", "Smart watch", "899.00", "", "999.00"},
            {"acu", "Olive oil", "68.00", "", "80.00"},
            {"acu", "Green tea", "120.00", "99.00", "150.00"},
            {"acu", "Walnuts", "55.00", "", "70.00"},
            {"art_hot", "Ink landscape", "5800.00", "", "6800.00"},
            {"art_hot", "Celadon vase", "3200.00", "2900.00", "3600.00"},
            {"art_new", "Calligraphy scroll", "1800.00", "", "2000.00"},
            {"art_new", "Bronze horse", "4600.00", "", "5000.00"},
            {"art_new", "Jade seal", "2600.00", "", "3000.00"},
            {"art_traded", "Lacquer box", "900.00", "", "1100.00"},
            {"art_traded", "Oil portrait", "7500.00", "", "8000.00"},
    };
    /** Recommended goods of the mass mall home: its first page; pull-up pages the rest. */
    static final int BEST_FIRST_PAGE = 10;
    static final int BRANDS = 9;

    static void register() {
        Backend.FLAT.add("/mobile/apipart.php");
        Backend.FLAT.add("/register.php");
        Backend.route("/mobile/apipart.php", r -> {
            Store.User u = r.user();
            String act = r.need("act");
            if (act.equals("index_bestGoods")) {
                List<Object> best = goods("hot", "new", "acu");
                int from = Math.min(Integer.parseInt(r.need("last")), best.size());
                return best.subList(from, Math.min(from + Integer.parseInt(r.need("amount")), best.size()));
            }
            signedIn(u, r);
            Map<String, Object> info = new LinkedHashMap<>();
            if (act.equals("index_data")) {
                info.put("wap_index_ad", ads("hot", "new", "acu"));
                info.put("hot_goods", goods("hot"));
                info.put("new_goods", goods("new"));
                info.put("acu_goods", goods("acu"));
                List<Object> best = goods("hot", "new", "acu");
                info.put("best_goods", best.subList(0, Math.min(BEST_FIRST_PAGE, best.size())));
                List<Object> brands = new ArrayList<>();
                for (int i = 1; i <= BRANDS; i++) {
                    Map<String, Object> b = new LinkedHashMap<>();
                    b.put("brand_logo", "images/brand_" + i + ".png");
                    b.put("url", "brand.php?id=" + i);
                    brands.add(b);
                }
                info.put("brand_list", brands);
            } else if (act.equals("ysp_index_data")) {
                info.put("wap_index_ad", ads("art_hot", "art_new"));
                info.put("hot_goods", goods("art_hot"));
                info.put("new_goods", goods("art_new"));
                info.put("traded_goods", goods("art_traded"));
            } else {
                throw new Backend.Fail(-1);
            }
            return info;
        });
        // The shop account of an app user: the app's token and login password sign it in; the reply holds the
        // session cookies the app keeps.
        Backend.route("/register.php", r -> {
            if (!"api_register".equals(r.get("act"))) {
                throw new Backend.Fail(-1);
            }
            Store.User u = r.user();
            signedIn(u, r);
            if (!u.loginPass.equals(r.get("password") == null ? "" : r.get("password"))) {
                throw new Backend.Fail(-99);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("ECS[user_id]", u.uid);
            info.put("ECS[username]", u.account);
            info.put("ECS[password]", u.token);
            info.put("ECS_ID", UUID.randomUUID().toString().replace("-", ""));
            info.put("ECSCP[shopstatus]", 0);
            info.put("ECSCP[supplier_id]", "");
            info.put("ECSCP[supplier_user_id]", "");
            info.put("ECSCP[supplier_pass]", "");
            return info;
        });
    }

    /** The mall data is the signed-in user's: a token other than the user's answers -99 (sign in again). */
    private static void signedIn(Store.User u, Backend.Req r) {
        if (!u.token.equals(r.get("token"))) {
            throw new Backend.Fail(-99);
        }
    }

    /** The goods of the given rows, in catalogue order, as the app reads them. */
    static List<Object> goods(String... rows) {
        List<Object> list = new ArrayList<>();
        for (String row : rows) {
            for (int i = 0; i < GOODS.length; i++) {
                String[] g = GOODS[i];
                if (g[0].equals(row)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("thumb", "images/goods_" + (i + 1) + ".jpg");
                    m.put("name", g[1]);
                    m.put("final_price", g[3].isEmpty() ? g[2] : g[3]);
                    m.put("promote_price", g[3]);
                    m.put("shop_price", g[2]);
                    m.put("market_price", g[4]);
                    m.put("url", "goods.php?id=" + (i + 1));
                    list.add(m);
                }
            }
        }
        return list;
    }

    /** One banner per row, showing and linking to the row's first goods. */
    private static List<Object> ads(String... rows) {
        List<Object> list = new ArrayList<>();
        for (String row : rows) {
            Map<?, ?> first = (Map<?, ?>) goods(row).get(0);
            Map<String, Object> ad = new LinkedHashMap<>();
            ad.put("image", first.get("thumb"));
            ad.put("url", first.get("url"));
            list.add(ad);
        }
        return list;
    }
}
