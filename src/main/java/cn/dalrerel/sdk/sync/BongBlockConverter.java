package cn.dalrerel.sdk.sync;

import java.util.ArrayList;
import java.util.List;

import cn.dalrerel.sdk.db.DBBongBlock;
import cn.dalrerel.sdk.model.BongBlock;
import cn.dalrerel.sdk.model.SportType;

public final class BongBlockConverter {
    public static List<BongBlock> convert(List<DBBongBlock> blocks) {
        List<BongBlock> out = new ArrayList<>(blocks.size());
        for (DBBongBlock b : blocks) {
            out.add(new BongBlock(b.getStart_time(), b.getEnd_time(), SportType.of(b.getPresent_type()),
                    b.getSteps() == null ? 0 : b.getSteps(), b.getEnergy() == null ? 0 : b.getEnergy(),
                    b.getDistance() == null ? 0 : b.getDistance()));
        }
        return out;
    }
}
