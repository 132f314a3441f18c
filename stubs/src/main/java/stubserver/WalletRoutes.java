// Part of the replacement backend: wallet log and filters, withdrawal, bank cards and branches, pay and login
// passwords, real-name data and its review, face-ID flags, the XFACU/BDACU accounts, recharge orders (billing: never
// paid) and the logistics trace of orders.
package stubserver;

import com.velrodex.easy.easyim.yxurs.utils.texts.IDCardValidate;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class WalletRoutes {
    /** Too little money for a withdrawal. */
    public static final int NO_MONEY = 7005;
    /** The old password given is not the user's. */
    public static final int WRONG_OLD_PASS = 7010;
    /** No such card, order or phone. */
    public static final int NOT_FOUND = 2001;
    /** The card is bound already. */
    public static final int DUPLICATE = 2002;
    /** A withdrawal outside 100..5000. */
    public static final int BAD_AMOUNT = 2003;

    /**
     * The wallet detail filter (its position in the screen's list) and the moneyTypes it shows; 0 shows all.
     * 1..12 are the wallet's own records; areas that log other moneys use 13..20 as the labels name them.
     */
    static final int[][] FILTERS = {{}, {1, 2}, {3, 4, 7}, {5, 6, 8}, {9, 10, 11, 12}, {13, 14}, {15, 16}, {17, 18}, {19, 20}};

    /** Bank cards by uid. */
    static final Map<String, List<Map<String, String>>> CARDS = new ConcurrentHashMap<>();
    /** Records of the XFACU (ysxf = art, xf = mall) and BDACU (bd) accounts: uid -> account -> records. */
    static final Map<String, Map<String, List<Map<String, Object>>>> ACCOUNTS = new ConcurrentHashMap<>();
    /** Shop orders that can be traced: order number -> {uid, viewlink}. */
    public static final Map<String, String[]> ORDERS = new ConcurrentHashMap<>();
    /** Real-name data by uid: phone, real name, ID number (trimmed, upper case). */
    static final Map<String, String[]> REAL_NAMES = new ConcurrentHashMap<>();
    /** Real-name applications sent and not yet reviewed (uids). */
    static final Set<String> IN_REVIEW = ConcurrentHashMap.newKeySet();
    /** Recharge orders, all unpaid: the payment providers are billing and their stand-ins never pay. */
    static final List<Map<String, String>> RECHARGES = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    /** The branches that /pay/bankcodesearch searches: bank, city, branch number, branch name. */
    private static final String[][] BRANCHES = {
            {"工商银行", "Hangzhou", "102331000013", "工商银行 Hangzhou Xihu sub-branch"},
            {"工商银行", "Hangzhou", "102331000021", "工商银行 Hangzhou Binjiang sub-branch"},
            {"工商银行", "Haidian", "102100000072", "工商银行 Beijing Haidian sub-branch"},
            {"建设银行", "Pudong", "105290000017", "建设银行 Shanghai Pudong sub-branch"},
            {"招商银行", "Shenzhen", "308584000013", "招商银行 Shenzhen branch"},
            {"农业银行", "Guangzhou", "103581000018", "农业银行 Guangzhou Tianhe sub-branch"},
    };

    /** Adds a record to an XFACU/BDACU account ("ysxf", "xf" or "bd") of a user. */
    public static synchronized void credit(Store.User u, String account, BigDecimal amount) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        e.put("amount", amount.setScale(2, BigDecimal.ROUND_DOWN).toPlainString());
        records(u, account).add(e);
    }

    static void register() {
        Backend.route("/user/walletlog", r -> walletList(r.user(), 0));
        Backend.route("/user/wallet", r -> walletList(r.user(), Integer.parseInt(r.need("type"))));
        Backend.route("/userpay/rollout", r -> {
            Store.User u = r.user();
            BigDecimal amount = new BigDecimal(r.need("transAmt"));
            if (amount.compareTo(new BigDecimal(100)) < 0 || amount.compareTo(new BigDecimal(5000)) > 0) {
                throw new Backend.Fail(BAD_AMOUNT);
            }
            card(u, r.need("cid"));
            u.move(amount.negate(), r.get("purpose"), 2, NO_MONEY);
            return "";
        });
        Backend.route("/userpay/bankcardlist", r -> cards(r.user()));
        Backend.route("/userpay/bankcardadd", r -> {
            Store.User u = r.user();
            String cardNo = r.need("cardNo");
            for (Map<String, String> c : cards(u)) {
                if (cardNo.equals(c.get("cardNo"))) {
                    throw new Backend.Fail(DUPLICATE);
                }
            }
            Map<String, String> c = new LinkedHashMap<>();
            c.put("cid", u.uid + "-" + (cards(u).size() + 1) + "-" + cardNo.substring(cardNo.length() - 4));
            c.put("cardNo", cardNo);
            c.put("openBank", r.need("openBank"));
            c.put("userName", r.need("userName"));
            c.put("RecBankNo", r.need("RecBankNo"));
            cards(u).add(c);
            return c;
        });
        Backend.route("/pay/bankcarddel", r -> {
            Store.User u = r.user();
            cards(u).remove(card(u, r.need("cid")));
            return "";
        });
        Backend.route("/pay/bankcodesearch", r -> {
            r.user();
            List<Map<String, String>> list = new ArrayList<>();
            for (String[] b : BRANCHES) {
                if (b[0].equals(r.get("bankname")) && b[1].equals(r.get("city"))) {
                    Map<String, String> m = new LinkedHashMap<>();
                    m.put("RecBankNo", b[2]);
                    m.put("RecBankName", b[3]);
                    list.add(m);
                }
            }
            return list;
        });
        Backend.route("/auth/update", r -> {
            Store.User u = r.user();
            if (u.payPass == null || !u.payPass.equals(r.need("oldpass"))) {
                throw new Backend.Fail(WRONG_OLD_PASS);
            }
            u.payPass = r.need("pass");
            return "";
        });
        Backend.route("/auth/reset", r -> {
            Store.User u = r.user();
            CoreRoutes.checkSms(r.need("phone"), r.need("identify"));
            u.payPass = r.need("pass");
            return "";
        });
        Backend.route("/auth/updatepass", r -> {
            Store.User u = r.user();
            if (!u.loginPass.equals(r.need("oldpass"))) {
                throw new Backend.Fail(WRONG_OLD_PASS);
            }
            u.loginPass = r.need("pass");
            return "";
        });
        Backend.route("/auth/resetpass", r -> {
            String phone = r.need("phone");
            Store.User owner = null;
            for (Store.User u : Store.all()) {
                if (phone.equals(u.phone)) {
                    owner = u;
                }
            }
            if (owner == null) {
                throw new Backend.Fail(NOT_FOUND);
            }
            CoreRoutes.checkSms(phone, r.need("identify"));
            owner.loginPass = r.need("pass");
            return "";
        });
        Backend.route("/user/auth", r -> {
            Store.User u = r.user();
            String phone = r.need("phone");
            CoreRoutes.checkSms(phone, r.need("identify"));
            REAL_NAMES.put(u.uid, new String[]{phone, r.need("realname"), r.need("idcard").trim().toUpperCase(Locale.ROOT)});
            u.phone = phone;
            u.ext.put("isAuth", "2");
            IN_REVIEW.add(u.uid);
            return "";
        });
        Backend.route("/auth/face", r -> {
            Store.User u = r.user();
            u.ext.put("faceUrl", r.need("bytes"));
            u.ext.put("isSetFace", "1");
            return "";
        });
        Backend.route("/auth/switchlogin", r -> {
            Store.User u = r.user();
            u.ext.put("faceLogin", "1".equals(u.ext.get("faceLogin")) ? "0" : "1");
            return "";
        });
        Backend.route("/stock/accounts", r -> {
            Store.User u = r.user();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("ysxfaccount", balance(u, "ysxf"));
            m.put("xfaccount", balance(u, "xf"));
            m.put("bdaccount", balance(u, "bd"));
            return m;
        });
        Backend.route("/wallet/ysxflist", r -> accountList(r.user(), "ysxf"));
        Backend.route("/wallet/xflist", r -> accountList(r.user(), "xf"));
        Backend.route("/wallet/bdlist", r -> accountList(r.user(), "bd"));
        Backend.route("/pay/icbcorder", r -> {
            Map<String, String> o = recharge(r.user(), r.need("amount"), "icbc");
            Map<String, String> m = new LinkedHashMap<>();
            m.put("orderId", o.get("orderId"));
            m.put("notifyUrl", "http://app.recharge.example/pay/icbcnotify");
            m.put("amount", o.get("amount"));
            return m;
        });
        Backend.route("/userpay/cmbcreate", r -> payPage(recharge(r.user(), r.need("money"), "cmb")));
        Backend.route("/userpay/netpay", r -> payPage(recharge(r.user(), r.need("money"), "netpay")));
        Backend.route("/shop/payapi", r -> {
            r.user();
            Map<String, String> m = new LinkedHashMap<>();
            m.put("out_trade_no", r.get("out_trade_no"));
            m.put("status", "unpaid");
            return m;
        });
        Backend.route("/order/detail", r -> {
            Store.User u = r.user();
            String[] order = ORDERS.get(r.need("order_sn"));
            if (order == null || !order[0].equals(u.uid)) {
                throw new Backend.Fail(NOT_FOUND);
            }
            Map<String, String> m = new LinkedHashMap<>();
            m.put("viewlink", order[1]);
            return m;
        });
    }

    /**
     * The server's review of a sent real-name application: the user's record read after sending still shows it
     * under review ("2"); for the reads that follow the review approves it ("1") when its ID number is a valid
     * resident ID number that no other account is approved with, and refuses it ("3") otherwise.
     */
    static void review(Store.User u) {
        if (IN_REVIEW.remove(u.uid)) {
            String id = REAL_NAMES.get(u.uid)[2];
            boolean taken = false;
            for (Store.User other : Store.all()) {
                String[] data = REAL_NAMES.get(other.uid);
                taken |= other != u && data != null && "1".equals(other.ext.get("isAuth"))
                        && id.equals(data[2]);
            }
            u.ext.put("isAuth", IDCardValidate.isChinaIDCard(id) && !taken ? "1" : "3");
        }
    }

    /** The user's wallet log, newest first, limited to the moneyTypes of a filter. */
    private static Map<String, Object> walletList(Store.User u, int filter) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (u) {
            for (Map<String, Object> e : u.log) {
                if (filter == 0 || Arrays.stream(FILTERS[filter]).anyMatch(t -> String.valueOf(t).equals(e.get("moneyType")))) {
                    list.add(0, e);
                }
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", list);
        return m;
    }

    /** The bank cards bound by a user: cid, cardNo, openBank, userName, RecBankNo. */
    public static List<Map<String, String>> cards(Store.User u) {
        return CARDS.computeIfAbsent(u.uid, k -> Collections.synchronizedList(new ArrayList<Map<String, String>>()));
    }

    private static Map<String, String> card(Store.User u, String cid) {
        for (Map<String, String> c : cards(u)) {
            if (cid.equals(c.get("cid"))) {
                return c;
            }
        }
        throw new Backend.Fail(NOT_FOUND);
    }

    private static synchronized List<Map<String, Object>> records(Store.User u, String account) {
        return ACCOUNTS.computeIfAbsent(u.uid, k -> new ConcurrentHashMap<>())
                .computeIfAbsent(account, k -> Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
    }

    private static String balance(Store.User u, String account) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> e : records(u, account)) {
            sum = sum.add(new BigDecimal((String) e.get("amount")));
        }
        return sum.setScale(2, BigDecimal.ROUND_DOWN).toPlainString();
    }

    private static Map<String, Object> accountList(Store.User u, String account) {
        List<Map<String, Object>> list = new ArrayList<>(records(u, account));
        Collections.reverse(list);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("page", 1);
        page.put("pageCount", 1);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", list);
        m.put("page", page);
        return m;
    }

    /** Opens an unpaid recharge order; a positive amount is needed. */
    private static Map<String, String> recharge(Store.User u, String amount, String channel) {
        if (new BigDecimal(amount).signum() <= 0) {
            throw new Backend.Fail(BAD_AMOUNT);
        }
        Map<String, String> o = new LinkedHashMap<>();
        o.put("orderId", "R" + (RECHARGES.size() + 1));
        o.put("uid", u.uid);
        o.put("amount", amount);
        o.put("channel", channel);
        o.put("status", "unpaid");
        RECHARGES.add(o);
        return o;
    }

    /** The payment provider's page for an order (billing: the page never reports a payment). */
    private static Map<String, String> payPage(Map<String, String> order) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("uri", "http://app.recharge.example/userpay/" + order.get("channel") + "page?orderId=" + order.get("orderId"));
        return m;
    }
}
