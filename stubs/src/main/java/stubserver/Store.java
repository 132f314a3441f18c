// Part of the replacement backend: the users, their balances and the log of what moved their money.
package stubserver;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {
    public static class User {
        public final String uid;
        public final String account;
        public final String token;
        public String name;
        public String avatar = "";
        public String signature = "";
        public int gender;
        public String phone = "";
        public String loginPass = "";
        /** Null until the user sets a pay password. */
        public String payPass;
        public BigDecimal money = BigDecimal.ZERO;
        /** Further fields of the IM user's extension JSON (isAuth, liveStatus, ...). */
        public final Map<String, Object> ext = new LinkedHashMap<>();
        /** What moved this user's money, newest last: id, occurTime, moneyDirect (1 in, 0 out), amount, content, moneyType. */
        public final List<Map<String, Object>> log = new ArrayList<>();
        /** Accounts of this user's friends. */
        public final Set<String> friends = new LinkedHashSet<>();

        User(String uid, String account) {
            this.uid = uid;
            this.account = account;
            this.token = "token-" + uid;
            this.name = account;
            ext.put("isAuth", "0");
        }

        /** The IM user's extension JSON, which the app reads as OtherDataModle. */
        public String extension() {
            Map<String, Object> m = new LinkedHashMap<>(ext);
            m.put("uid", uid);
            m.put("money", money.setScale(2, BigDecimal.ROUND_DOWN).toPlainString());
            m.put("isSetPay", payPass == null ? "0" : "1");
            return new Gson().toJson(m);
        }

        /** Adds (or, with a negative amount, takes) money and logs it; too little money answers failCode. */
        public synchronized void move(BigDecimal amount, String content, int moneyType, int failCode) {
            if (money.add(amount).signum() < 0) {
                throw new Backend.Fail(failCode);
            }
            money = money.add(amount);
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("id", String.valueOf(log.size() + 1));
            e.put("occurTime", System.currentTimeMillis());
            e.put("moneyDirect", amount.signum() < 0 ? 0 : 1);
            e.put("amount", amount.abs().setScale(2, BigDecimal.ROUND_DOWN).toPlainString());
            e.put("content", content);
            e.put("moneyType", String.valueOf(moneyType));
            log.add(e);
        }
    }

    private static final Map<String, User> BY_UID = new LinkedHashMap<>();
    private static final Map<String, User> BY_ACCOUNT = new LinkedHashMap<>();
    private static int nextUid = 10001;

    /** The user of an IM account, made on first sign-in (sign-in is a plain stand-in). */
    public static synchronized User signIn(String account) {
        User u = BY_ACCOUNT.get(account);
        if (u == null) {
            u = new User(String.valueOf(nextUid++), account);
            BY_ACCOUNT.put(account, u);
            BY_UID.put(u.uid, u);
        }
        return u;
    }

    public static synchronized User byUid(String uid) {
        return uid == null ? null : BY_UID.get(uid);
    }

    public static synchronized User byAccount(String account) {
        return account == null ? null : BY_ACCOUNT.get(account);
    }

    public static synchronized List<User> all() {
        return new ArrayList<>(BY_UID.values());
    }
}
