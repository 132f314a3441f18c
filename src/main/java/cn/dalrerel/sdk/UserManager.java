package cn.dalrerel.sdk;

import cn.dalrerel.sdk.model.User;

/** The wearer whose body data the activity algorithm uses. */
public final class UserManager {
    private static volatile User user;

    public static User getUser() {
        return user;
    }

    public static void setUser(User u) {
        user = u;
    }
}
