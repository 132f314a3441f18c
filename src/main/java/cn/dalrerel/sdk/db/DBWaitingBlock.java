package cn.dalrerel.sdk.db;

/**
 * The last block of a sync, which may still go on; the next sync hands it back to the algorithm.
 * Times are in seconds.
 */
public class DBWaitingBlock {
    private Long id;
    private Long startTime;
    private Long endTime;
    private Integer presentType;

    public DBWaitingBlock(Long id, Long startTime, Long endTime, Integer presentType) {
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
        this.presentType = presentType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getStart_time() {
        return startTime;
    }

    public Long getEnd_time() {
        return endTime;
    }

    public Integer getPresent_type() {
        return presentType;
    }
}
