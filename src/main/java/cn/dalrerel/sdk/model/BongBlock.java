/*
 * Immutable value object for one activity block, with times, type, steps, energy and distance set
 * once in the constructor and read through getters. Unlike the stored block row, it carries no
 * swings, cycles or upload flag.
 */
package cn.dalrerel.sdk.model;

/** One activity block as the app shows it; times in seconds, energy in kcal, distance in metres. */
public class BongBlock {
    private final long start_time;
    private final long end_time;
    /**
     * Held as a SportType, while stored rows keep its ordinal as an int.
     */
    private final SportType sportType;
    private final int steps;
    private final float energy;
    private final int distance;

    public BongBlock(long start_time, long end_time, SportType sportType, int steps, float energy, int distance) {
        this.start_time = start_time;
        this.end_time = end_time;
        this.sportType = sportType;
        this.steps = steps;
        this.energy = energy;
        this.distance = distance;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public SportType getSportType() {
        return sportType;
    }

    public int getSteps() {
        return steps;
    }

    public float getEnergy() {
        return energy;
    }

    public int getDistance() {
        return distance;
    }
}
