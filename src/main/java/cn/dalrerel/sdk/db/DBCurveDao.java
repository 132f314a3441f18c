/*
 * Maps per-minute curve points (energy, swings, steps and time) to the DBCURVE table under an
 * auto-assigned _id key. createTable, Properties, values() and readEntity all use one column
 * order, and it must stay the same in all four.
 */
package cn.dalrerel.sdk.db;

import android.database.Cursor;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class DBCurveDao extends BaseDao<DBCurve> {
    public static final String TABLENAME = "DBCURVE";

    public static class Properties {
        /**
         * TIME is not the key, so storing the same minute twice gives two rows.
         */
        public final static Property Id = new Property(0, Long.class, "curveId", true, "_id");
        public final static Property Energy = new Property(1, Float.class, "energy", false, "ENERGY");
        public final static Property Swings = new Property(2, Integer.class, "swings", false, "SWINGS");
        public final static Property Steps = new Property(3, Integer.class, "steps", false, "STEPS");
        public final static Property Time = new Property(4, Long.class, "time", false, "TIME");
    }

    public DBCurveDao(DaoConfig config) {
        super(config);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        create(db, ifNotExists, TABLENAME,
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"ENERGY\" REAL,\"SWINGS\" INTEGER,\"STEPS\" INTEGER,\"TIME\" INTEGER");
    }

    @Override
    Object[] values(DBCurve e) {
        return new Object[]{e.getId(), e.getEnergy(), e.getSwings(), e.getSteps(), e.getTime()};
    }

    @Override
    protected DBCurve readEntity(Cursor c, int o) {
        // ENERGY comes back as Float from a REAL column; the other columns come back as Integer or
        // Long, or as null.
        return new DBCurve(getLong(c, o), getFloat(c, o + 1), getInt(c, o + 2), getInt(c, o + 3), getLong(c, o + 4));
    }

    @Override
    void setKey(DBCurve e, Long key) {
        e.setId(key);
    }

    @Override
    protected Long getKey(DBCurve e) {
        return e.getId();
    }
}
