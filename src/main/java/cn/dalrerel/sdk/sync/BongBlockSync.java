/*
 * Turns synced raw-data and heart-rate words into activity blocks and curve points. The parsed raw
 * rows are stored, and rows older than six days before raw_last_timestamp are purged. Rows from
 * six hours before raw_last_timestamp up to last_timestamp are then loaded back in time order.
 * These rows, the user profile, waiting blocks from the same window and the last report time are
 * set into the static BongAlg state, in that order, before computeResult runs. The results are
 * copied into DBCurve and DBBongBlock lists, stored, and converted into the returned BongBlock
 * list.
 */
package cn.dalrerel.sdk.sync;

import android.text.TextUtils;
import android.util.Log;

import cn.dalrerel.bong.sdk.BongAlg;
import cn.dalrerel.sdk.DbManager;
import cn.dalrerel.sdk.SdkLog;
import cn.dalrerel.sdk.UserManager;
import cn.dalrerel.sdk.db.DBBongBlock;
import cn.dalrerel.sdk.db.DBCurve;
import cn.dalrerel.sdk.db.DBCurveDao;
import cn.dalrerel.sdk.db.DBRawData;
import cn.dalrerel.sdk.db.DBRawDataDao;
import cn.dalrerel.sdk.db.DBWaitingBlock;
import cn.dalrerel.sdk.db.DBWaitingBlockDao;
import cn.dalrerel.sdk.model.BongBlock;
import cn.dalrerel.sdk.model.User;
import cn.dalrerel.sdk.pm.LogUtil;
import cn.dalrerel.sdk.protocol.parser.RawDataParser;

import com.dalrerel.ble.util.TimeFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 用同步回来的原始数据和心率数据计算运动块与曲线，并写入数据库
 */
public class BongBlockSync {
    public static final String TAG = BongBlockSync.class.getSimpleName();

    /**
     * Both timestamps are in seconds, since the logging and curve date code multiply them by 1000.
     * raw_words must be non-null because its size is read. The method returns null in four cases:
     * the loaded row list is null, no user is set, gender is null or weight or height is zero, or
     * computeResult fails.
     */
    public static List<BongBlock> computeBongBlocks(List<byte[]> raw_words,
                                                    List<byte[]> heart_words,
                                                    long last_timestamp,
                                                    long raw_last_timestamp) {
        // A null heart list becomes an empty list, so its size can be logged and passed on.
        if (heart_words == null) {
            heart_words = new ArrayList<>();
        }
        SdkLog.debug(TAG, "handleRspList start = [" + TimeFormatter.format(raw_last_timestamp * 1000)
                + "] end = [" + TimeFormatter.format(last_timestamp * 1000) +
                "] raw_len = [" + raw_words.size() +
                "] heart_len = [" + heart_words.size() + "]");

        List<DBRawData> dbRawDatas = RawDataParser.parse(raw_words, heart_words);
        for (DBRawData dbRawData : dbRawDatas) {
            Log.i(TAG, "handleRspList: dbrawdata = " + dbRawData);
        }
        // The parsed rows are saved in one transaction before any check that can end the run. They
        // therefore stay stored even when the method later returns null.
        DbManager.getRawDataDao().insertOrReplaceInTx(dbRawDatas);
        // one_day * 6 is 518400 seconds. With raw_last_timestamp at 1,000,000, rows stamped below
        // 481,600 are deleted.
        int one_day = 24 * 3600;   // 清除数据库中已经超出时间的历史数据
        DbManager.getRawDataDao()
                .queryBuilder()
                .where(DBRawDataDao.Properties.Timestamp.lt(raw_last_timestamp - one_day * 6))
                .buildDelete()
                .forCurrentThread()
                .executeDeleteWithoutDetachingEntities();


        // Loads rows from raw_last_timestamp - 21600 through last_timestamp, with both ends
        // inclusive, sorted oldest first. The ascending sort is what lets the cap below keep the
        // newest rows.
        List<DBRawData> dbRawDataList1 = DbManager
                .getRawDataDao()
                .queryBuilder()
                .where(DBRawDataDao.Properties.Timestamp
                        .ge(raw_last_timestamp - 3600 * 6),
                        DBRawDataDao.Properties.Timestamp
                                .le(last_timestamp))
                .orderAsc(DBRawDataDao.Properties.Timestamp)
                .build()
                .forCurrentThread()
                .list();
        // Resets the shared BongAlg state before this run's inputs are set.
        BongAlg.clear();

        if (dbRawDataList1 == null) {
            return null;
        }
        // Only the newest 4319 rows are passed on. With 5000 rows, initCount is 681 and subList
        // keeps indexes 681 to 4999.
        int initCount = 0;
        // 最多只取最近的4319个
        if (dbRawDataList1.size() > 4319) {
            initCount = dbRawDataList1.size() - 4319;
        }
        List<DBRawData> dbRawDatas1 = dbRawDataList1.subList(initCount, dbRawDataList1.size());

        // These parallel arrays share one index per row. A null field becomes 0, and the state and
        // step counts are narrowed to short.
        long[] timestamp = new long[dbRawDatas1.size()];
        short[] quiet = new short[dbRawDatas1.size()];
        short[] alert = new short[dbRawDatas1.size()];
        short[] move = new short[dbRawDatas1.size()];
        short[] walk = new short[dbRawDatas1.size()];
        short[] run = new short[dbRawDatas1.size()];
        short[] swim = new short[dbRawDatas1.size()];
        short[] bongflag = new short[dbRawDatas1.size()];
        short[] chargeflag = new short[dbRawDatas1.size()];
        short[] steps = new short[dbRawDatas1.size()];
        int[] amp = new int[dbRawDatas1.size()];
        int[] heart = new int[dbRawDatas1.size()];

        for (int i = 0; i < dbRawDatas1.size(); i++) {
            DBRawData dbRawData = dbRawDatas1.get(i);
            timestamp[i] = dbRawData.getTimestamp() == null ? 0 : dbRawData.getTimestamp().intValue();
            quiet[i] = dbRawData.getQuiet() == null ? 0 : dbRawData.getQuiet().shortValue();
            alert[i] = dbRawData.getAlert() == null ? 0 : dbRawData.getAlert().shortValue();
            move[i] = dbRawData.getMove() == null ? 0 : dbRawData.getMove().shortValue();
            walk[i] = dbRawData.getWalk() == null ? 0 : dbRawData.getWalk().shortValue();
            run[i] = dbRawData.getRun() == null ? 0 : dbRawData.getRun().shortValue();
            swim[i] = dbRawData.getSwim() == null ? 0 : dbRawData.getSwim().shortValue();
            bongflag[i] = dbRawData.getBongflag() == null ? 0 : dbRawData.getBongflag().shortValue();
            chargeflag[i] = dbRawData.getChargeflag() == null ? 0 : dbRawData.getChargeflag().shortValue();
            steps[i] = dbRawData.getSteps() == null ? 0 : dbRawData.getSteps().shortValue();
            amp[i] = dbRawData.getAmp() == null ? 0 : dbRawData.getAmp().intValue();
            heart[i] = dbRawData.getHeartrate() == null ? 0 : dbRawData.getHeartrate().intValue();

        }
        SdkLog.debug(TAG, "handleRspList set raw data and heart len = " + dbRawDatas1.size());
        // The raw and heart inputs share one timestamp array, so heart[i] belongs to the row at
        // timestamp[i].
        BongAlg.setRawData(timestamp, quiet, alert, move, walk, run, swim, bongflag, chargeflag, steps, amp);
        BongAlg.setHeartData(timestamp, heart);

        User user = UserManager.getUser();
        if (user == null) {
            return null;
        }
        // A null gender or a zero weight or height ends the run with null before computeResult is
        // called.
        if (user.getGender() == null || user.getWeight() == 0.0F || user.getHeight() == 0) {
            Log.e(TAG, "handleRspList user info missing");
            return null;
        }
        SdkLog.debug(TAG, "handleRspList uid:" + 0 + " gender:" + user.getGender() + " weight:" + user.getWeight() + " height:" + user.getHeight());
        // Gender maps to 1 only when its trimmed text is "1", and to 0 otherwise. Weight is cast
        // to int, so 65.8 becomes 65, and the uid argument is always 0.
        BongAlg.setUserInfo(0, user.getHeight(), TextUtils.equals("1", user.getGender().trim()) ? 1 : 0, (int) user.getWeight());

        // Waiting blocks whose start time falls in the same window as the raw rows become the
        // algorithm's block state. No order is requested for them.
        List<DBWaitingBlock> dbWaitingBlockList = DbManager
                .getWaitingBlockDao()
                .queryBuilder()

                .where(DBWaitingBlockDao.Properties.Start_time
                                .ge(raw_last_timestamp - 3600 * 6),
                        DBWaitingBlockDao.Properties.Start_time
                                .le(last_timestamp)
                )

                .build()
                .forCurrentThread()
                .list();

        if (dbWaitingBlockList != null) {
            long[] start_time = new long[dbWaitingBlockList.size()];
            long[] end_time = new long[dbWaitingBlockList.size()];
            int[] present_type = new int[dbWaitingBlockList.size()];
            for (int i = 0; i < dbWaitingBlockList.size(); i++) {
                DBWaitingBlock dbWaitingBlock = dbWaitingBlockList.get(i);
                start_time[i] = dbWaitingBlock.getStart_time() == null ? 0 : dbWaitingBlock.getStart_time();
                end_time[i] = dbWaitingBlock.getEnd_time() == null ? 0 : dbWaitingBlock.getEnd_time();
                present_type[i] = dbWaitingBlock.getPresent_type() == null ? 0 : dbWaitingBlock.getPresent_type();
            }
            SdkLog.debug(TAG, "handleRspList set block state len = " + dbWaitingBlockList.size());
            BongAlg.setBlockState(start_time, end_time, present_type);
        }
        SdkLog.debug(TAG, "handleRspList set last report timestamp");
        BongAlg.setLastReportTimestamp(raw_last_timestamp);

        SdkLog.debug(TAG, "handleRspList compute result");
        boolean result = BongAlg
                .computeResult();
        // On failure, no blocks or curves are written and null is returned.
        if (!result) {
            Log.e(TAG, "handleRspList compute result failure");
            return null;
        }
        SdkLog.debug(TAG, "handleRspList computeResult success");

        // The result arrays below are read up to these lengths: bl for the block arrays and cl for
        // the curve arrays.
        int bl = BongAlg.getResultBlockLen();
        int cl = BongAlg.getResultCurveLen();

        SdkLog.debug(TAG, "handleRspList bl = " + bl + " cl = " + cl);
        List<DBBongBlock> dbBongBlocks = new ArrayList<>(bl);
        List<DBCurve> dbCurves = new ArrayList<>(cl);

        long[] _ts = BongAlg.getCurveTimeStamp();
        short[] _steps = BongAlg.getCurveSteps();
        short[] _swings = BongAlg.getCurveSwings();
        short[] _energy = BongAlg.getCurveEnergy();

        // Tracks the earliest curve time. With no curves it stays Long.MAX_VALUE, so the curve
        // delete below matches only a stored time equal to that value.
        long minStartTime = Long.MAX_VALUE;

        for (int i = 0; i < cl; i++) {
            DBCurve dbCurve = new DBCurve();
            dbCurve.setTime(_ts[i]);
            // Energy arrives in hundredths, so 1234 becomes 12.34F.
            dbCurve.setEnergy(_energy[i] / 100F);
            dbCurve.setSteps((int) _steps[i]);
            dbCurve.setSwings((int) _swings[i]);

            if (minStartTime > dbCurve.getTime()) {
                minStartTime = dbCurve.getTime();
            }

            dbCurves.add(dbCurve);
            SdkLog.debug(TAG, "handleRspList " + LogUtil.formatCurve(dbCurve));
        }
        long[] _start_timestamp = BongAlg.getBlockStartTimeStamp();
        long[] _end_timestamp = BongAlg.getBlockEndTimeStamp();
        int[] _present_type = BongAlg.getBlockPresentType();
        int[] _energy1 = BongAlg.getBlockEnergy();
        int[] _steps1 = BongAlg.getBlockSteps();
        int[] _distance = BongAlg.getBlockDistance();
        int[] _swings1 = BongAlg.getBlockSwings();
        int[] _cycles = BongAlg.getBlockCycles();


        for (int i = 0; i < bl; i++) {
            DBBongBlock dbBongBlock = new DBBongBlock();
            dbBongBlock.setStart_time(_start_timestamp[i]);
            dbBongBlock.setEnd_time(_end_timestamp[i]);
            dbBongBlock.setPresent_type(_present_type[i]);
            // Energy is scaled the same way as curve energy. Distance uses integer division, so
            // 12345 becomes 123 and the remainder is dropped.
            dbBongBlock.setEnergy(_energy1[i] / 100F);
            dbBongBlock.setSteps(_steps1[i]);
            dbBongBlock.setDistance(_distance[i] / 100);
            dbBongBlock.setSwings(_swings1[i]);
            dbBongBlock.setCycles(_cycles[i]);
            // Every freshly computed block starts out marked as not uploaded.
            dbBongBlock.setIs_uploaded(false);
            dbBongBlocks.add(dbBongBlock);
            SdkLog.debug(TAG, "handleRawData: " + LogUtil.formatBongBlock(dbBongBlock));
        }
        BongBlockStore.save(dbBongBlocks);

        // Stored curve points at or after the earliest new time are deleted before the new points
        // are inserted. The recomputed span is replaced, while points before it are kept.
        DbManager.getCurveDao().queryBuilder()
                .where(DBCurveDao.Properties.Time.ge(minStartTime)).buildDelete()
                .forCurrentThread().executeDeleteWithoutDetachingEntities();
        SdkLog.info(TAG, "minStartTime: " + new Date(minStartTime * 1000L));
        DbManager.getCurveDao().insertOrReplaceInTx(dbCurves);

        BongAlg.clear();
        return BongBlockConverter.convert(dbBongBlocks);
    }

}
