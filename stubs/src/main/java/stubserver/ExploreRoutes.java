// Part of the replacement backend: the security camera models' prices and their orders, paid from the balance.
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExploreRoutes {
    /** Unit price of camera model 1, 2, 3 (the devicetype), in the order /camera/type lists them. */
    public static final String[] PRICES = {"199.00", "299.00", "399.00"};
    /** Every camera order placed, oldest first. */
    public static final List<Map<String, String>> ORDERS = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    static void register() {
        Backend.route("/camera/type", r -> {
            r.user();
            List<Object> list = new ArrayList<>();
            for (String price : PRICES) {
                Map<String, String> m = new LinkedHashMap<>();
                m.put("price", price);
                list.add(m);
            }
            return list;
        });
        Backend.route("/camera/buy", r -> {
            Store.User u = r.user();
            int type = Integer.parseInt(r.need("devicetype"));
            int num = Integer.parseInt(r.need("num"));
            if (type < 1 || type > PRICES.length || num <= 0) {
                throw new Backend.Fail(WalletRoutes.BAD_AMOUNT);
            }
            BigDecimal total = new BigDecimal(PRICES[type - 1]).multiply(BigDecimal.valueOf(num));
            // The screen shows and sends the total it worked out from the listed price; another total is refused.
            if (total.compareTo(new BigDecimal(r.need("totalprice"))) != 0) {
                throw new Backend.Fail(WalletRoutes.BAD_AMOUNT);
            }
            Map<String, String> order = new LinkedHashMap<>();
            order.put("uid", u.uid);
            for (String k : new String[]{"devicetype", "haswifi", "usetype", "num", "conginee", "conphone", "conaddress"}) {
                order.put(k, r.need(k));
            }
            order.put("totalprice", total.toPlainString());
            u.move(total.negate(), "camera", 15, WalletRoutes.NO_MONEY);
            ORDERS.add(order);
            return "";
        });
    }
}
