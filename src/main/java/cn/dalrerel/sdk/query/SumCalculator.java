package cn.dalrerel.sdk.query;

import java.util.List;

import cn.dalrerel.sdk.model.BongBlock;
import cn.dalrerel.sdk.model.SportType;
import cn.dalrerel.sdk.model.Sum;

public final class SumCalculator {
    /**
     * Adds up steps, kcal and metres of all blocks and the minutes of light and deep sleep. Sleep
     * quality is 1 + 4 * (deep share of sleep), rounded: 1 with no deep sleep, 5 with all deep;
     * 0 without sleep. A null list gives zeros.
     */
    public static Sum calculate(List<BongBlock> blocks) {
        int steps = 0;
        float kcal = 0;
        float metres = 0;
        long sleep = 0;
        long deep = 0;
        if (blocks != null) {
            for (BongBlock b : blocks) {
                steps += b.getSteps();
                kcal += b.getEnergy();
                metres += b.getDistance();
                long minutes = (b.getEnd_time() - b.getStart_time()) / 60;
                if (b.getSportType() == SportType.DeepSleep) {
                    deep += minutes;
                }
                if (b.getSportType() == SportType.DeepSleep || b.getSportType() == SportType.LightSleep) {
                    sleep += minutes;
                }
            }
        }
        float quality = sleep == 0 ? 0 : Math.round(1 + 4f * deep / sleep);
        return new Sum(steps, kcal, metres, sleep, quality);
    }
}
