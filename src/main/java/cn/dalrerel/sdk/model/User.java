package cn.dalrerel.sdk.model;

/** gender "1" = woman, anything else = man; weight in kg, height in cm, 0 = unknown. */
public class User {
    private final String gender;
    private final float weight;
    private final int height;

    public User(String gender, float weight, int height) {
        this.gender = gender;
        this.weight = weight;
        this.height = height;
    }

    public String getGender() {
        return gender;
    }

    public float getWeight() {
        return weight;
    }

    public int getHeight() {
        return height;
    }
}
