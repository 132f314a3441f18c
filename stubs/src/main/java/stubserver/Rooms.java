// Part of the replacement backend: the live rooms (LiveRoutes serves the room list from here; SocialRoutes the followed rooms).
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Rooms {
    public static class Room {
        public final long roomid;
        /** The anchor's IM account. */
        public final String creator;
        public String name;
        public String broadcasturl;
        public String pic = "";
        public String liveType = "0";
        public int onlineusercount;
        /** Entry password ("" none), charge (isfree 0 charges pprice) and whether the anchor is live now. */
        public String pass = "";
        public BigDecimal pprice = BigDecimal.ZERO;
        public int isfree = 1;
        public boolean live;
        /** The uids of the users who paid for this live. */
        public final Set<String> payers = new LinkedHashSet<>();
        /** The uids of the users who follow the room. */
        public final Set<String> followers = new LinkedHashSet<>();

        Room(long roomid, String creator, String name) {
            this.roomid = roomid;
            this.creator = creator;
            this.name = name;
            this.broadcasturl = "rtmp://live.example/live/" + roomid;
        }
    }

    private static final Map<Long, Room> ROOMS = new LinkedHashMap<>();
    private static long nextId = 20001;

    public static synchronized Room open(String creator, String name) {
        Room room = new Room(nextId++, creator, name);
        ROOMS.put(room.roomid, room);
        return room;
    }

    /** The anchor's room, opened under name the first time the anchor goes live. */
    public static synchronized Room ofCreator(String creator, String name) {
        for (Room room : ROOMS.values()) {
            if (room.creator.equals(creator)) {
                return room;
            }
        }
        return open(creator, name);
    }

    /** The room of a posted id; a missing or unknown id is null. */
    public static synchronized Room byId(String id) {
        try {
            return ROOMS.get(Long.parseLong(id));
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    public static synchronized List<Room> all() {
        return new ArrayList<>(ROOMS.values());
    }
}
