package com.dalrerel.sdk;

import com.dalrerel.ble.BleManager;
import com.dalrerel.ble.x.request.XReadResponse;

import java.util.ArrayList;
import java.util.List;

import cn.dalrerel.sdk.BongSdk;
import cn.dalrerel.sdk.CommandApi;
import cn.dalrerel.sdk.DbManager;
import cn.dalrerel.sdk.db.DBHeartDao;
import cn.dalrerel.sdk.model.BongBlock;
import cn.dalrerel.sdk.protocol.parser.RawDataParser;
import cn.dalrerel.sdk.sync.BongBlockSync;

/**
 * One sync: collects the bracelet's raw activity and heart-rate words, stores them and computes
 * the blocks, then moves the next sync's start to this sync's end.
 */
class DataSyncTask {
    final BleManager bleManager;
    private final ResultCallback callback;

    DataSyncTask(BleManager bleManager, ResultCallback callback) {
        this.bleManager = bleManager;
        this.callback = callback;
    }

    class SyncResponse implements XReadResponse {
        private final long startSeconds;
        private final long endSeconds;
        private final List<byte[]> raw = new ArrayList<>();
        private final List<byte[]> heart = new ArrayList<>();

        SyncResponse(long startMillis, long endMillis) {
            startSeconds = startMillis / 1000;
            endSeconds = endMillis / 1000;
        }

        @Override
        public boolean onReceive(byte[] packet) {
            if (packet == null || packet.length == 0) {
                return false;
            }
            if (packet[0] == CommandApi.WORD_RAW) {
                raw.add(packet);
            } else if (packet[0] == CommandApi.WORD_HEART) {
                heart.add(packet);
            }
            return packet[0] == CommandApi.WORD_END;
        }

        @Override
        public void onComplete() {
            try {
                DbManager.getHeartDao().queryBuilder()
                        .where(DBHeartDao.Properties.Timestamp.between(startSeconds, endSeconds))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                DbManager.getHeartDao().insertInTx(RawDataParser.parseHeart(heart));
                List<BongBlock> blocks = BongBlockSync.computeBongBlocks(raw, heart, endSeconds, startSeconds);
                if (blocks == null) {
                    callback.onError(new IllegalStateException("no blocks computed (user info missing?)"));
                    return;
                }
                BongSdk.setSyncStartTime(endSeconds);
                callback.finished();
            } catch (RuntimeException e) {
                callback.onError(e);
            }
        }

        @Override
        public void onError(Exception e) {
            callback.onError(e);
        }
    }
}
