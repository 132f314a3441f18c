package cn.dalrerel.sdk.sync;

import java.util.List;

import cn.dalrerel.sdk.DbManager;
import cn.dalrerel.sdk.db.DBBongBlock;
import cn.dalrerel.sdk.db.DBBongBlockDao;
import cn.dalrerel.sdk.db.DBWaitingBlock;

/**
 * Stores a sync's blocks: the stored blocks from the first new start on are replaced, and the
 * last new block, which may still go on, becomes the only waiting block.
 */
final class BongBlockStore {
    static void save(List<DBBongBlock> blocks) {
        if (blocks.isEmpty()) {
            return;
        }
        DbManager.getBongBlockDao().queryBuilder()
                .where(DBBongBlockDao.Properties.Start_time.ge(blocks.get(0).getStart_time()))
                .buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
        DbManager.getBongBlockDao().insertInTx(blocks);
        DBBongBlock last = blocks.get(blocks.size() - 1);
        DbManager.getWaitingBlockDao().deleteAll();
        DbManager.getWaitingBlockDao().insert(new DBWaitingBlock(null, last.getStart_time(), last.getEnd_time(), last.getPresent_type()));
    }
}
