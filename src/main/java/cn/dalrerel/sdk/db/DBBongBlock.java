/*
 * Holds one computed activity block for the database: start and end times, a type code, energy,
 * steps, distance, swings, cycles and an upload flag. Every field is boxed, so any of them may be
 * null. The accessors use snake_case names that map onto the camelCase fields, and getId and setId
 * read and write blockId. BongBlockSync fills one object per algorithm result, with energy already
 * divided by 100 and the upload flag set to false.
 */
package cn.dalrerel.sdk.db;

public class DBBongBlock {

    private Long startTime;

    private Long endTime;

    private Integer presentType;

    private Float energy;

    private Integer steps;

    private Integer distance;

    private Integer swings;

    private Integer cycles;

    /**
     * This key is exposed through getId and setId, not through a getBlockId pair.
     */
    private Long blockId;

    /**
     * 该条数据是否已经上传
     */
    private Boolean isUploaded;

    public DBBongBlock() {
    }

    public DBBongBlock(Long blockId) {
        this.blockId = blockId;
    }

    /**
     * The argument order differs from the field order, because blockId comes first and then the
     * times. Many parameters share a type, so a swapped argument still compiles.
     */
    public DBBongBlock(Long blockId, Long startTime, Long endTime,
            Integer presentType, Float energy, Integer steps,
            Integer distance, Integer swings, Integer cycles,
            Boolean isUploaded) {
        this.blockId = blockId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.presentType = presentType;
        this.energy = energy;
        this.steps = steps;
        this.distance = distance;
        this.swings = swings;
        this.cycles = cycles;
        this.isUploaded = isUploaded;
    }

    public Long getId() {
        return this.blockId;
    }

    public void setId(Long blockId) {
        this.blockId = blockId;
    }

    public Long getStart_time() {
        return this.startTime;
    }

    public void setStart_time(Long start_time) {
        this.startTime = start_time;
    }

    public Long getEnd_time() {
        return this.endTime;
    }

    public void setEnd_time(Long end_time) {
        this.endTime = end_time;
    }

    public Integer getPresent_type() {
        return this.presentType;
    }

    public void setPresent_type(Integer present_type) {
        this.presentType = present_type;
    }

    public Float getEnergy() {
        return this.energy;
    }

    public void setEnergy(Float energy) {
        this.energy = energy;
    }

    public Integer getSteps() {
        return this.steps;
    }

    public void setSteps(Integer steps) {
        this.steps = steps;
    }

    public Integer getDistance() {
        return this.distance;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public Integer getSwings() {
        return this.swings;
    }

    public void setSwings(Integer swings) {
        this.swings = swings;
    }

    public Integer getCycles() {
        return this.cycles;
    }

    public void setCycles(Integer cycles) {
        this.cycles = cycles;
    }

    public Boolean getIs_uploaded() {
        return this.isUploaded;
    }

    public void setIs_uploaded(Boolean is_uploaded) {
        this.isUploaded = is_uploaded;
    }

    @Override
    public String toString() {
        // startTime and endTime are in seconds and are multiplied by 1000 into milliseconds for
        // TimeFormatter. Both must be non-null here, because unboxing a null Long throws
        // NullPointerException. blockId is left out of the text.
        return "DBBongBlock{" +
                "start_time=" + com.dalrerel.ble.util.TimeFormatter.format(startTime * 1000) +
                ", end_time=" + com.dalrerel.ble.util.TimeFormatter.format(endTime * 1000) +
                ", present_type=" + presentType +
                ", energy=" + energy +
                ", steps=" + steps +
                ", distance=" + distance +
                ", swings=" + swings +
                ", cycles=" + cycles +
                ", is_uploaded=" + isUploaded +
                '}';
    }
}
