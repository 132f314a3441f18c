/*
 * Holds one heart-rate sample, keyed by heartId through getId and setId: a timestamp that toString
 * treats as seconds, the rate as a Short, and a manual flag.
 */
package cn.dalrerel.sdk.db;

public class DBHeart {

    private Long heartId;
    /**
     * 心率时间戳
     */
    private Long timestamp;
    private Short heart;
    private Boolean manual;

    public DBHeart() {
    }

    public DBHeart(Long heartId) {
        this.heartId = heartId;
    }

    /**
     * heartId comes first, and the other arguments follow the field order.
     */
    public DBHeart(Long heartId, Long timestamp, Short heart, Boolean manual) {
        this.heartId = heartId;
        this.timestamp = timestamp;
        this.heart = heart;
        this.manual = manual;
    }

    public Long getId() {
        return this.heartId;
    }

    public void setId(Long heartId) {
        this.heartId = heartId;
    }

    public Long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Short getHeart() {
        return this.heart;
    }

    public void setHeart(Short heart) {
        this.heart = heart;
    }

    public Boolean getManual() {
        return this.manual;
    }

    public void setManual(Boolean manual) {
        this.manual = manual;
    }

    @Override
    public String toString() {
        // timestamp must be non-null here. The 1000L factor turns seconds into milliseconds, so
        // 1,600,000,000 becomes 1,600,000,000,000.
        return "DBHeart{" +
                "timestamp=" + com.dalrerel.ble.util.TimeFormatter.format(timestamp * 1000L) +
                ", heart=" + heart +
                ", manual=" + manual +
                '}';
    }
}
