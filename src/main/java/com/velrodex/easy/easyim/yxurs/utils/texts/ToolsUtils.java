/*
 * Static helpers used across the app: the logged-in user's uid and profile extension, a server
 * request that refreshes the account, input filtering and time formatting, a coin-flip animation,
 * a shared wristband SDK handle and paged phone-contact queries. The account-based profile helpers
 * read NimUserInfoCache and give null when it has no entry for the account. getBong and disBong
 * share the static bong and bongApplication fields under the class lock, and both contact helpers
 * go through getContacts, which owns and closes its cursor.
 */
package com.velrodex.easy.easyim.yxurs.utils.texts;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalrerel.sdk.Bong;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonSyntaxException;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velrodex.easy.easyim.DemoCache;
import com.velrodex.easy.easyim.config.preference.Preferences;
import com.velrodex.easy.easyim.yxurs.model.LinkmenModel;
import com.velrodex.easy.easyim.yxurs.model.OtherDataModle;
import com.velrodex.easy.easyim.yxurs.nets.AllNetUtils;
import com.velrodex.easy.easyim.yxurs.nets.ParamsUtilsBean;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;

import org.greenrobot.eventbus.EventBus;

import cn.dalrerel.sdk.BongSdk;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工具类
 */
public class ToolsUtils {
    private static final String TAG = "ToolsUtils";

    /**
     * 当前登录用户在业务服务器上的 uid（登录时保存）
     */
    public static String getPhpUid() {
        return Preferences.getUserUid();
    }

    /**
     * 云信帐号对应的业务服务器 uid，取自该用户资料扩展字段
     */
    public static String getPhpUid(String account) {
        NimUserInfo user = NimUserInfoCache.getInstance().getUserInfo(account);
        if (user == null) {
            return null;
        }
        try {
            // The uid comes from the extension's JSON field uid; a missing field gives null
            // through optString's fallback, and a null or malformed extension is caught and also
            // gives null.
            return new org.json.JSONObject(user.getExtension()).optString("uid", null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 当前登录用户的扩展资料
     */
    public static OtherDataModle getOtherData(Context context) {
        return getOtherData(DemoCache.getAccount());
    }

    /**
     * 用户资料扩展字段（本地缓存）
     */
    public static OtherDataModle getOtherData(String account) {
        return getOtherDataNew(NimUserInfoCache.getInstance().getUserInfo(account));
    }

    /**
     * 把用户资料的扩展字段（JSON）解析为 OtherDataModle，失败时返回 null
     */
    public static OtherDataModle getOtherDataNew(NimUserInfo nimUserInfo) {
        if (nimUserInfo == null) {
            return null;
        }
        try {
            // Gson maps the extension JSON onto OtherDataModle; malformed JSON is logged and
            // yields null.
            return new Gson().fromJson(nimUserInfo.getExtension(), OtherDataModle.class);
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "getOtherDataNew: " + e);
            return null;
        }
    }

    /**
     * 当前登录用户的资料
     */
    public static NimUserInfo getUserInfo(Context context) {
        return NimUserInfoCache.getInstance().getUserInfo(DemoCache.getAccount());
    }

    /**
     * 请服务器更新帐户数据，完成后通知（192003）重新获取余额
     */
    public static void updateaccount(Activity activity) {
        List<ParamsUtilsBean> params = new ArrayList<>();
        params.add(new ParamsUtilsBean("uid", getPhpUid()));
        // The callback posts the Integer 192003 on the default EventBus after the base success
        // handling, so subscribers that take an Integer receive it; this override posts from
        // success alone.
        new AllNetUtils().getNets(ConstantURL.YX_UPDATE_ACCOUNT, params, new YxCallBackJson() {
            @Override
            public void success(String json) {
                super.success(json);
                EventBus.getDefault().post(192003);
            }
        });
    }

    /**
     * 金额输入：最多两位小数
     */
    public static void setLimit(EditText editText) {
        // setFilters replaces any filters already on the field, such as a length limit.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Rebuilds the text as it would read after the edit and accepts it (null) only if
                // it is digits with at most two decimals; otherwise the empty string drops the
                // input. Example: with 12.3 present, typing 4 gives 12.34 and passes, typing
                // another digit gives 12.345 and is dropped. An empty field or a lone dot also
                // passes.
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length()).toString();
                return result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
            }
        }});
    }

    /**
     * 是否含有表情符号
     */
    public static boolean isEmoji(String string) {
        // Looks for characters in the listed ranges, surrogate pairs with lead unit D83C or D83D
        // and the block U+2600 to U+27FF; find() returns true at the first hit anywhere in the
        // string.
        Matcher matcher = Pattern.compile("[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE).matcher(string);
        return matcher.find();
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyJP(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 毫秒时间转为 yyyy-MM-dd HH:mm
     */
    public static String getStrTimeForLong(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 开红包时金币翻转的动画
     */
    public static void startAnimal(ImageView imageView) {
        // Turns the view around its Y axis once per second with no end; the animator isn't
        // returned to the caller.
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "rotationY", 0, 360);
        animator.setDuration(1000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();
    }

    /**
     * 当前语言所在的国家/地区代码
     */
    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    private static Bong bong;
    private static Application bongApplication;

    /**
     * 全局唯一的手环对象（首次取时初始化手环 SDK）
     */
    public static synchronized Bong getBong(Application application) {
        // Initialises the SDK and builds a new Bong when none exists or a different Application
        // instance is passed; otherwise every caller gets the same object.
        if (bong == null || bongApplication != application) {
            BongSdk.init(application);
            bong = new Bong(application);
            bongApplication = application;
        }
        return bong;
    }

    /**
     * 断开全局手环的连接
     */
    public static synchronized void disBong() {
        if (bong != null) {
            // The reference is kept after disconnecting, so a later getBong with the same
            // Application returns this same instance.
            bong.disconnect();
        }
    }

    /**
     * JSON 数组转为列表
     */
    public static <T> List<T> jsonToArrayList(String json, Class<T> clazz) {
        // TypeToken.getParameterized builds List<clazz> at run time, so Gson creates elements of
        // the given class rather than generic maps despite type erasure.
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    /**
     * 时长（秒）显示为 时:分
     */
    public static String getHmForLong(long seconds) {
        // Hours are not wrapped at 24: 3725 s gives 1 and 62 % 60 = 2, so 1:02, while 90000 s
        // gives 25:00.
        return String.format(Locale.ENGLISH, "%d:%02d", seconds / 3600, seconds / 60 % 60);
    }

    /**
     * 时间（秒）显示为当天的 时:分
     */
    public static String getHmForLong2(long seconds) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(seconds * 1000));
    }

    /**
     * 分页读取手机通讯录：从第 offset 个号码起最多 count 个
     */
    public static List<LinkmenModel> getContactsByPage(ContentResolver resolver, Context context, int count, int offset) {
        return getContacts(resolver, null, null, count, offset);
    }

    /**
     * 分页搜索手机通讯录：姓名或号码含 key
     */
    public static List<LinkmenModel> getContactsBySearch(ContentResolver resolver, Context context, int count, int offset, String key) {
        // Wraps key in % for a substring LIKE on name or number; the value is bound through the ?
        // arguments, and any % or _ inside key still acts as a wildcard.
        String like = "%" + key + "%";
        return getContacts(resolver, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " LIKE ? OR "
                + ContactsContract.CommonDataKinds.Phone.NUMBER + " LIKE ?", new String[]{like, like}, count, offset);
    }

    private static List<LinkmenModel> getContacts(ContentResolver resolver, String selection, String[] args, int count, int offset) {
        List<LinkmenModel> list = new ArrayList<>();
        // The column order here fixes the cursor indexes read below: 0 name, 1 number, 2 contact
        // id, 3 photo id.
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.PHOTO_ID};
        // Rows are phone numbers, not contacts, so a contact with two numbers appears twice;
        // sorting by name gives each call the same row order for paging.
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, selection, args,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        if (cursor == null) {
            return list;
        }
        try {
            // An offset past the last row makes moveToPosition false and leaves the list empty.
            // Otherwise the row at offset is added first, then more while fewer than count are
            // held: offset 20, count 10 reads rows 20 to 29.
            if (cursor.moveToPosition(offset)) {
                do {
                    Bitmap photo = null;
                    // A photo is decoded only when the row has a positive photo id, using the
                    // contact URI built from its contact id.
                    if (cursor.getLong(3) > 0) {
                        photo = BitmapFactory.decodeStream(ContactsContract.Contacts.openContactPhotoInputStream(resolver,
                                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, cursor.getLong(2))));
                    }
                    list.add(new LinkmenModel(cursor.getString(0), cursor.getString(1), photo));
                } while (list.size() < count && cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
