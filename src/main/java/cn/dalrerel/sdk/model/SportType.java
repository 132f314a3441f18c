package cn.dalrerel.sdk.model;

/** Kinds of activity blocks; the code sent to the bracelet and stored as present_type is the position here. */
public enum SportType {
    NotWear, Charge, LightSleep, DeepSleep, WakeUp, Quiet, NoBongExercise, Walk, Vehicle, WarmUp, SportWalk, Run,
    Exercise, Swim, Bicycle, Fitness, Badminton, Other, ManualSwim, GpsRun, GpsCycle, GpsClimbing, Blank;

    public int getTypeInt() {
        return ordinal();
    }

    public static SportType of(int typeInt) {
        return typeInt >= 0 && typeInt < values().length ? values()[typeInt] : Blank;
    }
}
