/*
 * Asks the server for a list of purchase options, parses the reply as a JSON array and turns each
 * element into a QQMYBuyListModel with Gson. It then wraps the list in a QQMYListModel and opens
 * BuyQQMYActivity with it. Any parsing error shows a failure toast instead.
 */
package com.velrodex.easy.easyim.yxurs.utils.texts;

import android.app.Activity;
import android.widget.Toast;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.activity.BuyQQMYActivity;
import com.velrodex.easy.easyim.yxurs.model.QQMYBuyListModel;
import com.velrodex.easy.easyim.yxurs.model.QQMYListModel;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.nets.YxNetUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class QQMYUtil {

    public static void noCountJump(final Activity activity) {
        YxNetUtil.getInstance().qqmyList(new YxCallBackJson() {
            @Override
            public void success(String res) {
                super.success(res);
                List<QQMYBuyListModel> data = new ArrayList<>();
                try {
                    // The JSONArray constructor throws when the reply is not an array; the catch
                    // below turns that into the toast.
                    JSONArray jsonArray = new JSONArray(res);
                    if (jsonArray != null) {
                        int length = jsonArray.length();
                        for (int i = 0; i < length; i++) {
                            QQMYBuyListModel model = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), QQMYBuyListModel.class);
                            // Only an element whose id is 1 starts preselected. If none has that
                            // id, nothing is selected.
                            if (model.getId() == 1) {
                                model.setSelect(true);
                            }
                            data.add(model);
                        }
                        QQMYListModel model = new QQMYListModel(data);
                        // Runs even for an empty array, which opens the screen with no options.
                        BuyQQMYActivity.start(activity, model);
                    } else {
                        Toast.makeText(activity, R.string.get_data_fail, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(activity, R.string.get_data_fail, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }

            @Override
            public void fails(int code) {
                // A network failure only reaches the superclass handler; this code shows no toast
                // for it.
                super.fails(code);
            }
        });
    }
}
