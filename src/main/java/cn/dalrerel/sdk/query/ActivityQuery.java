package cn.dalrerel.sdk.query;

import java.util.Calendar;
import java.util.List;

import cn.dalrerel.sdk.DbManager;
import cn.dalrerel.sdk.db.DBBongBlockDao;
import cn.dalrerel.sdk.model.BongBlock;
import cn.dalrerel.sdk.sync.BongBlockConverter;

public final class ActivityQuery {

    /** Stored blocks overlapping [st, ed) in seconds, earliest first. */
    public static List<BongBlock> fetch(long st, long ed) {
        return BongBlockConverter.convert(DbManager.getBongBlockDao().queryBuilder()
                .where(DBBongBlockDao.Properties.End_time.gt(st), DBBongBlockDao.Properties.Start_time.lt(ed))
                .orderAsc(DBBongBlockDao.Properties.Start_time).build().forCurrentThread().list());
    }

    /** The blocks of the local day that holds localTimeMillis. */
    public static List<BongBlock> fetchOneDay(long localTimeMillis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(localTimeMillis);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long start = day.getTimeInMillis() / 1000;
        day.add(Calendar.DAY_OF_MONTH, 1);
        return fetch(start, day.getTimeInMillis() / 1000);
    }
}
