/*
 * Robolectric tests of the mall login and the mall web screen against the stub `Backend`.
 * `MassMallUtil.loginMall` reports through `back()`, which records "success" or "fail" in `login`,
 * and each test waits until the list is non-empty. A successful login stores cookie strings in
 * `Preferences`. `MallWebActivity` puts these into `CookieManager` for type 2 pages and skips them
 * for other types.
 */
package com.velrodex.easy.easyim.test.mall;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.app.AlertDialog;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.TestApplication;
import com.velrodex.easy.easyim.config.preference.Preferences;
import com.velrodex.easy.easyim.yxurs.activity.MallWebActivity;
import com.velrodex.easy.easyim.yxurs.utils.texts.MassMallUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.Backend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MallWebTest {

    /**
     * JUnit builds a new test instance for each test method, so this list starts empty every time.
     */
    private final List<String> login = new ArrayList<>();

    private MassMallUtil.ICookieBack back() {
        return new MassMallUtil.ICookieBack() {
            @Override
            public void success() {
                login.add("success");
            }

            @Override
            public void fail() {
                login.add("fail");
            }
        };
    }

    @Test
    public void mallLoginKeepsTheCookiesTheShopPageSetsAndThePickerIsAnsweredOnce() {
        // Logging in with the current token succeeds and stores the user id cookie and the shop
        // status cookie.
        MassMallUtil.getInstance().loginMall(Preferences.getUserToken(), "", back());
        TestApplication.await(() -> !login.isEmpty());
        assertEquals("success", login.get(0));
        assertFalse(Backend.PLAIN.contains("/register.php"));
        assertEquals("ECS[user_id]=" + Preferences.getUserUid(), Preferences.getString("cookie_id"));
        assertEquals("ECSCP[shopstatus]=0", Preferences.getString("shopstatus"));
        String url = "http://shop.example/mobile/apply.php?act=info";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MallWebActivity.start(host, url, 2);
        Intent intent = shadowOf(host).getNextStartedActivity();
        MallWebActivity act = Robolectric.buildActivity(MallWebActivity.class, intent).setup().get();
        WebView web = (WebView) act.findViewById(R.id.wb_content);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The page's cookies include the stored user id and ecs_id values. They contain no ECSCP
        // cookie, so the stored shop status is not set on the page.
        String cookies = CookieManager.getInstance().getCookie(url);
        assertTrue(cookies, cookies.contains(Preferences.getString("cookie_id"))
                && cookies.contains(Preferences.getString("ecs_id")) && !cookies.contains("ECSCP"));

        // the page asks for a file; the user takes a photo, which is not saved
        final List<Uri[]> answers = new ArrayList<>();
        // With null chooser params a choice dialog appears. Item 1 starts image capture for a
        // result.
        act.openFileChooserCallBack(new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                answers.add(value);
            }
        }, (android.webkit.WebChromeClient.FileChooserParams) null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 1, 1);
        Intent camera = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A RESULT_OK with no data answers the callback once with an empty array. It then clears
        // `mUploadMessageForAndroid5`, so no second answer can follow.
        shadowOf(act).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(1, answers.size());
        assertEquals(0, answers.get(0).length);
        assertNull(act.mUploadMessageForAndroid5);
    }

    @Test
    public void aStaleTokenFailsTheMallLoginAndKeepsNoCookies() {
        // A stale token fails the login and leaves no user id cookie in the preferences.
        MassMallUtil.getInstance().loginMall("token-stale", "", back());
        TestApplication.await(() -> !login.isEmpty());
        assertEquals("fail", login.get(0));
        assertNull(Preferences.getString("cookie_id"));
    }

    @Test
    public void otherTypeSetsNoCookies() {
        String url = "http://shop.example/mobile/help.php";
        // A user id cookie is saved beforehand, so the null cookie afterwards shows that type 1
        // leaves the page without cookies even when one is stored.
        Preferences.saveString("cookie_id", "ECS[user_id]=10001");
        MallWebActivity act = Robolectric.buildActivity(MallWebActivity.class,
                new Intent().putExtra("url", url).putExtra("type", 1)).setup().get();
        assertEquals(url, shadowOf((WebView) act.findViewById(R.id.wb_content)).getLastLoadedUrl());
        assertNull(CookieManager.getInstance().getCookie(url));
    }
}
