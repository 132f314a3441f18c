// Part of the replacement backend: the live room list, going live and ending it, paid entry, and the anchor application.
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LiveRoutes {
    /** Rooms per page of /live/list. */
    static final int PAGE_SIZE = 10;
    /** Going live without being an approved anchor. */
    static final int NOT_ANCHOR = 6001;
    /** No such room, or not the user's own. */
    static final int NO_ROOM = 6002;
    /**
     * The extension's liveStatus, as the apply screen shows it (its showType): 0 under review, 1 anchor,
     * 2 refused; none (or 3) never applied. The room list screens open the start form for 1, else the apply screen.
     */
    static final String PENDING = "0";
    static final String ANCHOR = "1";

    static void register() {
        Backend.route("/live/list", r -> {
            Store.User u = r.user();
            int page = Math.max(1, Integer.parseInt(r.need("page")));
            List<Object> list = new ArrayList<>();
            int count = 0;
            synchronized (Rooms.class) {
                for (Rooms.Room room : Rooms.all()) {
                    if (room.live && count++ / PAGE_SIZE == page - 1) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("roomid", String.valueOf(room.roomid));
                        m.put("name", room.name);
                        m.put("creator", room.creator);
                        m.put("broadcasturl", room.broadcasturl);
                        m.put("onlineusercount", room.onlineusercount);
                        m.put("pic", room.pic);
                        m.put("liveType", room.liveType);
                        m.put("pass", room.pass);
                        m.put("pprice", room.pprice.toPlainString());
                        m.put("isfree", room.isfree);
                        m.put("ispay", room.payers.contains(u.uid) ? 1 : 0);
                        m.put("isAttention", room.followers.contains(u.uid) ? 1 : 0);
                        list.add(m);
                    }
                }
            }
            Map<String, Object> pageBean = new LinkedHashMap<>();
            pageBean.put("page", page);
            pageBean.put("pageCount", Math.max(1, (count + PAGE_SIZE - 1) / PAGE_SIZE));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("list", list);
            m.put("page", pageBean);
            return m;
        });
        Backend.route("/live/create", r -> {
            Store.User u = r.user();
            if (!ANCHOR.equals(u.ext.get("liveStatus"))) {
                throw new Backend.Fail(NOT_ANCHOR);
            }
            String name = r.need("name");
            // The form screen sends the charge and password; the variant with a name dialog sends a cover (url) instead.
            String isfree = r.get("isfree") == null ? "1" : r.get("isfree").trim();
            String pprice = r.get("pprice") == null || "1".equals(isfree) ? "0" : r.get("pprice").trim();
            String url = r.get("url");
            Rooms.Room room = Rooms.ofCreator(u.account, name);
            synchronized (Rooms.class) {
                room.name = name;
                room.liveType = r.need("type");
                room.isfree = "0".equals(isfree) ? 0 : 1;
                room.pprice = new BigDecimal(pprice);
                room.pass = r.get("pass") == null ? "" : r.get("pass").trim();
                room.pic = url != null && !url.isEmpty() ? url : u.avatar;
                room.payers.clear();
                room.live = true;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", room.name);
            m.put("roomid", String.valueOf(room.roomid));
            m.put("broadcasturl", room.broadcasturl);
            return m;
        });
        Backend.route("/live/stop", r -> {
            Rooms.Room room = Rooms.byId(r.need("roomid"));
            if (room == null || !room.creator.equals(r.user().account)) {
                throw new Backend.Fail(NO_ROOM);
            }
            synchronized (Rooms.class) {
                room.live = false;
            }
            return "";
        });
        Backend.route("/live/pay", r -> {
            Store.User u = r.user();
            Rooms.Room room = Rooms.byId(r.need("roomid"));
            if (room == null || !room.live) {
                throw new Backend.Fail(NO_ROOM);
            }
            synchronized (Rooms.class) {
                if (room.isfree == 0 && !room.payers.contains(u.uid)) {
                    u.move(room.pprice.negate(), room.name, 19, WalletRoutes.NO_MONEY);
                    Store.byAccount(room.creator).move(room.pprice, room.name, 20, WalletRoutes.NO_MONEY);
                    room.payers.add(u.uid);
                }
            }
            return "";
        });
        Backend.route("/live/apply", r -> {
            Store.User u = r.user();
            u.ext.put("liveUse", r.need("type"));
            u.ext.put("liveStatus", PENDING);
            return "";
        });
    }
}
