package com.velrodex.easy.easyim;

import android.os.Looper;

import com.velrodex.easy.easyim.config.preference.Preferences;

import org.json.JSONObject;

import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as tests and the start command run it: the replacement backend is started in-process and the account
 * given by -Daccount (default "alice") is signed in the way a login leaves it, before NimApplication starts.
 */
public class TestApplication extends NimApplication {

    private static final String DEFAULT_ACCOUNT = System.getProperty("account", "alice");
    private static String account = DEFAULT_ACCOUNT;

    @Override
    public void onCreate() {
        try {
            Backend.start();
            Backend.PLAIN.clear();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        DemoCache.setContext(this);
        saveSignIn(account);
        super.onCreate();
        await(() -> DemoCache.getUserInfo() != null);
    }

    /** Signs in on the backend's sign-in stand-in and keeps account, token and uid as a login would. */
    public static void saveSignIn(String account) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url("http://api.example/user/login")
                .post(new FormBody.Builder().add("account", account).build()).build()).execute()) {
            JSONObject info = new JSONObject(response.body().string()).getJSONObject("data").getJSONObject("info");
            Preferences.saveUserAccount(account);
            Preferences.saveUserToken(info.getString("token"));
            Preferences.saveUserUid(info.getString("uid"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Switches the running app to another account, as signing out and in again would. */
    public static void switchTo(String account) {
        TestApplication.account = account;
        getInstance().onCreate();
        TestApplication.account = DEFAULT_ACCOUNT;
    }

    /**
     * Runs the main looper until the condition holds (replies arrive on real threads); fails after 60 s, which a
     * loaded machine running the suite beside others stays within.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
