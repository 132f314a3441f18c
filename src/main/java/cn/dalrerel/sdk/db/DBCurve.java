/*
 * Holds one point of the computed activity curve: energy, swings and steps at a time in seconds,
 * keyed by curveId through getId and setId. BongBlockSync builds these points from the algorithm
 * output, dividing energy by 100. It replaces stored points from the earliest new time onward.
 */
package cn.dalrerel.sdk.db;

public class DBCurve {

    private Long curveId;

    private Float energy;

    private Integer swings;

    private Integer steps;
    /**
     * 曲线数据时间戳
     */
    private Long time;

    public DBCurve() {
    }

    public DBCurve(Long curveId) {
        this.curveId = curveId;
    }

    /**
     * The arguments run curveId, energy, swings, steps, time. Swings and steps are both Integer,
     * so passing them in swapped order compiles silently.
     */
    public DBCurve(Long curveId, Float energy, Integer swings, Integer steps, Long time) {
        this.curveId = curveId;
        this.energy = energy;
        this.swings = swings;
        this.steps = steps;
        this.time = time;
    }

    public Long getId() {
        return this.curveId;
    }

    public void setId(Long curveId) {
        this.curveId = curveId;
    }

    public Float getEnergy() {
        return this.energy;
    }

    public void setEnergy(Float energy) {
        this.energy = energy;
    }

    public Integer getSwings() {
        return this.swings;
    }

    public void setSwings(Integer swings) {
        this.swings = swings;
    }

    public Integer getSteps() {
        return this.steps;
    }

    public void setSteps(Integer steps) {
        this.steps = steps;
    }

    public Long getTime() {
        return this.time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // time must be non-null here. It is multiplied by 1000 to turn seconds into milliseconds
        // for TimeFormatter.
        return "DBCurve{" +
                " time=" + com.dalrerel.ble.util.TimeFormatter.format(time * 1000) +
                ", energy=" + energy +
                ", swings=" + swings +
                ", steps=" + steps +
                '}';
    }
}
