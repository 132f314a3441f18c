// Part of the replacement backend: the bracelet's binding, settings and alarms (/intelligent/*), per user.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each user has at most one bound bracelet (did); its settings are the getinfo fields ("0" = on,
 * "1" = off, as the app sends them), kept across a re-bind; alarms belong to the bracelet.
 * A did that is not the user's bound bracelet, or an unknown alarm id, answers 1001.
 */
public class BongRoutes {
    static final int NO_SUCH = 1001;
    static final Map<String, Map<String, String>> INFO = new ConcurrentHashMap<>();
    static final Map<String, List<Map<String, String>>> ALARMS = new ConcurrentHashMap<>();
    private static final AtomicInteger IDS = new AtomicInteger(100);

    static Map<String, String> info(Backend.Req r) {
        return INFO.computeIfAbsent(r.user().uid, k -> {
            Map<String, String> m = new LinkedHashMap<>();
            String[] defaults = {"did", "", "macAddress", "", "name", "", "ssteps", "0", "sdistance", "0", "scalorie", "0",
                    "sbits", "0", "cshow", "0", "chands", "0", "cstyle", "0", "clight", "0", "autobits", "1", "mtel", "1",
                    "mqq", "1", "mwx", "1", "mmsg", "1", "disturb", "1", "disstart", "22:00", "disend", "7:00", "snotice", "1",
                    "sdays", "0,0,0,0,0,0,0", "sstart", "8:00", "send", "22:00", "sex", "0", "weight", "55.0",
                    "height", "160", "birth", "1997", "aim", "532", "sleeptime", "08:00"};
            for (int i = 0; i < defaults.length; i += 2) {
                m.put(defaults[i], defaults[i + 1]);
            }
            return m;
        });
    }

    /** The user's settings after checking that did is the bracelet bound to them. */
    static Map<String, String> bound(Backend.Req r) {
        Map<String, String> m = info(r);
        if (m.get("did").isEmpty() || !m.get("did").equals(r.need("did"))) {
            throw new Backend.Fail(NO_SUCH);
        }
        return m;
    }

    static Map<String, String> put(Backend.Req r, String... keys) {
        Map<String, String> m = bound(r);
        for (String k : keys) {
            m.put(k, r.need(k));
        }
        return m;
    }

    static Backend.Route set(String... keys) {
        return r -> put(r, keys);
    }

    static Map<String, String> alarm(Backend.Req r, String id) {
        for (Map<String, String> a : ALARMS.get(bound(r).get("did"))) {
            if (a.get("id").equals(id)) {
                return a;
            }
        }
        throw new Backend.Fail(NO_SUCH);
    }

    static Map<String, String> fill(Backend.Req r, Map<String, String> a) {
        a.put("name", r.get("name") == null ? "" : r.get("name"));
        for (String k : new String[]{"clock", "light_notice", "days", "lazymode", "lightminute", "ison"}) {
            a.put(k, r.need(k));
        }
        return a;
    }

    static void register() {
        Backend.route("/intelligent/getinfo", BongRoutes::info);
        Backend.route("/intelligent/connect", r -> {
            Map<String, String> m = info(r);
            m.put("macAddress", r.need("macAddress"));
            m.put("name", r.get("name") == null ? "" : r.get("name"));
            m.put("did", String.valueOf(IDS.incrementAndGet()));
            ALARMS.put(m.get("did"), new ArrayList<>());
            Map<String, String> reply = new LinkedHashMap<>();
            reply.put("id", m.get("did"));
            return reply;
        });
        Backend.route("/intelligent/unconnect", r -> {
            Map<String, String> m = bound(r);
            ALARMS.remove(m.get("did"));
            m.put("did", "");
            m.put("macAddress", "");
            m.put("name", "");
            return m;
        });
        Backend.route("/intelligent/screen", set("ssteps", "sdistance", "scalorie", "sbits"));
        Backend.route("/intelligent/control", set("cshow", "chands", "cstyle", "clight"));
        Backend.route("/intelligent/msg", set("mtel", "mqq", "mwx", "mmsg"));
        Backend.route("/intelligent/other", r -> {
            Map<String, String> m = put(r, "autobits", "disturb", "sex", "weight", "height", "birth", "aim", "sleeptime");
            String[] dnd = r.need("disturbtime").split("-");
            if (dnd.length == 2) {
                m.put("disstart", dnd[0]);
                m.put("disend", dnd[1]);
            }
            return m;
        });
        Backend.route("/intelligent/sport", r -> {
            Map<String, String> m = put(r, "snotice", "sdays");
            String[] time = r.need("stime").split("-");
            if (time.length == 2) {
                m.put("sstart", time[0]);
                m.put("send", time[1]);
            }
            return m;
        });
        Backend.route("/intelligent/clock", r -> ALARMS.get(bound(r).get("did")));
        Backend.route("/intelligent/clockadd", r -> {
            Map<String, String> a = new LinkedHashMap<>();
            a.put("id", String.valueOf(IDS.incrementAndGet()));
            ALARMS.get(bound(r).get("did")).add(fill(r, a));
            return a;
        });
        Backend.route("/intelligent/clockedit", r -> fill(r, alarm(r, r.need("clockid"))));
        Backend.route("/intelligent/clockdelete", r -> {
            Map<String, String> a = alarm(r, r.need("clockid"));
            ALARMS.get(bound(r).get("did")).remove(a);
            return a;
        });
    }
}
