/*
 * Opens the SDK's SQLite database once per application context and builds one DAO per table over
 * it, keeping them in static fields for the getters. init must run before any getter, which
 * otherwise returns null. A second init with the same application context returns at once and
 * keeps the existing DAOs.
 */
package cn.dalrerel.sdk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import cn.dalrerel.sdk.db.DBBongBlockDao;
import cn.dalrerel.sdk.db.DBCurveDao;
import cn.dalrerel.sdk.db.DBHeartDao;
import cn.dalrerel.sdk.db.DBRawDataDao;
import cn.dalrerel.sdk.db.DBWaitingBlockDao;

/** The SDK's database "bong_sdk.db" and its DAOs; opened by BongSdk.init. */
public final class DbManager {
    private static Context owner;
    private static DBRawDataDao rawDataDao;
    private static DBWaitingBlockDao waitingBlockDao;
    private static DBCurveDao curveDao;
    private static DBBongBlockDao bongBlockDao;
    private static DBHeartDao heartDao;

    /**
     * Comparing application contexts means any Activity or Service context of the same app counts
     * as already initialised.
     */
    static synchronized void init(Context context) {
        if (owner == context.getApplicationContext()) {
            return;
        }
        owner = context.getApplicationContext();
        // getWritableDatabase opens or creates the file at version 1; onCreate runs only when the
        // file is new and creates all five tables.
        Database db = new StandardDatabase(new SQLiteOpenHelper(owner, "bong_sdk.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase sqlite) {
                Database d = new StandardDatabase(sqlite);
                DBRawDataDao.createTable(d, false);
                DBWaitingBlockDao.createTable(d, false);
                DBCurveDao.createTable(d, false);
                DBBongBlockDao.createTable(d, false);
                DBHeartDao.createTable(d, false);
            }

            @Override
            public void onUpgrade(SQLiteDatabase sqlite, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase());
        // Each DAO gets its own DaoConfig over the same Database object, so all of them work on
        // the one open database.
        rawDataDao = new DBRawDataDao(new DaoConfig(db, DBRawDataDao.class));
        waitingBlockDao = new DBWaitingBlockDao(new DaoConfig(db, DBWaitingBlockDao.class));
        curveDao = new DBCurveDao(new DaoConfig(db, DBCurveDao.class));
        bongBlockDao = new DBBongBlockDao(new DaoConfig(db, DBBongBlockDao.class));
        heartDao = new DBHeartDao(new DaoConfig(db, DBHeartDao.class));
    }

    public static DBRawDataDao getRawDataDao() {
        return rawDataDao;
    }

    public static DBWaitingBlockDao getWaitingBlockDao() {
        return waitingBlockDao;
    }

    public static DBCurveDao getCurveDao() {
        return curveDao;
    }

    public static DBBongBlockDao getBongBlockDao() {
        return bongBlockDao;
    }

    public static DBHeartDao getHeartDao() {
        return heartDao;
    }
}
