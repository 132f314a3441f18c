/*
 * Maps waiting blocks to the DBWAITING_BLOCK table under an auto-assigned _id key. The start, end
 * and type columns keep the same order in Properties, createTable, values() and readEntity.
 */
package cn.dalrerel.sdk.db;

import android.database.Cursor;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class DBWaitingBlockDao extends BaseDao<DBWaitingBlock> {
    public static final String TABLENAME = "DBWAITING_BLOCK";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Start_time = new Property(1, Long.class, "start_time", false, "START_TIME");
        public final static Property End_time = new Property(2, Long.class, "end_time", false, "END_TIME");
        public final static Property Present_type = new Property(3, Integer.class, "present_type", false, "PRESENT_TYPE");
    }

    public DBWaitingBlockDao(DaoConfig config) {
        super(config);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        create(db, ifNotExists, TABLENAME,
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"START_TIME\" INTEGER,\"END_TIME\" INTEGER,\"PRESENT_TYPE\" INTEGER");
    }

    @Override
    Object[] values(DBWaitingBlock e) {
        // A null id binds as NULL, so inserting a new waiting block lets SQLite choose the id,
        // which setKey then copies back.
        return new Object[]{e.getId(), e.getStart_time(), e.getEnd_time(), e.getPresent_type()};
    }

    @Override
    protected DBWaitingBlock readEntity(Cursor c, int o) {
        // Start and end come back as Long seconds and the type as Integer, each null where the
        // column is NULL.
        return new DBWaitingBlock(getLong(c, o), getLong(c, o + 1), getLong(c, o + 2), getInt(c, o + 3));
    }

    @Override
    void setKey(DBWaitingBlock e, Long key) {
        e.setId(key);
    }

    @Override
    protected Long getKey(DBWaitingBlock e) {
        return e.getId();
    }
}
