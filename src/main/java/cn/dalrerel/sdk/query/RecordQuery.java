package cn.dalrerel.sdk.query;

import java.util.List;

import cn.dalrerel.sdk.DbManager;
import cn.dalrerel.sdk.db.DBCurve;
import cn.dalrerel.sdk.db.DBCurveDao;
import cn.dalrerel.sdk.db.DBHeart;
import cn.dalrerel.sdk.db.DBHeartDao;

public final class RecordQuery {
    /** Curve points with st <= time < ed (seconds), earliest first. */
    public static List<DBCurve> fetchCurve(long st, long ed) {
        return DbManager.getCurveDao().queryBuilder()
                .where(DBCurveDao.Properties.Time.ge(st), DBCurveDao.Properties.Time.lt(ed))
                .orderAsc(DBCurveDao.Properties.Time).build().forCurrentThread().list();
    }

    /** Heart readings with st <= timestamp < ed (seconds), earliest first. */
    public static List<DBHeart> fetchHeart(long st, long ed) {
        return DbManager.getHeartDao().queryBuilder()
                .where(DBHeartDao.Properties.Timestamp.ge(st), DBHeartDao.Properties.Timestamp.lt(ed))
                .orderAsc(DBHeartDao.Properties.Timestamp).build().forCurrentThread().list();
    }
}
