/*
 * Two genders, each with a fixed int code: MALE 0, FEMALE 1.
 */
package cn.dalrerel.sdk.model;

public enum Gender {
    MALE(0), FEMALE(1);

    private final int value;

    Gender(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
