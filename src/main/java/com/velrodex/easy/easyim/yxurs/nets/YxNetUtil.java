/*
 * Sends form-style requests to the app's backend for SMS codes, login and payment passwords, QR
 * and scan payments, live rooms, wallet records, group collections, location, purchases and bank
 * lookups. Each request method first runs verifyNet or verifyNetNone, which empties the one shared
 * parameter list and checks for a network connection and a non-empty user id. It then appends
 * name/value ParamsUtilsBean pairs to that list and passes them, with a YxCallBackJson, to
 * AllNetUtils.getNets. A few methods wrap the raw JSON callback and parse the reply with org.json
 * or Gson into a narrower result interface. initYxNetUtil must run once with a Context before any
 * method that relies on the stored context or the stored AllNetUtils.
 */
package com.velrodex.easy.easyim.yxurs.nets;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.velrodex.easy.easyim.NimApplication;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.model.LiveModel;
import com.velrodex.easy.easyim.yxurs.model.MallJSModel;
import com.velrodex.easy.easyim.yxurs.model.WalletDetailModel;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.netease.neliveplayer.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YxNetUtil {

    /**
     * Every request builds its parameters in this one list. verifyNet and verifyNetNone create it
     * on first use and clear it afterwards, so it only holds the pairs added since the latest
     * check. The same list object is handed to getNets on every call.
     */
    private List<ParamsUtilsBean> datas;
    /**
     * The instance is created when the class loads, so getInstance returns it without building a
     * new one.
     */
    private static YxNetUtil netUtil = new YxNetUtil();
    /**
     * Set by initYxNetUtil. Methods without a Context parameter use it for the network check and
     * toasts, so it is null until initialisation.
     */
    private Context context;
    /**
     * Used only by createLive, stopLive and verifyMobile. The other methods build their own
     * AllNetUtils, so these three need initYxNetUtil to have run first.
     */
    private AllNetUtils allNetUtils;

    private static final String TAG = "YxNetUtil";

    /**
     * The private constructor leaves getInstance as the only way to obtain the object.
     */
    private YxNetUtil() {
    }

    public static YxNetUtil getInstance() {
        if (netUtil == null) {
            netUtil = new YxNetUtil();
        }
        return netUtil;
    }

    /**
     * Must run before the no-Context overloads and the calls that use the stored AllNetUtils.
     * Calling it again replaces both the context and the AllNetUtils instance.
     */
    public void initYxNetUtil(Context context) {
        this.context = context;
        allNetUtils = new AllNetUtils();
    }

    /**
     * Reads the current user id from ToolsUtils on every call. Both network checks reject a null
     * or empty value.
     */
    public String getUid() {
        return ToolsUtils.getPhpUid();
    }

    /**
     * 验证验证码
     *
     * @param phoneNum
     * @param countryCode
     * @param authCode
     * @param context
     * @param backJson
     */
    public void verifyAuthCode(String phoneNum, String countryCode,
                               String authCode, Context context, YxCallBackJson
                                       backJson) {
        // The check runs before anything is added because it also clears the shared list. If it
        // fails, the caller gets fails(-98) and no request is sent.
        if (!verifyNet(context)) {
            backJson.fails(-98);
            return;
        }
        // The parameter names differ from the server keys: countryCode is sent as "code" and
        // authCode as "identify".
        datas.add(new ParamsUtilsBean("phone", phoneNum));
        datas.add(new ParamsUtilsBean("code", countryCode));
        datas.add(new ParamsUtilsBean("identify", authCode));
        // This local instance shadows the field, so this request does not depend on initYxNetUtil
        // having created one.
        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("http://api.example/sms/check", datas, backJson);
    }

    public void getAuthCode(String phone, String code, Context context,
                            YxCallBackJson backJson) {
        // The check also requires a stored user id, so without one this call reports -98 before
        // any code is requested.
        if (!verifyNet(context)) {
            backJson.fails(-98);
            return;
        }
        datas.add(new ParamsUtilsBean("phone", phone));
        datas.add(new ParamsUtilsBean("code", code));
        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("http://api.example/sms/send", datas, backJson);
    }

    /**
     * 验证版本
     *
     * @param uid
     * @param version
     * @param context
     * @param backJson
     */
    public void verifyVersion(String uid, String version, Context context,
                              YxCallBackJson backJson) {
        // The Context passed in is used for the connectivity test and toasts, not the stored one.
        if (!verifyNet(context)) {
            backJson.fails(-98);
            return;
        }
        datas.add(new ParamsUtilsBean("uid", uid));
        datas.add(new ParamsUtilsBean("version", version));
        // The platform is always sent as the fixed value "android", whatever the caller passes.
        datas.add(new ParamsUtilsBean("os", "android"));

        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("http://api.example/version/check", datas, backJson);
    }

    /**
     * 验证支付密码
     *
     * @param uid
     * @param psd
     * @param context
     * @param backJson
     */
    public void verifyPayPsd(String uid, String psd, Context context,
                             YxCallBackJson backJson) {
        // The password goes under the "pass" key, and this endpoint is reached over https.
        if (!verifyNet(context)) {
            backJson.fails(-98);
            return;
        }
        datas.add(new ParamsUtilsBean("uid", uid));
        datas.add(new ParamsUtilsBean("pass", psd));

        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("https://api.example/auth/check", datas, backJson);
    }

    /**
     * Reduces the server reply to either success or a numeric failure code for callers that do not
     * parse JSON.
     */
    public interface IVerifyPayPsd {
        void success();

        void fail(int code);
    }

    /**
     * Fills in the stored user id and context, so initYxNetUtil must have run. The "status" field
     * of the reply decides the outcome. For example, {"status":"2"} shows the verify-failed toast
     * and calls fail(2), while {"status":"1"} calls success().
     */
    public void verifyPayPsd(String psd, final IVerifyPayPsd iVerifyPayPsd) {
        verifyPayPsd(getUid(), psd, context, new YxCallBackJson() {
            @Override
            public void success(String res) {
                super.success(res);
                try {
                    // getString throws JSONException when "status" is missing, which leads to
                    // fail(-98) in the catch block below.
                    JSONObject object = new JSONObject(res);
                    String status = object.getString("status");
                    // Status "0" shows the "no pay password set" toast and reports fail(0), so
                    // callers can tell it apart from a wrong password.
                    if ("0".equals(status)) {
                        Toast.makeText(context, context.getResources().getString(R.string.none_set_pay_psd), Toast.LENGTH_SHORT).show();
                        iVerifyPayPsd.fail(0);
                    } else if ("1".equals(status)) {
                        iVerifyPayPsd.success();
                    } else if ("2".equals(status)) {
                        Toast.makeText(context, context.getResources().getString(R.string.pay_psd_verify_fail), Toast.LENGTH_SHORT).show();
                        iVerifyPayPsd.fail(2);
                    } else {
                        // Any other status value, such as "3", is reported as -98.
                        iVerifyPayPsd.fail(-98);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    iVerifyPayPsd.fail(-98);
                }
            }

            @Override
            public void fails(int code) {
                // Transport-level failures pass the code from AllNetUtils through unchanged.
                super.fails(code);
                iVerifyPayPsd.fail(code);
            }
        });
    }

    /**
     * 修改支付密码
     *
     * @param uid
     * @param psd
     * @param oldPsd
     * @param context
     * @param backJson
     */
    public void alterPayPsd(String uid, String psd, String oldPsd, Context
            context, YxCallBackJson backJson) {
        // The new password goes under "pass" and the old one under "oldpass". alterPsd uses the
        // same keys but a different endpoint.
        if (!verifyNet(context)) {
            backJson.fails(-98);
            return;
        }
        datas.add(new ParamsUtilsBean("uid", uid));
        datas.add(new ParamsUtilsBean("pass", psd));
        datas.add(new ParamsUtilsBean("oldpass", oldPsd));

        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("https://api.example/auth/update", datas, backJson);
    }

    /**
     * 设置支付密码
     *
     * @param uid
     * @param psd
     * @param context
     * @param backJson
     */
    public void setPayPsd(String uid, String psd, Context context,
                          YxCallBackJson backJson) {
        // Only the new password is sent; no old password is needed here.
        if (!verifyNet(context)) {
            backJson.fails(-98);
            return;
        }
        datas.add(new ParamsUtilsBean("uid", uid));
        datas.add(new ParamsUtilsBean("pass", psd));

        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("https://api.example/auth/set", datas, backJson);
    }

    /**
     * 修改账户密码
     *
     * @param uid
     * @param psd
     * @param oldPsd
     * @param context
     * @param backJson
     */
    public void alterPsd(String uid, String psd, String oldPsd, Context context,
                         YxCallBackJson backJson) {
        // Changes the account password rather than the pay password. The parameter keys match
        // alterPayPsd, so only the endpoint tells the two apart.
        if (!verifyNet(context)) {
            backJson.fails(-98);
            return;
        }
        datas.add(new ParamsUtilsBean("uid", uid));
        datas.add(new ParamsUtilsBean("pass", psd));
        datas.add(new ParamsUtilsBean("oldpass", oldPsd));

        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("https://api.example/auth/updatepass", datas, backJson);
    }

    /**
     * 生成二维吗
     *
     * @param uid
     * @param amount
     * @param context
     * @param backJson
     */
    public void getQRStr(String uid, String amount, Context context,
                         YxCallBackJson backJson) {
        // The amount travels as a string exactly as given. Any formatting or range check is left
        // to the caller or the server.
        if (!verifyNet(context)) {
            backJson.fails(-98);
            return;
        }
        datas.add(new ParamsUtilsBean("uid", uid));
        datas.add(new ParamsUtilsBean("amount", amount));
        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("http://api.example/user/buildcode", datas, backJson);
    }

    /**
     * 扫码支付
     *
     * @param uid
     * @param code
     * @param amount
     * @param context
     * @param backJson
     */
    public void scanPay(String uid, String code, String amount, Context context,
                        YxCallBackJson backJson) {
        // The scanned code and the amount are both sent along with the user id, as three
        // parameters.
        if (!verifyNet(context)) {
            backJson.fails(-98);
            return;
        }
        datas.add(new ParamsUtilsBean("uid", uid));
        datas.add(new ParamsUtilsBean("code", code));
        datas.add(new ParamsUtilsBean("amount", amount));
        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("http://api.example/user/paycode", datas, backJson);
    }

    /**
     * 获取扫码信息
     *
     * @param uid
     * @param code
     * @param context
     * @param backJson
     */
    public void getScanData(String uid, String code, Context context,
                            YxCallBackJson backJson) {
        // Fetches details for a scanned code before paying. It takes the same uid and code pair as
        // scanPay, without an amount.
        if (!verifyNet(context)) {
            backJson.fails(-98);
            return;
        }
        datas.add(new ParamsUtilsBean("uid", uid));
        datas.add(new ParamsUtilsBean("code", code));
        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("http://api.example/user/getcode", datas, backJson);
    }

    /**
     * Delivers the parsed room list together with the paging data, or a failure code.
     */
    public interface IGetLiveListCallBack {
        void backLiveList(List<ChatRoomInfo> chatRoomInfos, LiveModel.PageBean page);

        void failBack(int code);
    }

    /**
     * 获得直播列表
     *
     * @param uid      当前登陆用户id
     * @param page     分页页数
     * @param callBack 直播列表回调
     */
    public void getLiveList(final String uid, final String page, Context context, final IGetLiveListCallBack callBack) {
        // On a failed check, failBack(-98) is called directly and no request is made.
        if (!verifyNet(context)) {
            callBack.failBack(-98);
            return;
        }
        datas.add(new ParamsUtilsBean("uid", uid));
        datas.add(new ParamsUtilsBean("page", page));
        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("http://api.example/live/list", datas, new YxCallBackJson() {
            @Override
            public void success(String res) {
                super.success(res);
                final List<ChatRoomInfo> chatRoomInfos = new ArrayList<>();
                try {
                    JSONObject obj = new JSONObject(res);
                    obj.getString("page");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    // Gson maps the whole reply onto LiveModel. A null model or missing list gives
                    // failBack(-98), and malformed JSON gives -98 through the catch block.
                    LiveModel liveModel = new Gson().fromJson(res, LiveModel.class);
                    if (liveModel != null && liveModel.getList() != null) {
                        List<LiveModel.ListBean> infos = liveModel.getList();
                        int count = infos.size();
                        // The output keeps the server's order. For example, a list of three
                        // entries yields three ChatRoomInfo objects in the same positions, passed
                        // along with the page bean.
                        for (int i = 0; i < count; i++) {
                            LiveModel.ListBean info = infos.get(i);
                            ChatRoomInfo chatRoomInfo = info.getChatRoomInfo();
                            chatRoomInfos.add(chatRoomInfo);
                        }
                        callBack.backLiveList(chatRoomInfos, liveModel.getPage());
                    } else {
                        callBack.failBack(-98);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    callBack.failBack(-98);
                }
            }

            @Override
            public void fails(int code) {
                super.fails(code);
                // Transport failures reach failBack with the code from AllNetUtils unchanged.
                callBack.failBack(code);
            }
        });
    }

    /**
     * Uses the stored context and the stored AllNetUtils, so it depends on initYxNetUtil. The uid
     * comes from getUid, not from the caller.
     */
    public void createLive(String name, String url, String type, YxCallBackJson yxCallBackJson) {
        if (!verifyNet(context)) {
            yxCallBackJson.fails(-98);
            return;
        }
        datas.add(new ParamsUtilsBean("name", name));
        datas.add(new ParamsUtilsBean("uid", getUid()));
        datas.add(new ParamsUtilsBean("url", url));
        datas.add(new ParamsUtilsBean("type", type));

        allNetUtils.getNets("http://api.example/live/create", datas, yxCallBackJson);
    }

    public void createLiveNew(String name, String type, String isfree, String pprice, String pass, YxCallBackJson backJson) {
        // The no-argument verifyNet checks against the stored context.
        if (!verifyNet()) {
            backJson.fails(-98);
            return;
        }
        // Sends the free flag, price and room password along with the name and type. All six
        // values are strings.
        datas.add(new ParamsUtilsBean("uid", getUid()));
        datas.add(new ParamsUtilsBean("name", name));
        datas.add(new ParamsUtilsBean("type", type));
        datas.add(new ParamsUtilsBean("isfree", isfree));
        datas.add(new ParamsUtilsBean("pprice", pprice));
        datas.add(new ParamsUtilsBean("pass", pass));

        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("https://api.example/live/create", datas, backJson);

    }

    /**
     * Uses the field AllNetUtils like createLive, so initialisation must have happened first.
     */
    public void stopLive(String roomid, YxCallBackJson yxCallBackJson) {
        if (!verifyNet(context)) {
            yxCallBackJson.fails(-98);
            return;
        }
        datas.add(new ParamsUtilsBean("roomid", roomid));
        datas.add(new ParamsUtilsBean("uid", getUid()));

        allNetUtils.getNets("http://api.example/live/stop", datas, yxCallBackJson);
    }

    public void verifyMobile(String mobile, YxCallBackJson callBackJson) {
        // The network and uid check runs first, so the shared list is already cleared by the time
        // the mobile value is checked.
        if (!verifyNet(context)) {
            callBackJson.fails(-98);
            return;
        }
        Log.e(TAG, "verifyMobile: ");
        // A null number shows a toast and reports -98 instead of sending an empty phone parameter.
        if (mobile == null) {
            Toast.makeText(context, R.string.get_data_fail, Toast.LENGTH_SHORT).show();
            callBackJson.fails(-98);
            return;
        }
        // All spaces are stripped, so "12 34 56" is sent as "123456".
        mobile = mobile.replace(" ", "");
        if (mobile == null) {
            Toast.makeText(context, R.string.get_data_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        datas.add(new ParamsUtilsBean("phone", mobile));
        datas.add(new ParamsUtilsBean("uid", getUid()));
        allNetUtils.getNets("http://api.example/friend/import", datas, callBackJson);
    }

    /**
     * 找回密码
     *
     * @param phone
     * @param code
     * @param identify
     * @param backJson
     */
    public void getBackPsd(String phone, String code, String pass, String identify,
                           YxCallBackJson backJson) {
        // The phone must not be null, because replace is called on it directly. Spaces are
        // stripped the same way as in verifyMobile.
        if (!verifyNet(context)) {
            backJson.fails(-98);
            return;
        }
        phone = phone.replace(" ", "");
        // The country or area code goes under "code", the new password under "pass" and the SMS
        // code under "identify".
        datas.add(new ParamsUtilsBean("phone", phone));
        datas.add(new ParamsUtilsBean("code", code));
        datas.add(new ParamsUtilsBean("pass", pass));
        datas.add(new ParamsUtilsBean("identify", identify));
        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("https://api.example/auth/resetpass", datas, backJson);
    }

    /**
     * 绑定推荐人
     *
     * @param referee
     * @param backJson
     */
    public void bindReferee(String referee, YxCallBackJson backJson) {
        // The referee value is sent under the "phone" key.
        if (!verifyNet(context)) {
            backJson.fails(-98);
            return;
        }
        datas.add(new ParamsUtilsBean("uid", getUid()));
        datas.add(new ParamsUtilsBean("phone", referee));
        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("http://api.example/user/setrefer", datas, backJson);
    }

    /**
     * 创建群记录
     *
     * @param tid
     */
    public void createTeam(String tid) {
        // Runs without a caller callback: a failed check returns silently, and the reply is left
        // to YxCallBackJson's own success and fails handling.
        if (!verifyNet(context)) {
            return;
        }
        datas.add(new ParamsUtilsBean("uid", getUid()));
        datas.add(new ParamsUtilsBean("tid", tid));
        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("http://api.example/group/save", datas, new YxCallBackJson() {
            @Override
            public void success(String res) {
                super.success(res);
            }

            @Override
            public void fails(int code) {
                super.fails(code);
            }
        });
    }

    /**
     * 解散群记录
     *
     * @param tid
     */
    public void deleteTeam(String tid) {
        // Mirrors createTeam with the same uid and tid pair but a different endpoint. As there,
        // nothing is reported back to the caller.
        if (!verifyNet(context)) {
            return;
        }
        datas.add(new ParamsUtilsBean("uid", getUid()));
        datas.add(new ParamsUtilsBean("tid", tid));
        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("http://api.example/group/del", datas, new YxCallBackJson() {
            @Override
            public void success(String res) {
                super.success(res);
            }

            @Override
            public void fails(int code) {
                super.fails(code);
            }
        });
    }

    /**
     * Shorthand for the check against the context stored by initYxNetUtil.
     */
    public boolean verifyNet() {
        return verifyNet(context);
    }

    /**
     * Performs the same steps as verifyNet(Context) but shows no toasts, and it always uses the
     * stored context. The shared list is cleared even when the check fails.
     */
    public boolean verifyNetNone() {
        if (datas == null) {
            datas = new ArrayList<>();
        } else {
            datas.clear();
        }
        if (NetworkUtil.isNetAvailable(context)) {
            String uid = getUid();
            if (uid == null || "".equals(uid)) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * The list is cleared first so each request starts empty. Then the network is tested, then the
     * uid. For example, with the network up and a uid of "" it shows the get_data_fail toast and
     * returns false.
     */
    public boolean verifyNet(Context context) {
        if (datas == null) {
            datas = new ArrayList<>();
        } else {
            datas.clear();
        }
        if (!NetworkUtil.isNetAvailable(context)) {
            // A lost connection shows the network-unavailable toast through NimApplication's
            // showToastOne and returns false before the uid is looked at.
            NimApplication.getInstance().showToastOne(R.string.network_is_not_available);
            return false;
        } else {
            String uid = getUid();
            if (uid == null || "".equals(uid)) {
                NimApplication.getInstance().showToastOne(R.string.get_data_fail);
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the whole wallet detail model or a failure code.
     */
    public interface IWalletListCallBack {
        void getDetailList(WalletDetailModel model);

        void fail(int code);
    }

    /**
     * 获取钱包明细列表
     *
     * @param callBack
     */
    public void getWalletDetailList(final IWalletListCallBack callBack) {
        // A failed check reports -98, but parse problems below report 0, so callers can tell the
        // two cases apart.
        if (!verifyNet(context)) {
            callBack.fail(-98);
            return;
        }
        datas.add(new ParamsUtilsBean("uid", getUid()));
        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("http://api.example/user/walletlog", datas, new YxCallBackJson() {
            @Override
            public void success(String res) {
                super.success(res);
                Log.i(TAG, "success: --------获取钱包明细列表res---------" + res);
                try {
                    // A null model and malformed JSON both lead to fail(0).
                    WalletDetailModel model = new Gson().fromJson(res, WalletDetailModel.class);
                    if (model != null) {
                        callBack.getDetailList(model);
                    } else {
                        callBack.fail(0);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    callBack.fail(0);
                }
            }

            @Override
            public void fails(int code) {
                super.fails(code);
                // Transport failures pass their code straight through.
                callBack.fail(code);
            }
        });
    }

    /**
     * 筛选钱包明细列表请求
     *
     * @param type
     * @param callBack
     */
    public void getWalletFiltrateList(String type, final IWalletListCallBack callBack) {
        // The request itself is built by filtrateRequestDetails. If its network check fails, it
        // calls fails(-98) here, which becomes callBack.fail(-98).
        filtrateRequestDetails(type, new YxCallBackJson() {
            @Override
            public void success(String res) {
                super.success(res);
                try {
                    // The reply is parsed into the same WalletDetailModel used by
                    // getWalletDetailList. A JSON syntax error leads to fail(0).
                    WalletDetailModel model = new Gson().fromJson(res, WalletDetailModel.class);
                    if (model != null) {
                        callBack.getDetailList(model);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    callBack.fail(0);
                }
            }

            @Override
            public void fails(int code) {
                super.fails(code);
                callBack.fail(code);
            }
        });
    }

    /**
     * 请求aa管理
     *
     * @param amount
     * @param count
     * @param ope
     * @param toid
     * @param content
     * @param callBack
     */
    public void launchAA(String amount, String count, String ope, String toid, String content, final YxCallBackJson callBack) {
        // Sends six parameters: the user id, the total amount, the number of people, ope, toid and
        // the content text.
        if (!verifyNet(context)) {
            callBack.fails(-98);
            return;
        }
        datas.add(new ParamsUtilsBean("uid", getUid()));
        datas.add(new ParamsUtilsBean("amount", amount));//总金额
        datas.add(new ParamsUtilsBean("count", count));//总人数
        datas.add(new ParamsUtilsBean("ope", ope));
        datas.add(new ParamsUtilsBean("toid", toid));
        datas.add(new ParamsUtilsBean("content", content));//内容
        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("http://api.example/collection/send", datas, callBack);
    }

    /**
     * 付款
     *
     * @param id 代付款id
     * @param callBack
     */
    public void payAA(String id, final YxCallBackJson callBack) {
        // The id to pay is sent under "collectionid".
        if (!verifyNet(context)) {
            callBack.fails(-98);
            return;
        }
        datas.add(new ParamsUtilsBean("uid", getUid()));
        datas.add(new ParamsUtilsBean("collectionid", id));
        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("http://api.example/collection/pay", datas, callBack);
    }

    /**
     * 重新发起群aa
     *
     * @param collectionid
     * @param ope
     * @param toid
     */
    public void resendAA(String collectionid, String ope, String toid, final YxCallBackJson callBack) {
        // Reuses an existing collection id with a new ope and toid pair.
        if (!verifyNet(context)) {
            callBack.fails(-98);
            return;
        }
        datas.add(new ParamsUtilsBean("uid", getUid()));
        datas.add(new ParamsUtilsBean("collectionid", collectionid));
        datas.add(new ParamsUtilsBean("ope", ope));
        datas.add(new ParamsUtilsBean("toid", toid));
        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("http://api.example/collection/resend", datas, callBack);
    }

    /**
     * 查询aa状态
     *
     * @param id
     * @param callBack
     */
    public void queryAAState(String id, final YxCallBackJson callBack) {
        // Takes the same uid and collectionid pair as payAA but only asks for the collection's
        // status.
        if (!verifyNet(context)) {
            callBack.fails(-98);
            return;
        }
        datas.add(new ParamsUtilsBean("uid", getUid()));
        datas.add(new ParamsUtilsBean("collectionid", id));
        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("http://api.example/collection/status", datas, callBack);
    }

    /**
     * 修改实名认证信息
     *
     * @param phone   联系电话
     * @param code    认证码
     * @param por     请求类型
     * @param name    姓名
     * @param idCard  身份证
     * @param backJson
     */
    public void realNameApprove(String phone, String code,
                                String por, String name, String idCard,
                                final YxCallBackJson backJson) {
        // The por argument is sent under "identify". name and idCard go under "realname" and
        // "idcard".
        if (!verifyNet(context)) {
            backJson.fails(-98);
            return;
        }
        datas.add(new ParamsUtilsBean("uid", getUid()));
        datas.add(new ParamsUtilsBean("phone", phone));
        datas.add(new ParamsUtilsBean("code", code));
        datas.add(new ParamsUtilsBean("identify", por));
        datas.add(new ParamsUtilsBean("realname", name));
        datas.add(new ParamsUtilsBean("idcard", idCard));
        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("http://api.example/user/auth", datas, backJson);
    }

    /**
     * 申请直播
     *
     * @param type
     * @param backJson
     */
    public void applyLive(String type, String isreapply, final YxCallBackJson backJson) {
        // Both the type and the isreapply flag are passed through as given.
        if (!verifyNet(context)) {
            backJson.fails(-98);
            return;
        }
        datas.add(new ParamsUtilsBean("uid", getUid()));
        datas.add(new ParamsUtilsBean("type", type));
        datas.add(new ParamsUtilsBean("isreapply", isreapply));
        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("http://api.example/live/apply", datas, backJson);
    }

    /**
     * 查看详情
     *
     * @param lat      维度
     * @param lng      经度
     * @param page     页数
     * @param backJson
     */
    public void qqmyApply(String lat, String lng, String page, final YxCallBackJson backJson) {
        // Latitude and longitude are strings sent as given, with a page number for paging the
        // results.
        if (!verifyNet(context)) {
            backJson.fails(-98);
            return;
        }
        datas.add(new ParamsUtilsBean("uid", getUid()));
        datas.add(new ParamsUtilsBean("lat", lat));//维度
        datas.add(new ParamsUtilsBean("lng", lng));//经度
        datas.add(new ParamsUtilsBean("page", page));
        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("http://api.example/earth/nearby", datas, backJson);
    }

    /**
     * 更新经纬度
     *
     * @param lat      维度
     * @param lng      经度
     * @param backJson
     */
    public void qqmyUpdateLocation(String lat, String lng, final YxCallBackJson backJson) {
        // Sends the uid with the latitude and longitude only.
        if (!verifyNet(context)) {
            backJson.fails(-98);
            return;
        }
        datas.add(new ParamsUtilsBean("uid", getUid()));
        datas.add(new ParamsUtilsBean("lat", lat));//维度
        datas.add(new ParamsUtilsBean("lng", lng));//经度
        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("http://api.example/earth/update", datas, backJson);
    }

    /**
     * 购买次数
     *
     * @param timesid  购买id
     * @param money    总价
     * @param backJson
     */
    public void qqmyBuyCount(String timesid, String money, final YxCallBackJson backJson) {
        // The purchase id and the total price are sent as given. No price is computed here.
        if (!verifyNet(context)) {
            backJson.fails(-98);
            return;
        }
        datas.add(new ParamsUtilsBean("uid", getUid()));
        datas.add(new ParamsUtilsBean("timesid", timesid));//购买id
        datas.add(new ParamsUtilsBean("money", money));//总价
        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("http://api.example/earth/charge", datas, backJson);
    }

    /**
     * 获取购买列表
     *
     * @param backJson
     */
    public void qqmyList(final YxCallBackJson backJson) {
        // Needs only the user id.
        if (!verifyNet(context)) {
            backJson.fails(-98);
            return;
        }
        datas.add(new ParamsUtilsBean("uid", getUid()));
        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("http://api.example/earth/times", datas, backJson);
    }

    /**
     * 关注（取消关注）
     *
     * @param liverId   关注用户Id
     * @param backJson
     */
    public void liveAttention(String liverId, final YxCallBackJson backJson) {
        // The followed user's id is sent under "id". The same endpoint handles both following and
        // unfollowing.
        if (!verifyNet(context)) {
            backJson.fails(-98);
            return;
        }
        String uid = getUid();
        if (uid == null) {
            Toast.makeText(context, R.string.get_data_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        datas.add(new ParamsUtilsBean("uid", uid));
        datas.add(new ParamsUtilsBean("id", liverId));
        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("http://api.example/live/attention", datas, backJson);
    }

    /**
     * 获得关注列表
     * @param page
     * @param backJson
     */
    public void liveAttentionList(String page, final YxCallBackJson backJson) {
        // Sends the uid and the page value for paging the followed list.
        if (!verifyNet(context)) {
            backJson.fails(-98);
            return;
        }
        datas.add(new ParamsUtilsBean("uid", getUid()));
        datas.add(new ParamsUtilsBean("page", page));
        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("http://api.example/live/attentionlist", datas, backJson);
    }

    /**
     * 爱护宝价格计算
     */
    public void priceAHB(final YxCallBackJson backJson) {
        // Sends only the uid and relies on the stored context through verifyNet().
        if (!verifyNet()) {
            backJson.fails(-98);
            return;
        }
        datas.add(new ParamsUtilsBean("uid", getUid()));

        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("http://api.example/camera/type", datas, backJson);
    }

    /**
     * 爱护宝购买提交
     *
     * @param devicetype
     * @param haswifi
     * @param usetype
     * @param num
     * @param conginee
     * @param conphone
     * @param conaddress
     * @param totalprice
     * @param backJson
     */
    public void buyAHB(String devicetype, String haswifi, String usetype, String num,
                       String conginee, String conphone, String conaddress, String totalprice,
                       final YxCallBackJson backJson) {
        // Sends nine parameters: the uid followed by the eight purchase fields. The keys must
        // match the server exactly, including "conginee".
        if (!verifyNet()) {
            backJson.fails(-98);
            return;
        }
        datas.add(new ParamsUtilsBean("uid", getUid()));
        datas.add(new ParamsUtilsBean("devicetype", devicetype));
        datas.add(new ParamsUtilsBean("haswifi", haswifi));
        datas.add(new ParamsUtilsBean("usetype", usetype));
        datas.add(new ParamsUtilsBean("num", num));
        datas.add(new ParamsUtilsBean("conginee", conginee));
        datas.add(new ParamsUtilsBean("conphone", conphone));
        datas.add(new ParamsUtilsBean("conaddress", conaddress));
        datas.add(new ParamsUtilsBean("totalprice", totalprice));

        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("http://api.example/camera/buy", datas, backJson);
    }

    /**
     * 判读手机号是否注册
     *
     * @param phones
     * @param backJson
     */
    public void linkmenRegister(String phones, final YxCallBackJson backJson) {
        // Uses verifyNetNone, so a missing network or user id produces no toast, only fails(-98).
        // All numbers go in a single "phones" string.
        if (!verifyNetNone()) {
            backJson.fails(-98);
            return;
        }
        datas.add(new ParamsUtilsBean("uid", getUid()));
        datas.add(new ParamsUtilsBean("phones", phones));
        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("http://api.example/friend/contacts", datas, backJson);
    }

    /**
     * 申请众筹有约
     */
    public void applyZBYY(String projectName, String faren,
                          String farenCardId, String farenTel,
                          String projectAddress, String projectIntro,
                          String applyMoney, String projectFeeType,
                          String projectHoldType, String projectHoldPic,
                          String projectRights, final YxCallBackJson backJson) {
        // Sends twelve parameters, the uid plus eleven project fields, each under the name of its
        // argument.
        if (!verifyNet()) {
            backJson.fails(-98);
            return;
        }
        datas.add(new ParamsUtilsBean("uid", getUid()));
        datas.add(new ParamsUtilsBean("projectName", projectName));

        datas.add(new ParamsUtilsBean("faren", faren));
        datas.add(new ParamsUtilsBean("farenCardId", farenCardId));
        datas.add(new ParamsUtilsBean("farenTel", farenTel));
        datas.add(new ParamsUtilsBean("projectAddress", projectAddress));
        datas.add(new ParamsUtilsBean("projectIntro", projectIntro));
        datas.add(new ParamsUtilsBean("applyMoney", applyMoney));

        datas.add(new ParamsUtilsBean("projectFeeType", projectFeeType));
        datas.add(new ParamsUtilsBean("projectHoldType", projectHoldType));
        datas.add(new ParamsUtilsBean("projectHoldPic", projectHoldPic));
        datas.add(new ParamsUtilsBean("projectRights", projectRights));

        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("http://api.example/stock/apply", datas, backJson);
    }

    /**
     * 获取企业自筹有约申请列表
     */
    public void applyQYZBYYList(final YxCallBackJson backJson) {
        // Sends only the uid.
        if (!verifyNet()) {
            backJson.fails(-98);
            return;
        }
        datas.add(new ParamsUtilsBean("uid", getUid()));

        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("http://api.example/stock/feetype", datas, backJson);
    }

    /**
     * 新房爱购宝 信发资产数据
     */
    public void XFACUdata(final YxCallBackJson backJson) {
        // Sends only the uid, after the check against the stored context.
        if (!verifyNet()) {
            backJson.fails(-98);
            return;
        }
        datas.add(new ParamsUtilsBean("uid", getUid()));
        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("http://api.example/stock/accounts", datas, backJson);
    }

    /**
     * 筛选明细列表请求
     *
     * @param type
     * @param baseJson
     */
    public void filtrateRequestDetails(final String type, final YxCallBackJson baseJson) {
        // Also used by getWalletFiltrateList, which parses the reply into a WalletDetailModel.
        if (!verifyNet()) {
            baseJson.fails(-98);
            return;
        }
        datas.add(new ParamsUtilsBean("uid", getUid()));
        datas.add(new ParamsUtilsBean("type", type));
        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("http://api.example/user/wallet", datas, baseJson);
    }

    /**
     * 支付直播费用
     * @param pprice
     * @param roomid
     * @param backJson
     */
    public void payLive(String pprice, String roomid, final YxCallBackJson backJson) {
        // Sends the price and room id along with the uid.
        if (!verifyNet()) {
            backJson.fails(-98);
            return;
        }
        datas.add(new ParamsUtilsBean("uid", getUid()));
        datas.add(new ParamsUtilsBean("pprice", pprice));
        datas.add(new ParamsUtilsBean("roomid", roomid));
        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("http://api.example/live/pay", datas, backJson);
    }

    /**
     * 商城支付
     *
     * @param mallJs
     * @param backJson
     */
    public void shopPay(MallJSModel mallJs, final YxCallBackJson backJson) {
        // mallJs must not be null because its getters are called directly. Each field, including
        // sign, is forwarded as provided; nothing is computed or signed here.
        if (!verifyNet()) {
            backJson.fails(-98);
            return;
        }
        datas.add(new ParamsUtilsBean("uid", getUid()));
        datas.add(new ParamsUtilsBean("appId", mallJs.getAppId()));
        datas.add(new ParamsUtilsBean("merId", mallJs.getMerId()));
        datas.add(new ParamsUtilsBean("call_back_url", mallJs.getCall_back_url()));
        datas.add(new ParamsUtilsBean("notify_url", mallJs.getNotify_url()));
        datas.add(new ParamsUtilsBean("desc", mallJs.getDesc()));
        datas.add(new ParamsUtilsBean("out_trade_no", mallJs.getOut_trade_no()));
        datas.add(new ParamsUtilsBean("total_fee", mallJs.getTotal_fee()));
        datas.add(new ParamsUtilsBean("sign", mallJs.getSign()));
        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("http://api.example/shop/payapi", datas, backJson);
    }

    /**
     * 获取开户行
     *
     * @param bankname
     * @param city
     * @param backJson
     */
    public void getBankList(String bankname, String city, final YxCallBackJson backJson) {
        // Sends the bank name and city to search for branches.
        if (!verifyNet()) {
            backJson.fails(-98);
            return;
        }
        datas.add(new ParamsUtilsBean("uid", getUid()));
        datas.add(new ParamsUtilsBean("bankname", bankname));
        datas.add(new ParamsUtilsBean("city", city));
        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("http://api.example/pay/bankcodesearch", datas, backJson);
    }

    /**
     * 获取银行列表
     *
     * @param backJson
     */
    public void getBanks(final YxCallBackJson backJson) {
        // Sends only the uid.
        if (!verifyNet()) {
            backJson.fails(-98);
            return;
        }
        datas.add(new ParamsUtilsBean("uid", getUid()));
        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("http://api.example/pay/bankslist?", datas, backJson);
    }

    /**
     * Sends the uid and the card id under "cid".
     */
    public void deleteBankCark(String cid, final YxCallBackJson backJson) {
        if (!verifyNet()) {
            backJson.fails(-98);
            return;
        }
        datas.add(new ParamsUtilsBean("uid", getUid()));
        datas.add(new ParamsUtilsBean("cid", cid));
        AllNetUtils allNetUtils = new AllNetUtils();
        allNetUtils.getNets("http://api.example/pay/bankcarddel", datas, backJson);
    }
}
