/*
 * Maps raw minutes to the DBRAW_DATA table, whose key is the minute's timestamp itself rather than
 * an auto-assigned row id. Properties, createTable, values() and readEntity share one column
 * order, so each of the twelve columns sits at the same index in all four.
 */
package cn.dalrerel.sdk.db;

import android.database.Cursor;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class DBRawDataDao extends BaseDao<DBRawData> {
    public static final String TABLENAME = "DBRAW_DATA";

    public static class Properties {
        /**
         * TIMESTAMP is INTEGER PRIMARY KEY, so SQLite uses it as the row id. Two rows can't share
         * a minute: a plain insert of an existing minute fails, while greenDAO's insertOrReplace
         * overwrites it.
         */
        public final static Property Timestamp = new Property(0, Long.class, "timestamp", true, "TIMESTAMP");
        public final static Property Quiet = new Property(1, Integer.class, "quiet", false, "QUIET");
        public final static Property Alert = new Property(2, Integer.class, "alert", false, "ALERT");
        public final static Property Move = new Property(3, Integer.class, "move", false, "MOVE");
        public final static Property Walk = new Property(4, Integer.class, "walk", false, "WALK");
        public final static Property Run = new Property(5, Integer.class, "run", false, "RUN");
        public final static Property Swim = new Property(6, Integer.class, "swim", false, "SWIM");
        public final static Property Bongflag = new Property(7, Integer.class, "bongflag", false, "BONGFLAG");
        public final static Property Chargeflag = new Property(8, Integer.class, "chargeflag", false, "CHARGEFLAG");
        public final static Property Steps = new Property(9, Integer.class, "steps", false, "STEPS");
        public final static Property Amp = new Property(10, Integer.class, "amp", false, "AMP");
        public final static Property Heartrate = new Property(11, Integer.class, "heartrate", false, "HEARTRATE");
    }

    public DBRawDataDao(DaoConfig config) {
        super(config);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // There is no AUTOINCREMENT here; the key comes from the entity, and with a null timestamp
        // SQLite picks the next free row id.
        create(db, ifNotExists, TABLENAME, "\"TIMESTAMP\" INTEGER PRIMARY KEY,\"QUIET\" INTEGER,\"ALERT\" INTEGER,"
                + "\"MOVE\" INTEGER,\"WALK\" INTEGER,\"RUN\" INTEGER,\"SWIM\" INTEGER,\"BONGFLAG\" INTEGER,"
                + "\"CHARGEFLAG\" INTEGER,\"STEPS\" INTEGER,\"AMP\" INTEGER,\"HEARTRATE\" INTEGER");
    }

    @Override
    Object[] values(DBRawData e) {
        return new Object[]{e.getTimestamp(), e.getQuiet(), e.getAlert(), e.getMove(), e.getWalk(), e.getRun(),
                e.getSwim(), e.getBongflag(), e.getChargeflag(), e.getSteps(), e.getAmp(), e.getHeartrate()};
    }

    @Override
    protected DBRawData readEntity(Cursor c, int o) {
        return new DBRawData(getLong(c, o), getInt(c, o + 1), getInt(c, o + 2), getInt(c, o + 3), getInt(c, o + 4),
                getInt(c, o + 5), getInt(c, o + 6), getInt(c, o + 7), getInt(c, o + 8), getInt(c, o + 9),
                getInt(c, o + 10), getInt(c, o + 11));
    }

    @Override
    void setKey(DBRawData e, Long key) {
        // After an insert the row id equals the bound timestamp, so this sets the value the entity
        // already had.
        e.setTimestamp(key);
    }

    @Override
    protected Long getKey(DBRawData e) {
        return e.getTimestamp();
    }
}
