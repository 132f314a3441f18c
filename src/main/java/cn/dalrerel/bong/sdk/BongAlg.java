/*
 * Turns parallel per-minute sample arrays into a per-minute curve and a list of typed blocks,
 * keeping all input and output in static fields. Callers pass data through the setters, call
 * computeResult, then read results through the getters. The setters and computeResult share the
 * class lock; the array getters do not take it.
 */
package cn.dalrerel.bong.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity and sleep classification of the bracelet's per-minute raw data (times in seconds).
 * Each minute gets a type: Charge, NotWear (not worn), Swim, Run (run flag or >= 130 steps),
 * Walk (walk flag or >= 20 steps), NoBongExercise (moving, few steps, heart >= 110), DeepSleep
 * (no movement, quiet), LightSleep (at most 2 movements, no alert) or Quiet. A stretch of sleep
 * minutes shorter than 30 minutes counts as Quiet. Minutes inside a block handed in by
 * setBlockState and before the last report keep that block's type. Consecutive minutes of one
 * type form a block. Energy is in 1/100 kcal and distance in 1/100 m, from steps and body data.
 */
public final class BongAlg {
    /**
     * Codes equal the ordinals of the SportType constants with the same names, so SportType.of
     * turns a block type back into its enum.
     */
    static final int NOT_WEAR = 0, CHARGE = 1, LIGHT_SLEEP = 2, DEEP_SLEEP = 3, QUIET = 5, NO_BONG_EXERCISE = 6,
            WALK = 7, RUN = 11, SWIM = 13;
    static final int MIN_SLEEP_MINUTES = 30;

    /**
     * setRawData stores these arrays by reference without copying, so edits made before
     * computeResult change its result.
     */
    private static long[] ts = new long[0];
    private static short[] quiet, alert, move, walk, run, swim, bong, charge, steps;
    private static int[] heart;
    private static int height, gender, weight;
    private static long[] stateStart = new long[0], stateEnd = new long[0];
    private static int[] stateType = new int[0];
    private static long lastReport;

    /**
     * Each successful computeResult allocates new result arrays, so arrays read earlier keep the
     * previous values.
     */
    private static long[] curveTs, blockStart, blockEnd;
    private static short[] curveSteps, curveSwings, curveEnergy;
    private static int[] blockType, blockEnergy, blockSteps, blockDistance, blockSwings, blockCycles;

    /**
     * Nulling curveTs and blockStart makes both length getters return 0 until the next successful
     * computeResult.
     */
    public static synchronized void clear() {
        ts = new long[0];
        heart = null;
        height = gender = weight = 0;
        stateStart = stateEnd = new long[0];
        stateType = new int[0];
        lastReport = 0;
        curveTs = blockStart = blockEnd = null;
    }

    public static synchronized void setRawData(long[] timestamp, short[] quiet, short[] alert, short[] move, short[] walk,
                                               short[] run, short[] swim, short[] bongflag, short[] chargeflag,
                                               short[] steps, int[] amp) {
        BongAlg.ts = timestamp;
        BongAlg.quiet = quiet;
        BongAlg.alert = alert;
        BongAlg.move = move;
        BongAlg.walk = walk;
        BongAlg.run = run;
        BongAlg.swim = swim;
        BongAlg.bong = bongflag;
        BongAlg.charge = chargeflag;
        BongAlg.steps = steps;
    }

    /** Heart rates aligned with the raw timestamps (0 = none). */
    public static synchronized void setHeartData(long[] timestamp, int[] heart) {
        BongAlg.heart = heart;
    }

    public static synchronized void setUserInfo(int uid, int heightCm, int gender01, int weightKg) {
        height = heightCm;
        gender = gender01;
        weight = weightKg;
    }

    /**
     * Read in parallel by index up to presentType.length, so start and end need at least that many
     * entries.
     */
    public static synchronized void setBlockState(long[] start, long[] end, int[] presentType) {
        stateStart = start;
        stateEnd = end;
        stateType = presentType;
    }

    public static synchronized void setLastReportTimestamp(long timestamp) {
        lastReport = timestamp;
    }

    /**
     * Rules are tried in order and the first match wins, so a charging minute is CHARGE even when
     * the worn flag is 0. Each raw array needs an entry at i; a short or null heart array gives 0,
     * which rules out NO_BONG_EXERCISE. Example: move 3, 10 steps and heart 90 fail every test, so
     * the minute is QUIET.
     */
    private static int classify(int i) {
        int h = heart != null && heart.length > i ? heart[i] : 0;
        if (charge[i] != 0) return CHARGE;
        if (bong[i] == 0) return NOT_WEAR;
        if (swim[i] > 0) return SWIM;
        if (run[i] > 0 || steps[i] >= 130) return RUN;
        if (walk[i] > 0 || steps[i] >= 20) return WALK;
        if (move[i] > 2 && h >= 110) return NO_BONG_EXERCISE;
        if (move[i] == 0 && quiet[i] > 0 && alert[i] == 0) return DEEP_SLEEP;
        if (move[i] <= 2 && alert[i] == 0) return LIGHT_SLEEP;
        return QUIET;
    }

    private static boolean sleep(int type) {
        return type == LIGHT_SLEEP || type == DEEP_SLEEP;
    }

    public static synchronized boolean computeResult() {
        int n = ts.length;
        // On false the previous results stay as they were; an empty series with an empty steps
        // array passes and yields zero blocks.
        if (height <= 0 || weight <= 0 || steps == null || steps.length != n) {
            return false;
        }
        int[] type = new int[n];
        for (int i = 0; i < n; i++) {
            type[i] = classify(i);
        }
        // Each maximal run of sleep minutes spaced exactly 60 s apart that is shorter than
        // MIN_SLEEP_MINUTES becomes QUIET. A time gap splits a run, so 20 sleep minutes, a missing
        // minute and 20 more become 40 QUIET minutes.
        for (int i = 0; i < n; ) {
            int j = i;
            while (j < n && sleep(type[j]) && (j == i || ts[j] - ts[j - 1] == 60)) j++;
            if (j - i < MIN_SLEEP_MINUTES) {
                for (int k = i; k < j; k++) type[k] = QUIET;
            }
            i = Math.max(j, i + 1);
        }
        // Runs after the sleep filter, so a stored type holds even for sleep under 30 minutes;
        // when stored blocks overlap, the last matching one wins.
        for (int i = 0; i < n; i++) {
            for (int s = 0; s < stateType.length; s++) {
                if (ts[i] >= stateStart[s] && ts[i] < stateEnd[s] && ts[i] < lastReport) type[i] = stateType[s];
            }
        }
        curveTs = new long[n];
        curveSteps = new short[n];
        curveSwings = new short[n];
        curveEnergy = new short[n];
        int[] distance = new int[n];
        // Metres per step from height in cm: 170 cm with gender 0 gives 170 * 0.415 / 100 = 0.7055
        // m.
        double stride = height * (gender == 1 ? 0.413 : 0.415) / 100;
        for (int i = 0; i < n; i++) {
            boolean running = type[i] == RUN;
            curveTs[i] = ts[i];
            curveSteps[i] = steps[i];
            curveSwings[i] = move[i];
            // With 60 kg, gender 0 and that stride, 100 walking steps give 3 kcal, stored as 300,
            // and distance 7055 (70.55 m); running gives 420 and 10583. Gender 1 scales energy by
            // 90, so the walking case gives 270.
            double kcal = steps[i] * weight * (running ? 0.0007 : 0.0005) + (type[i] == SWIM ? move[i] * weight * 0.001 : 0);
            curveEnergy[i] = (short) Math.round(kcal * (gender == 1 ? 90 : 100));
            distance[i] = (int) Math.round(steps[i] * stride * (running ? 1.5 : 1) * 100);
        }
        // Blocks join minutes of one type spaced 60 s apart and hold at least one minute, as j
        // starts at i + 1. WALK at 0, 60, 120 and 240 gives blocks [0, 180) and [240, 300).
        List<int[]> ranges = new ArrayList<>();
        for (int i = 0; i < n; ) {
            int j = i + 1;
            while (j < n && type[j] == type[i] && ts[j] - ts[j - 1] == 60) j++;
            ranges.add(new int[]{i, j});
            i = j;
        }
        int b = ranges.size();
        blockStart = new long[b];
        blockEnd = new long[b];
        blockType = new int[b];
        blockEnergy = new int[b];
        blockSteps = new int[b];
        blockDistance = new int[b];
        blockSwings = new int[b];
        blockCycles = new int[b];
        for (int k = 0; k < b; k++) {
            int from = ranges.get(k)[0], to = ranges.get(k)[1];
            blockStart[k] = ts[from];
            blockEnd[k] = ts[to - 1] + 60;
            blockType[k] = type[from];
            for (int i = from; i < to; i++) {
                blockEnergy[k] += curveEnergy[i];
                blockSteps[k] += steps[i];
                blockDistance[k] += distance[i];
                blockSwings[k] += move[i];
            }
            // Swim counts one cycle per swing, the rest one per two steps with integer division,
            // so 101 steps give 50.
            blockCycles[k] = type[from] == SWIM ? blockSwings[k] : blockSteps[k] / 2;
        }
        return true;
    }

    public static synchronized int getResultBlockLen() {
        return blockStart == null ? 0 : blockStart.length;
    }

    public static synchronized int getResultCurveLen() {
        return curveTs == null ? 0 : curveTs.length;
    }

    public static long[] getCurveTimeStamp() {
        return curveTs;
    }

    public static short[] getCurveSteps() {
        return curveSteps;
    }

    public static short[] getCurveSwings() {
        return curveSwings;
    }

    public static short[] getCurveEnergy() {
        return curveEnergy;
    }

    public static long[] getBlockStartTimeStamp() {
        return blockStart;
    }

    public static long[] getBlockEndTimeStamp() {
        return blockEnd;
    }

    public static int[] getBlockPresentType() {
        return blockType;
    }

    public static int[] getBlockEnergy() {
        return blockEnergy;
    }

    public static int[] getBlockSteps() {
        return blockSteps;
    }

    public static int[] getBlockDistance() {
        return blockDistance;
    }

    public static int[] getBlockSwings() {
        return blockSwings;
    }

    public static int[] getBlockCycles() {
        return blockCycles;
    }
}
