/*
 * Drives the Me tab of the main screen against the stub backend. It checks that header rows and
 * grid entries start their screens. It runs the real-name application from country choice and SMS
 * code to the outcome dialog. It also runs the app update, which downloads an APK, compares its
 * signature with the installed app and starts the install only when the keys match. open() sets
 * the host and set fields that every helper uses. The static latestVersion and nowProgress values
 * are reset after each test.
 */
package com.velrodex.easy.easyim.test.me;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.TestApplication;
import com.velrodex.easy.easyim.contact.activity.UserProfileSettingActivity;
import com.velrodex.easy.easyim.main.activity.MainActivity;
import com.velrodex.easy.easyim.main.activity.SettingsActivity;
import com.velrodex.easy.easyim.main.activity.YxAboutUsActivity;
import com.velrodex.easy.easyim.main.model.MainTab;
import com.velrodex.easy.easyim.yxurs.activity.CollectionActivity;
import com.velrodex.easy.easyim.yxurs.activity.CountrySelectActivity;
import com.velrodex.easy.easyim.yxurs.activity.RealNameApproveActivity;
import com.velrodex.easy.easyim.yxurs.activity.ShareAddActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxACUWalletActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxHelpAndFeedbackActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxMyWalletDetailActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxMyWalletSelectActivity;
import com.velrodex.easy.easyim.yxurs.activity.YxTraceBackActivity;
import com.velrodex.easy.easyim.yxurs.fragment.SetFragment;
import com.velrodex.easy.easyim.yxurs.model.TitleImgModel;
import com.velrodex.easy.easyim.yxurs.utils.texts.Constant;
import com.velrodex.easy.easyim.yxzbacu.MyZbACUListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.Backend;
import stubserver.CoreRoutes;
import stubserver.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    /**
     * Set by open(); every helper reads host or set, so open() must run first.
     */
    private MainActivity host;
    private SetFragment set;

    /** The "Me" tab of the main screen. */
    private void open() {
        // Builds the main activity and selects the setting tab by its tab index. It then finds the
        // Me fragment by its container id, which is null until that container holds a SetFragment.
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) host.findViewById(R.id.tabs)).getTabAt(MainTab.SETTING.tabIndex).select();
        set = (SetFragment) host.getSupportFragmentManager().findFragmentById(R.id.yx_mainset_fragment);
    }

    private String started() {
        // Waits for an intent because some rows start their screen only after asynchronous work.
        // Then takes it off the queue, so the next call sees only the next start.
        TestApplication.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    private String click(int id) {
        set.getView().findViewById(id).performClick();
        return started();
    }

    /**
     * Finds grid entries by their title string rather than by position, so reordering the grid
     * does not break the tests. Every entry whose title matches is clicked; if none matches,
     * nothing is clicked.
     */
    private void tapGrid(int title) {
        GridView grid = (GridView) set.getView().findViewById(R.id.gv_content);
        for (int i = 0; i < grid.getCount(); i++) {
            if (host.getString(title).equals(((TitleImgModel) grid.getAdapter().getItem(i)).getTitle())) {
                // Item click with no view, passing the position as both position and id.
                grid.performItemClick(null, i, i);
            }
        }
    }

    /**
     * Waits until the newest dialog's standard message view shows the given string resource.
     */
    private void awaitDialog(int message) {
        TestApplication.await(() -> ShadowDialog.getLatestDialog() != null && host.getString(message).equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
    }

    @After
    public void reset() {
        CoreRoutes.latestVersion = "1.0";
        MainActivity.nowProgress = 0;
    }

    @Test
    public void headerRowsAndGridOpenTheirScreens() {
        // The backend name set here is the one the header must show as the nickname.
        Store.signIn("me_tab").name = "Mia";
        TestApplication.switchTo("me_tab");
        open();
        assertEquals("Mia", ((TextView) set.getView().findViewById(R.id.txt_nick)).getText().toString());
        // Each click helper takes its intent off the queue, so these assertions must stay in click
        // order.
        assertEquals(UserProfileSettingActivity.class.getName(), click(R.id.img_head));
        assertEquals(ShareAddActivity.class.getName(), click(R.id.img_qr_code));
        assertEquals(YxACUWalletActivity.class.getName(), click(R.id.ll_acu));
        assertEquals(MyZbACUListActivity.class.getName(), click(R.id.ll_zbacu));
        assertEquals(YxMyWalletDetailActivity.class.getName(), click(R.id.ll_mingxi));
        assertEquals(YxTraceBackActivity.class.getName(), click(R.id.ll_zhuisu));
        assertEquals(YxMyWalletSelectActivity.class.getName(), click(R.id.ll_my_wallet));
        tapGrid(R.string.my_message_collection);
        assertEquals(CollectionActivity.class.getName(), started());
        tapGrid(R.string.fragment_set_system);
        assertEquals(SettingsActivity.class.getName(), started());
        tapGrid(R.string.fragment_set_about_us);
        assertEquals(YxAboutUsActivity.class.getName(), started());
        tapGrid(R.string.help_feedback);
        assertEquals(YxHelpAndFeedbackActivity.class.getName(), started());
    }

    /** Sends a real-name application from the Me tab's row as a new account, under the country code given. */
    private void applyForRealName(String account, String countryCode, String id) {
        // Each application uses a fresh account, so the real-name state from an earlier call does
        // not carry over.
        Store.signIn(account);
        TestApplication.switchTo(account);
        open();
        tapGrid(R.string.fragment_set_true_name);
        TestApplication.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        // Builds the form from the intent the grid started, so it gets that intent's extras.
        RealNameApproveActivity form = Robolectric.buildActivity(RealNameApproveActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        form.findViewById(R.id.txt_country).performClick();
        Intent pickIntent = shadowOf(form).getNextStartedActivity();
        CountrySelectActivity pick = Robolectric.buildActivity(CountrySelectActivity.class, pickIntent).setup().get();
        // Picks the country by code straight through itemClickDo with an empty name, without going
        // through the list.
        pick.itemClickDo("", countryCode);
        // Passes the picker's result back to the form by hand, as with any activity started for a
        // result.
        shadowOf(form).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        // The phone number ends with the account's last character, for example "me_auth2" gives
        // "13900000002". This gives each account its own number in the SMS map.
        String phone = "1390000000" + account.substring(account.length() - 1);
        ((EditText) form.findViewById(R.id.et_mobile)).setText(phone);
        form.findViewById(R.id.txt_get_sign).performClick();
        // Waits until the stub backend has recorded a code for this phone, then types that code.
        TestApplication.await(() -> CoreRoutes.SMS.containsKey(phone));
        ((EditText) form.findViewById(R.id.et_auth_code)).setText(CoreRoutes.SMS.get(phone));
        ((EditText) form.findViewById(R.id.et_real_name)).setText("x");
        ((EditText) form.findViewById(R.id.et_id_number)).setText(id);
        form.findViewById(R.id.btn_commit).performClick();
        // Only for country code "86" a confirmation dialog follows the commit and must be accepted
        // before the form can finish.
        if ("86".equals(countryCode)) {
            ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn_draw).performClick();
        }
        // The form closes itself once the application has been sent.
        TestApplication.await(form::isFinishing);
        // The first tap after sending shows the waiting dialog. The second tap shows the outcome
        // dialog, which the caller then waits for.
        tapGrid(R.string.fragment_set_true_name);
        awaitDialog(R.string.approveing_pl_wait);
        tapGrid(R.string.fragment_set_true_name);
    }

    @Test
    public void realNameApplicationIsRefusedForAnInvalidOrTakenIdNumber() {
        // An id of "12345" under code "33" is refused. A valid-format id under "86" is approved.
        // The same id sent again from another account is refused because it is already taken.
        applyForRealName("me_auth1", "33", "12345");
        awaitDialog(R.string.approveing_pl_getno);
        applyForRealName("me_auth2", "86", "330106198504121233");
        awaitDialog(R.string.yet_real_name_approve_success);
        applyForRealName("me_auth3", "86", "330106198504121233");
        awaitDialog(R.string.approveing_pl_getno);
    }

    /** Marks the installed app and the APK at the download path as signed by these keys. */
    private void sign(String installedKey, String apkKey) {
        PackageManager pm = host.getPackageManager();
        // Edits the package info Robolectric keeps for the installed app, so the app's own
        // signature lookup returns this key.
        shadowOf(pm).getInternalMutablePackageInfo(host.getPackageName()).signatures = new Signature[]{new Signature(installedKey)};
        PackageInfo apk = new PackageInfo();
        apk.packageName = host.getPackageName();
        apk.signatures = new Signature[]{new Signature(apkKey)};
        // The archive info is registered for the APK_URL folder plus the file name from
        // R.string.yx, the same file the download is written to.
        shadowOf(pm).setPackageArchiveInfo(new File(Constant.APK_URL, host.getString(R.string.yx)).getAbsolutePath(), apk);
    }

    private void update() {
        // Taps the update entry, waits for the dialog that has the update_commit button, then
        // confirms it.
        tapGrid(R.string.fragment_set_update);
        TestApplication.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.update_commit) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.update_commit).performClick();
    }

    @Test
    public void newerVersionIsDownloadedCheckedAndInstalled() throws Exception {
        // A latest version of "2.0" is newer than the installed "1.0", so an update is offered;
        // reset() puts it back to "1.0".
        CoreRoutes.latestVersion = "2.0";
        open();
        sign("0a0b", "0a0b");
        update();
        TestApplication.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent install = shadowOf(host).getNextStartedActivity();
        File apk = new File(Constant.APK_URL, host.getString(R.string.yx));
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install is an ACTION_VIEW intent whose data is the file Uri of the downloaded APK.
        assertEquals(Uri.fromFile(apk), install.getData());
        // The downloaded file must be byte-for-byte equal to the stub backend's "app.apk".
        assertArrayEquals(Backend.FILES.get("app.apk"), Files.readAllBytes(apk.toPath()));
        // Download progress must end at 100 with no fractional part.
        assertEquals(100f, MainActivity.nowProgress, 0f);
    }

    @Test
    public void apkOfAnotherSignerIsNotInstalled() {
        CoreRoutes.latestVersion = "2.0";
        open();
        // Different keys: the download still completes (progress reaches 100), but a failure toast
        // is shown and no install activity is started.
        sign("0a0b", "0c0d");
        update();
        TestApplication.await(() -> MainActivity.nowProgress == 100);
        TestApplication.await(() -> host.getString(R.string.update_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void currentVersionGetsTheNoUpdateDialog() {
        // With latestVersion left at "1.0", the update check shows the 8004 message both as a
        // toast and as the first view in the dialog's content.
        open();
        tapGrid(R.string.fragment_set_update);
        TestApplication.await(() -> host.getString(R.string.error_code_8004).equals(ShadowToast.getTextOfLatestToast()));
        ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertEquals(host.getString(R.string.error_code_8004), ((TextView) content.getChildAt(0)).getText().toString());
    }
}
