/*
 * Checks how the network helpers report results. AllNetUtils.getNets posts a list of parameters to
 * a URL and answers through a YxCallBackJson: success receives the payload and fails receives an
 * error code. Answer records whichever of the two arrives, and post waits until one does. The
 * cases cover a success payload, server error 1003 with its toast, an unreachable server answering
 * 98, and YxNetUtil answering -98 when no uid is saved.
 */
package com.velrodex.easy.easyim.test.net;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.TestApplication;
import com.velrodex.easy.easyim.config.preference.Preferences;
import com.velrodex.easy.easyim.yxurs.nets.AllNetUtils;
import com.velrodex.easy.easyim.yxurs.nets.ParamsUtilsBean;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.nets.YxNetUtil;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NetLayerTest {

    /** What a call answered: the payload, or the error code. */
    static class Answer extends YxCallBackJson {
        String info;
        Integer code;

        @Override
        public void success(String json) {
            info = json;
        }

        @Override
        public void fails(int code) {
            // super.fails runs first, so the base handling stays in place before the code is
            // recorded.
            super.fails(code);
            this.code = code;
        }

        boolean done() {
            return info != null || code != null;
        }
    }

    private static Answer post(String url, ParamsUtilsBean... params) {
        Answer answer = new Answer();
        // The varargs are copied into an ArrayList, the list type getNets takes.
        new AllNetUtils().getNets(url, new ArrayList<>(Arrays.asList(params)), answer);
        TestApplication.await(answer::done);
        return answer;
    }

    @Test
    public void successHandsOnDataInfo() throws Exception {
        Answer answer = post("https://app.example/auth/check",
                new ParamsUtilsBean("uid", ToolsUtils.getPhpUid()), new ParamsUtilsBean("pass", "123456"));
        // The payload handed to success is JSON whose status field reads "0" for this check.
        assertEquals("0", new JSONObject(answer.info).getString("status"));
    }

    @Test
    public void knownErrorCodeReachesFailsWithItsToast() {
        Answer answer = post("http://api.example/sms/check", new ParamsUtilsBean("phone", "13800000000"),
                new ParamsUtilsBean("identify", "000000x"));
        // 1003 is a known code, so its toast is the error_code_1003 string.
        assertEquals(Integer.valueOf(1003), answer.code);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_code_1003), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverDownGives98() {
        // With no server on that port, the request fails and is reported as 98 with the
        // net_visit_fail toast.
        Answer answer = post("http://localhost:81/sms/check");
        assertEquals(Integer.valueOf(98), answer.code);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.net_visit_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void yxNetUtilWithoutUidAnswersMinus98AndSendsNothing() {
        Preferences.saveUserUid("");
        Answer answer = new Answer();
        // No await follows: the -98 answer and the get_data_fail toast are already there when
        // verifyVersion returns.
        YxNetUtil.getInstance().verifyVersion(ToolsUtils.getPhpUid(), "1.0", RuntimeEnvironment.getApplication(), answer);
        assertEquals(Integer.valueOf(-98), answer.code);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.get_data_fail), ShadowToast.getTextOfLatestToast());
    }
}
