// Part of the replacement backend: red packets, AA collections, transfers, QR pay codes and the prize draw; the money moves between the users for real and the chat messages go out through Backend.im.
package stubserver;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class MoneyRoutes {
    /** Attachment types of the app's CustomAttachParser. */
    private static final int RED_PACKET = 1, RED_PACKET_TIP = 2, TRANS_OUT = 3, AA = 4;
    /** Wallet log types (WalletDetailsAdatper): 3 packet sent, 4 packet got, 5/6 transfer out/in, 7/8 packet/transfer back, 9/10 code paid in/out, 11/12 AA paid/received, 13 prize draw. */
    private static final int LOG_PACKET_SENT = 3, LOG_PACKET_GOT = 4, LOG_TRANS_OUT = 5, LOG_TRANS_IN = 6,
            LOG_PACKET_BACK = 7, LOG_TRANS_BACK = 8, LOG_CODE_IN = 9, LOG_CODE_OUT = 10, LOG_AA_PAID = 11, LOG_AA_GOT = 12, LOG_DRAW = 15, LOG_PRIZE = 16;
    /** Too little money; a step that the packet, collection, transfer or code does not allow (now or for this user). */
    static final int LOW_BALANCE = 2001, NOT_ALLOWED = 2002;
    /** The day's free draw is used: the screen offers a paid one. */
    static final int NO_FREE_DRAW = 20022;
    static final BigDecimal DRAW_PRICE = BigDecimal.ONE;
    /** What is not taken within a day goes back (red packets, transfers) or closes (AA collections). */
    private static final long DAY = 24 * 3600 * 1000L;
    private static final Random RANDOM = new Random();

    private static int nextId = 1;
    private static final Map<String, Packet> PACKETS = new HashMap<>();
    private static final Map<String, Collection> COLLECTIONS = new HashMap<>();
    private static final Map<String, Transfer> TRANSFERS = new HashMap<>();
    private static final Map<String, Code> CODES = new HashMap<>();
    /** The day of each user's last free draw, by uid. */
    private static final Map<String, String> FREE_DRAWS = new HashMap<>();

    static class Packet {
        String id, type, msg, session;
        boolean team, returned;
        Store.User from;
        /** Type "1" (lucky): the total; type "2" (equal): each packet's amount. */
        BigDecimal amount, left;
        int count;
        long time, finish;
        final List<Map<String, Object>> grabs = new ArrayList<>();
    }

    static class Collection {
        String id, msg;
        Store.User from;
        BigDecimal money, total;
        int count;
        long time;
        final List<Map<String, Object>> users = new ArrayList<>();
    }

    static class Transfer {
        String id;
        Store.User from, to;
        BigDecimal amount;
        long time, received;
        boolean returned;
    }

    static class Code {
        String code, amount;
        Store.User to;
    }

    static void register() {
        on("/user/redpacketsend", r -> {
            Store.User u = r.user();
            Packet p = new Packet();
            p.type = r.need("type");
            p.count = count(r.need("number"), 1, 100);
            p.amount = money(r.need("amount"));
            BigDecimal count = BigDecimal.valueOf(p.count);
            BigDecimal total = "2".equals(p.type) ? p.amount.multiply(count) : p.amount;
            if (total.compareTo(new BigDecimal("0.01").multiply(count)) < 0 || total.compareTo(new BigDecimal(200).multiply(count)) > 0
                    || total.compareTo(new BigDecimal(20000)) > 0) {
                throw new Backend.Fail(-1);
            }
            p.session = r.need("toid");
            p.msg = r.need("content");
            p.team = "1".equals(r.get("usertype"));
            u.move(total.negate(), u.name, LOG_PACKET_SENT, LOW_BALANCE);
            p.id = id();
            p.from = u;
            p.left = total;
            p.time = System.currentTimeMillis();
            PACKETS.put(p.id, p);
            send(u, p.session, p.team, RED_PACKET, map("redPacketId", p.id, "redPacketMsg", p.msg, "redPacketType", p.type, "redPacketFromId", u.account));
            return "";
        });
        on("/user/redpacketstatus", r -> packetDetails(packet(r), r.user()));
        on("/user/redpacketopen", r -> {
            Store.User u = r.user();
            Packet p = packet(r);
            if (!"1".equals(packetStatus(p, u))) {
                throw new Backend.Fail(NOT_ALLOWED);
            }
            BigDecimal got = share(p);
            p.left = p.left.subtract(got);
            u.move(got, p.from.name, LOG_PACKET_GOT, 0);
            long now = System.currentTimeMillis();
            p.grabs.add(map("userId", u.account, "amount", plain(got), "createTime", String.valueOf(now), "name", u.name, "headUrl", u.avatar, "isShowZJ", "0"));
            if (p.grabs.size() == p.count) {
                p.finish = now;
            }
            send(u, p.team ? p.session : p.from.account, p.team, RED_PACKET_TIP, map("toid", p.from.account, "fromid", u.account, "sender", u.name, "reciver", p.from.name));
            return packetDetails(p, u);
        });

        on("/collection/send", r -> {
            Store.User u = r.user();
            Collection c = new Collection();
            c.count = count(r.need("count"), 2, 50);
            c.total = money(r.need("amount"));
            if (c.total.compareTo(new BigDecimal(5000)) > 0) {
                throw new Backend.Fail(-1);
            }
            c.money = c.total.divide(BigDecimal.valueOf(c.count), 2, RoundingMode.UP);
            c.msg = r.need("content");
            c.id = id();
            c.from = u;
            c.time = System.currentTimeMillis();
            COLLECTIONS.put(c.id, c);
            announce(c, r.need("ope"), r.need("toid"));
            return "";
        });
        on("/collection/resend", r -> {
            Collection c = collection(r);
            if (c.from != r.user()) {
                throw new Backend.Fail(NOT_ALLOWED);
            }
            announce(c, r.need("ope"), r.need("toid"));
            return "";
        });
        on("/collection/status", r -> collectionDetails(collection(r), r.user()));
        on("/collection/pay", r -> {
            Store.User u = r.user();
            Collection c = collection(r);
            if (c.from == u || closed(c) || c.users.size() >= c.count - 1) {
                throw new Backend.Fail(NOT_ALLOWED);
            }
            u.move(c.money.negate(), c.from.name, LOG_AA_PAID, LOW_BALANCE);
            c.from.move(c.money, u.name, LOG_AA_GOT, 0);
            c.users.add(map("id", c.users.size() + 1, "userId", Integer.parseInt(u.uid), "collectionId", Integer.parseInt(c.id),
                    "amount", plain(c.money), "createtime", String.valueOf(System.currentTimeMillis() / 1000), "name", u.name, "headUrl", u.avatar));
            return collectionDetails(c, u);
        });

        on("/user/trans", r -> {
            Store.User u = r.user();
            Store.User to = Store.byUid(r.need("fuid"));
            BigDecimal amount = money(r.need("money"));
            if (to == null || to == u || amount.compareTo(new BigDecimal(50000)) > 0) {
                throw new Backend.Fail(NOT_ALLOWED);
            }
            u.move(amount.negate(), to.name, LOG_TRANS_OUT, LOW_BALANCE);
            Transfer t = new Transfer();
            t.id = id();
            t.from = u;
            t.to = to;
            t.amount = amount;
            t.time = System.currentTimeMillis();
            TRANSFERS.put(t.id, t);
            String content = r.get("content") == null ? "" : r.get("content");
            send(u, to.account, false, TRANS_OUT, map("transId", t.id, "transMsg", content, "transAmount", plain(amount)));
            return "";
        });
        on("/user/transstatus", r -> {
            Store.User u = r.user();
            Transfer t = transfer(r);
            boolean sender = t.from == u;
            if (!sender && t.to != u) {
                throw new Backend.Fail(NOT_ALLOWED);
            }
            // sender: 0 waiting, 4 received, 2 gone back; receiver: 3 to confirm, 1 received, 5 gone back
            String status = t.received > 0 ? (sender ? "4" : "1") : t.returned ? (sender ? "2" : "5") : (sender ? "0" : "3");
            return map("status", status, "sendTime", time(t.time), "recTime", t.received > 0 ? time(t.received) : "");
        });
        on("/user/transconfirm", r -> {
            Store.User u = r.user();
            Transfer t = transfer(r);
            if (t.to != u || t.received > 0 || t.returned) {
                throw new Backend.Fail(NOT_ALLOWED);
            }
            t.received = System.currentTimeMillis();
            u.move(t.amount, t.from.name, LOG_TRANS_IN, 0);
            return "";
        });

        on("/user/buildcode", r -> {
            Code c = new Code();
            c.to = r.user();
            c.amount = r.need("amount");
            if (!"0".equals(c.amount)) {
                BigDecimal amount = money(c.amount);
                if (amount.compareTo(new BigDecimal(50000)) > 0) {
                    throw new Backend.Fail(-1);
                }
                c.amount = plain(amount);
            }
            c.code = UUID.randomUUID().toString().replace("-", "");
            CODES.put(c.code, c);
            return map("transcode", c.code);
        });
        on("/user/getcode", r -> {
            r.user();
            Code c = code(r);
            return map("amount", c.amount, "transcode", c.code, "userId", c.to.account, "name", c.to.name);
        });
        on("/user/paycode", r -> {
            Store.User u = r.user();
            Code c = code(r);
            BigDecimal amount = money("0".equals(c.amount) ? r.need("amount") : c.amount);
            if (c.to == u || amount.compareTo(new BigDecimal(50000)) > 0) {
                throw new Backend.Fail(NOT_ALLOWED);
            }
            u.move(amount.negate(), c.to.name, LOG_CODE_OUT, LOW_BALANCE);
            c.to.move(amount, u.name, LOG_CODE_IN, 0);
            CODES.remove(c.code);
            return "";
        });

        on("/prize/draw", r -> {
            Store.User u = r.user();
            if ("1".equals(r.get("paystatus"))) {
                u.move(DRAW_PRICE.negate(), "", LOG_DRAW, LOW_BALANCE);
            } else {
                String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                if (today.equals(FREE_DRAWS.put(u.uid, today))) {
                    throw new Backend.Fail(NO_FREE_DRAW);
                }
            }
            int value = RANDOM.nextInt(6);
            String type = RANDOM.nextBoolean() ? "ACU" : "GLOBAL";
            if ("ACU".equals(type) && value > 0) {
                u.move(BigDecimal.valueOf(value), "", LOG_PRIZE, 0);
            } else {
                EarthRoutes.roamer(u).bought += value;
            }
            return map("value", String.valueOf(value), "type", type);
        });
    }

    /** Routes of this class run one at a time. */
    private static void on(String path, Backend.Route route) {
        Backend.route(path, r -> {
            synchronized (MoneyRoutes.class) {
                return route.handle(r);
            }
        });
    }

    private static Packet packet(Backend.Req r) {
        Packet p = PACKETS.get(r.need("redpacketid"));
        if (p == null) {
            throw new Backend.Fail(NOT_ALLOWED);
        }
        if (!p.returned && p.grabs.size() < p.count && System.currentTimeMillis() - p.time > DAY) {
            p.returned = true;
            p.from.move(p.left, "", LOG_PACKET_BACK, 0);
            p.left = BigDecimal.ZERO;
        }
        return p;
    }

    /** "1": u may open it; "2": opened by u, all opened, or u sent it to one friend; "3": gone back to the sender. */
    private static String packetStatus(Packet p, Store.User u) {
        if (p.returned) {
            return "3";
        }
        boolean opened = false;
        for (Map<String, Object> g : p.grabs) {
            opened |= u.account.equals(g.get("userId"));
        }
        return opened || p.grabs.size() == p.count || p.from == u && !p.team ? "2" : "1";
    }

    private static Map<String, Object> packetDetails(Packet p, Store.User u) {
        return map("fromname", p.from.name, "fromurl", p.from.avatar, "redPacketId", p.id, "redPacketAmount", plain(p.amount),
                "redPacketCount", String.valueOf(p.count), "redPacketType", p.type, "redPacketStatus", packetStatus(p, u),
                "redPacketSendTime", String.valueOf(p.time / 1000), "redPacketFinishTime", p.finish == 0 ? "" : String.valueOf(p.finish / 1000),
                "list", p.grabs);
    }

    /** Equal packets give their amount; a lucky one gives 0.01 up to twice the average left, keeping 0.01 for each packet after it; the last takes what is left. */
    private static BigDecimal share(Packet p) {
        int n = p.count - p.grabs.size();
        if ("2".equals(p.type)) {
            return p.amount;
        }
        if (n == 1) {
            return p.left;
        }
        long cents = p.left.movePointRight(2).longValue();
        long max = Math.min(cents * 2 / n, cents - (n - 1));
        return BigDecimal.valueOf(1 + RANDOM.nextInt((int) max), 2);
    }

    private static Collection collection(Backend.Req r) {
        Collection c = COLLECTIONS.get(r.need("collectionid"));
        if (c == null) {
            throw new Backend.Fail(NOT_ALLOWED);
        }
        return c;
    }

    private static boolean closed(Collection c) {
        return System.currentTimeMillis() - c.time > DAY;
    }

    /** The collection's message, to a friend (ope "0") or a team (ope "1"). */
    private static void announce(Collection c, String ope, String toid) {
        send(c.from, toid, "1".equals(ope), AA, map("aaId", c.id, "aaMsg", c.msg, "aaFromId", c.from.account, "aaMoney", plain(c.money),
                "aaTotalMoney", plain(c.total), "aaUserCount", String.valueOf(c.count), "aaTime", String.valueOf(c.time / 1000)));
    }

    private static Map<String, Object> collectionDetails(Collection c, Store.User u) {
        boolean paid = false;
        for (Map<String, Object> user : c.users) {
            paid |= user.get("userId").equals(Integer.parseInt(u.uid));
        }
        return map("AACollectionId", c.id, "AACollectionFromName", c.from.name, "AACollectionFromId", c.from.account,
                "AACollectionFromHead", c.from.avatar, "AACollectionMoney", c.money, "AACollectionCount", c.count, "AACollectionMsg", c.msg,
                "AACollectionTotalMoney", plain(c.total), "AACollectionTime", c.time / 1000, "AACollectionStatus", closed(c) ? "0" : "1",
                "AACollectionUserStatus", paid ? "1" : "0", "AACollectionUsers", c.users);
    }

    private static Transfer transfer(Backend.Req r) {
        Transfer t = TRANSFERS.get(r.need("transid"));
        if (t == null) {
            throw new Backend.Fail(NOT_ALLOWED);
        }
        if (t.received == 0 && !t.returned && System.currentTimeMillis() - t.time > DAY) {
            t.returned = true;
            t.from.move(t.amount, t.to.name, LOG_TRANS_BACK, 0);
        }
        return t;
    }

    private static Code code(Backend.Req r) {
        Code c = CODES.get(r.need("code"));
        if (c == null) {
            throw new Backend.Fail(NOT_ALLOWED);
        }
        return c;
    }

    private static void send(Store.User from, String session, boolean team, int type, Map<String, Object> data) {
        Backend.Im im = Backend.im;
        if (im != null) {
            im.send(from.account, from.name, session, team, new Gson().toJson(map("type", type, "data", data)));
        }
    }

    private static String id() {
        return String.valueOf(nextId++);
    }

    /** A positive amount of money with at most two decimals; anything else answers -1. */
    private static BigDecimal money(String text) {
        try {
            BigDecimal m = new BigDecimal(text);
            if (m.signum() > 0 && m.scale() <= 2) {
                return m.setScale(2);
            }
        } catch (NumberFormatException ignored) {
        }
        throw new Backend.Fail(-1);
    }

    private static int count(String text, int min, int max) {
        try {
            int n = Integer.parseInt(text);
            if (n >= min && n <= max) {
                return n;
            }
        } catch (NumberFormatException ignored) {
        }
        throw new Backend.Fail(-1);
    }

    private static String plain(BigDecimal m) {
        return m.setScale(2, RoundingMode.DOWN).toPlainString();
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }
}
