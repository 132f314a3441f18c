/*
 * Maps heart readings to the DBHEART table: a timestamp, the rate and a manual flag, under an
 * auto-assigned _id key. createTable, Properties, values() and readEntity share one column order.
 */
package cn.dalrerel.sdk.db;

import android.database.Cursor;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class DBHeartDao extends BaseDao<DBHeart> {
    public static final String TABLENAME = "DBHEART";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "heartId", true, "_id");
        public final static Property Timestamp = new Property(1, Long.class, "timestamp", false, "TIMESTAMP");
        /**
         * HEART is declared Short, is stored as INTEGER and is read back with getShort.
         */
        public final static Property Heart = new Property(2, Short.class, "heart", false, "HEART");
        public final static Property Manual = new Property(3, Boolean.class, "manual", false, "MANUAL");
    }

    public DBHeartDao(DaoConfig config) {
        super(config);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        create(db, ifNotExists, TABLENAME,
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"TIMESTAMP\" INTEGER,\"HEART\" INTEGER,\"MANUAL\" INTEGER");
    }

    @Override
    Object[] values(DBHeart e) {
        return new Object[]{e.getId(), e.getTimestamp(), e.getHeart(), e.getManual()};
    }

    @Override
    protected DBHeart readEntity(Cursor c, int o) {
        // BaseDao has no Short reader, so the null check for HEART is done inline; MANUAL comes
        // back true for any non-zero value.
        return new DBHeart(getLong(c, o), getLong(c, o + 1), c.isNull(o + 2) ? null : c.getShort(o + 2), getBoolean(c, o + 3));
    }

    @Override
    void setKey(DBHeart e, Long key) {
        e.setId(key);
    }

    @Override
    protected Long getKey(DBHeart e) {
        return e.getId();
    }
}
