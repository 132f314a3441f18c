/*
 * Maps stored activity blocks to the DBBONG_BLOCK table. Properties names each column and its
 * position, createTable defines the columns, values() writes an entity in that same order and
 * readEntity rebuilds one from a row. The _id column is the key; SQLite assigns it on insert when
 * the entity's id is null, and setKey copies it back.
 */
package cn.dalrerel.sdk.db;

import android.database.Cursor;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class DBBongBlockDao extends BaseDao<DBBongBlock> {
    public static final String TABLENAME = "DBBONG_BLOCK";

    public static class Properties {
        /**
         * Property ordinals 0 to 9 must match the CREATE column order and the index order in
         * values() and readEntity; moving one column means changing all four.
         */
        public final static Property Id = new Property(0, Long.class, "blockId", true, "_id");
        public final static Property Start_time = new Property(1, Long.class, "start_time", false, "START_TIME");
        public final static Property End_time = new Property(2, Long.class, "end_time", false, "END_TIME");
        public final static Property Present_type = new Property(3, Integer.class, "present_type", false, "PRESENT_TYPE");
        public final static Property Energy = new Property(4, Float.class, "energy", false, "ENERGY");
        public final static Property Steps = new Property(5, Integer.class, "steps", false, "STEPS");
        public final static Property Distance = new Property(6, Integer.class, "distance", false, "DISTANCE");
        public final static Property Swings = new Property(7, Integer.class, "swings", false, "SWINGS");
        public final static Property Cycles = new Property(8, Integer.class, "cycles", false, "CYCLES");
        public final static Property Is_uploaded = new Property(9, Boolean.class, "is_uploaded", false, "IS_UPLOADED");
    }

    public DBBongBlockDao(DaoConfig config) {
        super(config);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // ENERGY is REAL and is read back as Float; IS_UPLOADED is stored as 0 or 1 through
        // BaseDao's boolean binding.
        create(db, ifNotExists, TABLENAME, "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"START_TIME\" INTEGER,"
                + "\"END_TIME\" INTEGER,\"PRESENT_TYPE\" INTEGER,\"ENERGY\" REAL,\"STEPS\" INTEGER,\"DISTANCE\" INTEGER,"
                + "\"SWINGS\" INTEGER,\"CYCLES\" INTEGER,\"IS_UPLOADED\" INTEGER");
    }

    @Override
    Object[] values(DBBongBlock e) {
        return new Object[]{e.getId(), e.getStart_time(), e.getEnd_time(), e.getPresent_type(), e.getEnergy(),
                e.getSteps(), e.getDistance(), e.getSwings(), e.getCycles(), e.getIs_uploaded()};
    }

    @Override
    protected DBBongBlock readEntity(Cursor c, int o) {
        // Columns are read at the cursor offset plus their ordinal, and NULL columns give null
        // fields.
        return new DBBongBlock(getLong(c, o), getLong(c, o + 1), getLong(c, o + 2), getInt(c, o + 3),
                getFloat(c, o + 4), getInt(c, o + 5), getInt(c, o + 6), getInt(c, o + 7), getInt(c, o + 8),
                getBoolean(c, o + 9));
    }

    @Override
    void setKey(DBBongBlock e, Long key) {
        e.setId(key);
    }

    @Override
    protected Long getKey(DBBongBlock e) {
        return e.getId();
    }
}
