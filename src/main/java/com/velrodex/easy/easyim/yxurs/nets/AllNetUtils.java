/*
 * Sends form POST requests through OkHttpUtils and reports each result to a YxCallBackJson.
 * getNets expects a reply that carries a code. It parses the reply with GetJsonCodeBean and passes
 * the data's info to success when the code is "0". Otherwise it passes a numeric code to fails and
 * then shows a string resource through NimApplication for each code it recognizes. getNetsFace
 * adds two image files to the form and getNetsAMap sends fields only; both hand the raw reply
 * string to success without reading a code and show no toast. A failed call reaches fails with 98
 * in all three methods, and the class keeps no per-request state.
 */
package com.velrodex.easy.easyim.yxurs.nets;

import android.util.Log;

import com.velrodex.easy.easyim.NimApplication;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.faceID.utils.FaceIdUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.List;

import okhttp3.Call;

public class AllNetUtils {
    private static final String TAG = "AllNetUtils";

    /**
     * Posts params as form fields to url and reports through callBack, which must be non-null
     * because both callback paths call it without a check. A null or empty params list sends a
     * POST with no fields. The method returns as soon as the request is queued, and the outcome
     * arrives later through callBack.
     */
    public void getNets(final String url, final List<ParamsUtilsBean> params, final YxCallBackJson callBack){
        try {
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
            // m collects the URL and the fields, and nothing is sent until build().execute runs
            // below, so every field has to be added before that call.
            PostFormBuilder m = okHttpUtils.post();
            m.url(url);
            // The request is a form post, so params never go into the query string. Only the URL
            // is logged: the params carry passwords (e.g. "pass" of the pay password check).
            if (params != null && params.size()>0){
                // Each entry's key and value are added in list order; the list is only read, not
                // kept.
                for (int i = 0; i < params.size(); i++) {
                    m.addParams(params.get(i).getKey(), params.get(i).getValue());
                }
            }
            Log.e("--访问的URL ---","getNets: url="+url);
            // With a callback, execute returns at once, and onError or onResponse runs when the
            // call ends. Those methods therefore run outside the surrounding try, so an exception
            // thrown inside them, for example while reading the reply, is not caught by it.
            m.build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    // Any failed call reaches the caller as code 98 and shows no toast; the
                    // exception itself is not passed on.
                    callBack.fails(98);
                }
                @Override
                public void onResponse(Call call, String s) {
                    // The full reply is logged before parsing, so it appears in the log even when
                    // no success follows.
                    Log.i("-----", "onResponse: res="+s);
                    GetJsonCodeBean mBean = new GetJsonCodeBean(s);
                    String code = mBean.getCode();
                    // A null code is turned into "" so equals never sees null. Only the exact text
                    // "0" counts as success. "00" takes the failure path, parses to 0 and falls to
                    // default. " 0" also takes the failure path, fails to parse and likewise
                    // becomes 0.
                    if ("0".equals(code == null ? "" : code)) {
                        // Only the info value of the reply's data reaches success; the code itself
                        // is not passed on.
                        callBack.success(mBean.getData().getInfo());
                    } else {
                        // A null or non-numeric code is reported as 0. The caller's fails runs
                        // before any toast is shown.
                        int codeNum;
                        try {
                            // Examples: "1001" gives 1001, and "-99" gives -99 because parseInt
                            // keeps a leading minus. A null code parses the substitute "0" and
                            // gives 0. "abc", "null" or "12.5" throw NumberFormatException and
                            // become 0 in the catch, as does an out-of-range value such as
                            // "9999999999".
                            codeNum = Integer.parseInt(code == null ? "0" : code);
                        } catch (NumberFormatException nfe) {
                            // Catching here keeps a malformed code from escaping onResponse, and
                            // the failure path still runs with 0.
                            codeNum = 0;
                        }
                        callBack.fails(codeNum);
                        // Show a toast for known error codes
                        if(code!=null&&!"null".equals(code)){
                            // Each case matches one exact code and shows one string resource.
                            // Codes without a case, such as 1018, 7006 or 98, show nothing, and so
                            // do gaps inside a run of listed codes. A new case needs a matching
                            // entry in R.string or the build fails.
                            switch (codeNum){
                                // Negative codes are matched like any other, since they parse with
                                // their sign.
                                case -99:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_99_);
                                    break;
                                case -1:
                                    NimApplication.getInstance().showToastOne(R.string.error_code__1);
                                    break;

                                case 1001:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_1001);
                                    break;
                                case 1002:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_1002);
                                    break;
                                case 1003:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_1003);
                                    break;
                                case 1004:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_1004);
                                    break;
                                case 1005:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_1005);
                                    break;
                                case 1006:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_1006);
                                    break;
                                case 1007:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_1007);
                                    break;
                                case 1008:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_1008);
                                    break;
                                case 1009:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_1009);
                                    break;
                                case 1010:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_1010);
                                    break;
                                case 1011:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_1011);
                                    break;
                                case 1012:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_1012);
                                    break;
                                case 1013:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_1013);
                                    break;
                                case 1014:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_1014);
                                    break;
                                case 1015:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_1015);
                                    break;
                                case 1016:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_1016);
                                    break;
                                case 1017:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_1017);
                                    break;
                                // The nine codes 1100 through 1108 fall through to one shared
                                // message, error_code_1100; only 1109 and 1110 have their own.
                                case 1100:
                                case 1101:
                                case 1102:
                                case 1103:
                                case 1104:
                                case 1105:
                                case 1106:
                                case 1107:
                                case 1108:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_1100);
                                    break;
                                case 1109:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_1109);
                                    break;
                                case 1110:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_1110);
                                    break;
                                case 2001:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_2001);
                                    break;
                                case 2002:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_2002);
                                    break;
                                case 2003:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_2003);
                                    break;
                                case 2004:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_2004);
                                    break;
                                case 2005:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_2005);
                                    break;
                                case 2519:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_2519);
                                    break;
                                case 4001:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_4001);
                                    break;
                                case 4002:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_4002);
                                    break;
                                case 4003:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_4003);
                                    break;
                                case 4004:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_4004);
                                    break;
                                case 4008:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_4008);
                                    break;
                                case 4009:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_4009);
                                    break;
                                case 4010:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_4010);
                                    break;
                                case 4011:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_4011);
                                    break;
                                case 5001:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_5001);
                                    break;
                                case 5002:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_5002);
                                    break;
                                case 5004:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_5004);
                                    break;
                                case 5005:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_5005);
                                    break;
                                case 6001:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_6001);
                                    break;
                                case 6002:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_6002);
                                    break;
                                case 6003:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_6003);
                                    break;
                                case 7001:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_7001);
                                    break;
                                case 7002:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_7002);
                                    break;
                                case 7003:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_7003);
                                    break;
                                case 7004:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_7004);
                                    break;
                                case 7005:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_7005);
                                    break;
                                case 7007:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_7007);
                                    break;
                                case 7008:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_7008);
                                    break;
                                case 7009:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_7009);
                                    break;
                                case 7010:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_7010);
                                    break;
                                case 7020:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_7020);
                                    break;
                                case 7021:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_7021);
                                    break;
                                case 7022:
                                    // 7022 and 7023 both show face_no_bang rather than an
                                    // error_code string, so the two codes look the same to the
                                    // user.
                                    NimApplication.getInstance().showToastOne(R.string.face_no_bang);
                                    break;
                                case 7023:
                                    NimApplication.getInstance().showToastOne(R.string.face_no_bang);
                                    break;
                                case 7026:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_7026);
                                    break;
                                case 7027:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_7027);
                                    break;
                                case 7028:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_7028);
                                    break;
                                case 7029:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_7029);
                                    break;
                                case 7030:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_7030);
                                    break;
                                case 7031:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_7031);
                                    break;
                                case 7032:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_7032);
                                    break;
                                case 7033:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_7033);
                                    break;
                                // Each code from 7600 through 7611 has its own string.
                                case 7600:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_7600);
                                    break;
                                case 7601:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_7601);
                                    break;
                                case 7602:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_7602);
                                    break;
                                case 7603:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_7603);
                                    break;
                                case 7604:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_7604);
                                    break;
                                case 7605:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_7605);
                                    break;
                                case 7606:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_7606);
                                    break;
                                case 7607:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_7607);
                                    break;
                                case 7608:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_7608);
                                    break;
                                case 7609:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_7609);
                                    break;
                                case 7610:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_7610);
                                    break;
                                case 7611:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_7611);
                                    break;

                                case 8002:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_8002);
                                    break;
                                case 8003:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_8003);
                                    break;
                                case 8100:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_8100);
                                    break;
                                case 8101:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_8101);
                                    break;
                                case 8102:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_8102);
                                    break;
                                case 8103:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_8103);
                                    break;
                                case 8104:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_8104);
                                    break;
                                case 9001:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_9001);
                                    break;
                                case 9002:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_9002);
                                    break;
                                case 9003:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_9003);
                                    break;
                                case 9004:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_9004);
                                    break;
                                case 9005:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_9005);
                                    break;
                                case 9006:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_9006);
                                    break;
                                case 9010:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_9010);
                                    break;

                                case 10001:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_10001);
                                    break;
                                case 10002:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_10002);
                                    break;
                                case 10003:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_10003);
                                    break;
                                case 10004:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_10004);
                                    break;
                                case 10005:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_10005);
                                    break;
                                case 10006:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_10006);
                                    break;
                                case 10007:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_10007);
                                    break;
                                case 10008:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_10008);
                                    break;
                                case 10009:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_10009);
                                    break;

                                case 20013:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_20013);
                                    break;
                                case 20015:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_20015);
                                    break;
                                case 20016:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_20016);
                                    break;
                                case 20017:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_20017);
                                    break;
                                case 20018:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_20018);
                                    break;
                                case 20019:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_20019);
                                    break;
                                case 20020:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_20020);
                                    break;
                                // The six-digit codes 955340 to 955349 and 955400 fit easily in an
                                // int, so parseInt handles them like the short ones; 955350 to
                                // 955399 have no case.
                                case 955340:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_955340);
                                    break;
                                case 955341:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_955341);
                                    break;
                                case 955342:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_955342);
                                    break;
                                case 955343:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_955343);
                                    break;
                                case 955344:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_955344);
                                    break;
                                case 955345:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_955345);
                                    break;
                                case 955346:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_955346);
                                    break;
                                case 955347:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_955347);
                                    break;
                                case 955348:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_955348);
                                    break;
                                case 955349:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_955349);
                                    break;
                                case 955400:
                                    NimApplication.getInstance().showToastOne(R.string.error_code_955400);
                                    break;
                                // Any code without a case ends here with no toast. The caller has
                                // already received the code through fails, so handling for
                                // unlisted codes belongs in the caller.
                                default:
                                    break;
                            }
                        }
                    }
                }
            });
        }catch (Exception te){
            // Only exceptions thrown while building or queuing the request arrive here, not
            // exceptions from the callback methods. They are printed to the stack trace output,
            // and neither success nor fails is called for that request.
            te.printStackTrace();
        }

    }

    /**
     * Posts params together with two image files and passes the raw reply string to success.
     * Unlike getNets it reads no code and shows no toast, so the caller must check the reply
     * itself. mFile and mFJpg must be non-null, because mFile's name is read and mFJpg is wrapped
     * in a File. No try block wraps this method, so an exception while building the request
     * propagates to the caller instead of being printed.
     */
    public void getNetsFace(final String url, final List<ParamsUtilsBean> params,
                            File mFile, String mFJpg, final YxCallBackJson callBack) {
        // urlstr only feeds the log line below; the request still sends the params as form fields,
        // not in the URL. Each pair is appended as key=value without URL encoding. Example: url
        // "u" with params a=1 and b=2 logs "u?a=1&b=2", and with no params it logs just "u".
        String urlstr = url;
        // Here post() is called on the class, while getNets calls it through getInstance(). It is
        // the same method either way.
        PostFormBuilder m = OkHttpUtils.post();
        m.url(url);
        if (params != null && params.size()>0){
            for (int i = 0; i < params.size(); i++) {
                m.addParams(params.get(i).getKey(), params.get(i).getValue());
                // The first pair opens the query text with '?' and every later pair joins with
                // '&', giving one well-formed string for the log.
                if (i == 0) {
                    urlstr = urlstr + "?" + params.get(i).getKey() + "=" + params.get(i).getValue();
                } else {
                    urlstr = urlstr + "&" + params.get(i).getKey() + "=" + params.get(i).getValue();
                }
            }
        }
        Log.i("-----", "getNets: urlstr=" + urlstr);
            // image_ref1 is sent under mFile's own name, while image_best always goes out named
            // FaceIdUtils.jpgFileName, whatever the file at mFJpg is called.
            m.addFile("image_ref1", mFile.getName(), mFile);
            m.addFile("image_best", FaceIdUtils.jpgFileName, new File(mFJpg));
        m.build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    e.printStackTrace();
                    Log.i("-----", "getNets: ============失败失败=========");
                    // This is the same 98 that getNets uses, so a caller can treat a failed call
                    // alike whichever of the three methods made it.
                    callBack.fails(98);
                }
                @Override
                public void onResponse(Call call, String s) {
                    Log.i("-----", "getNets: =============s==========" + s);
                    // The whole body goes to success whatever it holds, so a server reply carrying
                    // an error code also arrives through success; only a failed call uses fails.
                    callBack.success(s);
                }
            });
    }

    /**
     * 高德申请的接口
     */
    public void getNetsAMap(final String url, final List<ParamsUtilsBean> params, final YxCallBackJson callBack) {
        // Works like getNetsFace without the file parts: params go as form fields, urlstr only
        // builds the log text, and the raw reply goes to success with no code check or toast. No
        // try block wraps it, so an exception during setup reaches the caller.
        String urlstr = url;
        PostFormBuilder m = OkHttpUtils.post();
        m.url(url);
        if (params != null && params.size() > 0) {
            for (int i = 0; i < params.size(); i++) {
                m.addParams(params.get(i).getKey(), params.get(i).getValue());
                if (i == 0) {
                    urlstr = urlstr + "?" + params.get(i).getKey() + "=" + params.get(i).getValue();
                } else {
                    urlstr = urlstr + "&" + params.get(i).getKey() + "=" + params.get(i).getValue();
                }
            }
        }
        Log.i("-----", "getNets: urlstr=" + urlstr);
        m.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                e.printStackTrace();
                Log.i("-----", "getNets: ============失败失败=========");
                callBack.fails(98);
            }

            @Override
            public void onResponse(Call call, String s) {
                Log.i("-----", "getNets: =============s==========" + s);
                // The reply is handed over unparsed, so reading any status in it is left to
                // callBack.
                callBack.success(s);
            }
        });
    }


}
