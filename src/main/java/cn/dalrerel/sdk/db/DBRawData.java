/*
 * Holds one minute of raw bracelet readings as nullable boxed fields, one per DBRAW_DATA column,
 * so a NULL column round-trips as null. Only the timestamp and the heart rate have setters. The
 * DAO uses the timestamp setter to write the key back after an insert.
 */
package cn.dalrerel.sdk.db;

import com.dalrerel.ble.util.TimeFormatter;

/**
 * One minute of the bracelet's raw activity, keyed by its timestamp in seconds, so a minute
 * synced again replaces the stored one.
 */
public class DBRawData {
    private Long timestamp;
    /**
     * All counters are boxed, so callers must check for null before unboxing them.
     */
    private Integer quiet, alert, move, walk, run, swim, bongflag, chargeflag, steps, amp, heartrate;

    public DBRawData(Long timestamp, Integer quiet, Integer alert, Integer move, Integer walk, Integer run,
                     Integer swim, Integer bongflag, Integer chargeflag, Integer steps, Integer amp, Integer heartrate) {
        this.timestamp = timestamp;
        this.quiet = quiet;
        this.alert = alert;
        this.move = move;
        this.walk = walk;
        this.run = run;
        this.swim = swim;
        this.bongflag = bongflag;
        this.chargeflag = chargeflag;
        this.steps = steps;
        this.amp = amp;
        this.heartrate = heartrate;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Integer getQuiet() {
        return quiet;
    }

    public Integer getAlert() {
        return alert;
    }

    public Integer getMove() {
        return move;
    }

    public Integer getWalk() {
        return walk;
    }

    public Integer getRun() {
        return run;
    }

    public Integer getSwim() {
        return swim;
    }

    public Integer getBongflag() {
        return bongflag;
    }

    public Integer getChargeflag() {
        return chargeflag;
    }

    public Integer getSteps() {
        return steps;
    }

    public Integer getAmp() {
        return amp;
    }

    public Integer getHeartrate() {
        return heartrate;
    }

    public void setHeartrate(Integer heartrate) {
        this.heartrate = heartrate;
    }

    @Override
    public String toString() {
        // The timestamp is in seconds and is scaled by 1000 before formatting; a null timestamp
        // throws NullPointerException on unboxing.
        return "DBRawData{" + TimeFormatter.format(timestamp * 1000) + " quiet=" + quiet + " alert=" + alert
                + " move=" + move + " walk=" + walk + " run=" + run + " swim=" + swim + " bong=" + bongflag
                + " charge=" + chargeflag + " steps=" + steps + " amp=" + amp + " heart=" + heartrate + '}';
    }
}
