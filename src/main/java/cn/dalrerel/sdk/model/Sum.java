/*
 * Immutable daily totals, set once through the constructor and read back through getters.
 */
package cn.dalrerel.sdk.model;

/** Totals of a day: steps, kcal, metres, sleep minutes and sleep quality 1..5 (0 = no sleep). */
public class Sum {
    private final int step;
    private final float calories;
    /**
     * Distance is a float while step is an int, so fractional metres are kept.
     */
    private final float distance;
    private final long sleepTimeLength;
    private final float sleepQuality;

    public Sum(int step, float calories, float distance, long sleepTimeLength, float sleepQuality) {
        this.step = step;
        this.calories = calories;
        this.distance = distance;
        this.sleepTimeLength = sleepTimeLength;
        this.sleepQuality = sleepQuality;
    }

    public int getStep() {
        return step;
    }

    public float getCalories() {
        return calories;
    }

    public float getDistance() {
        return distance;
    }

    public long getSleepTimeLength() {
        return sleepTimeLength;
    }

    public float getSleepQuality() {
        return sleepQuality;
    }
}
