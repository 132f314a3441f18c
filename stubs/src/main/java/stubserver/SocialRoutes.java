// Part of the replacement backend: followed live rooms, phone contacts matched against the users, and the AMap
// place picker (m.amap.com/picker/), which answers from a small place list that the AMap search stand-in shares.
package stubserver;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SocialRoutes {
    /** Rooms per page of /live/attentionlist. */
    static final int PAGE_SIZE = 10;
    /** /friend/import: the phone belongs to no user. */
    static final int NOT_REGISTERED = 4005;

    /** title, type, latitude, longitude, province, city, city code, district, address. */
    public static final String[][] PLACES = {
            {"Central Square", "地名地址信息", "39.9087", "116.3975", "Beijing", "Beijing", "010", "Dongcheng", "1 East Avenue"},
            {"North Gate", "地名地址信息", "39.9130", "116.3970", "Beijing", "Beijing", "010", "Dongcheng", "2 North Street"},
            {"Tower One", "写字楼", "39.9100", "116.4010", "Beijing", "Beijing", "010", "Dongcheng", "8 East Avenue"},
            {"Garden Estate", "小区", "39.9050", "116.3950", "Beijing", "Beijing", "010", "Xicheng", "5 Garden Road"},
            {"No. 2 Middle School", "学校", "39.9120", "116.3930", "Beijing", "Beijing", "010", "Xicheng", "3 School Lane"},
            {"Riverside Park", "地名地址信息", "39.9500", "116.3975", "Beijing", "Beijing", "010", "Chaoyang", "9 River Road"},
    };

    static void register() {
        Backend.route("/live/attention", r -> {
            Store.User u = r.user();
            Rooms.Room room = Rooms.byId(r.need("id"));
            if (room == null) {
                throw new Backend.Fail(-1);
            }
            synchronized (Rooms.class) {
                if (!room.followers.remove(u.uid)) {
                    room.followers.add(u.uid);
                }
                return one("isAttention", room.followers.contains(u.uid) ? 1 : 0);
            }
        });
        Backend.route("/live/attentionlist", r -> {
            Store.User u = r.user();
            int page = Math.max(1, Integer.parseInt(r.need("page")));
            List<Object> list = new ArrayList<>();
            int count = 0;
            synchronized (Rooms.class) {
                for (Rooms.Room room : Rooms.all()) {
                    if (room.followers.contains(u.uid) && count++ / PAGE_SIZE == page - 1) {
                        Map<String, Object> ext = one("liveType", room.liveType);
                        ext.put("pic", room.pic);
                        Map<String, Object> m = one("roomid", room.roomid);
                        m.put("broadcasturl", room.broadcasturl);
                        m.put("name", room.name);
                        m.put("ext", new Gson().toJson(ext));
                        m.put("onlineusercount", room.onlineusercount);
                        list.add(m);
                    }
                }
            }
            Map<String, Object> pageBean = one("page", page);
            pageBean.put("page_next", page + 1);
            pageBean.put("pageCount", Math.max(1, (count + PAGE_SIZE - 1) / PAGE_SIZE));
            Map<String, Object> m = one("list", list);
            m.put("page", pageBean);
            return m;
        });
        Backend.route("/friend/contacts", r -> {
            r.user();
            List<Object> list = new ArrayList<>();
            for (String entry : r.need("phones").split(",")) {
                list.add(one("isreg", userOfPhone(entry.split("\\|")[0]) == null ? "0" : "1"));
            }
            return list;
        });
        Backend.route("/friend/import", r -> {
            r.user();
            Store.User found = userOfPhone(r.need("phone"));
            if (found == null) {
                throw new Backend.Fail(NOT_REGISTERED);
            }
            return one("account", found.account);
        });
        Backend.route("/picker/", r -> {
            r.need("key");
            String[] center = r.need("center").split(",");
            List<Object> list = new ArrayList<>();
            for (String[] p : near(Double.parseDouble(center[1]), Double.parseDouble(center[0]),
                    Integer.parseInt(r.need("radius")), r.need("keywords").split(","))) {
                if (list.size() < Integer.parseInt(r.need("total"))) {
                    Map<String, Object> m = one("name", p[0]);
                    m.put("address", p[8]);
                    m.put("location", p[3] + "," + p[2]);
                    list.add(m);
                }
            }
            return list;
        });
    }

    /** The places within radius metres of the point (any radius when it is 0) whose type is one of types (any when none), nearest first. */
    public static List<String[]> near(double lat, double lng, int radius, String... types) {
        List<String[]> found = new ArrayList<>();
        for (String[] p : PLACES) {
            boolean typed = types.length == 0 || (types.length == 1 && types[0].isEmpty()) || Arrays.asList(types).contains(p[1]);
            if (typed && (radius <= 0 || distance(lat, lng, p) <= radius)) {
                found.add(p);
            }
        }
        found.sort(Comparator.comparingDouble(p -> distance(lat, lng, p)));
        return found;
    }

    private static double distance(double lat, double lng, String[] p) {
        double la = Math.toRadians(Double.parseDouble(p[2])), lb = Math.toRadians(lat);
        double dLng = Math.toRadians(Double.parseDouble(p[3]) - lng);
        double h = Math.pow(Math.sin((la - lb) / 2), 2) + Math.cos(la) * Math.cos(lb) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static Store.User userOfPhone(String phone) {
        String digits = phone.replaceAll("[^0-9]", "");
        for (Store.User u : Store.all()) {
            if (!digits.isEmpty() && digits.equals(u.phone.replaceAll("[^0-9]", ""))) {
                return u;
            }
        }
        return null;
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }
}
