/*
 * Lazily created singleton that opens the two service screens. Each start method builds an
 * explicit Intent naming its activity class and starts it from the Context the caller passes in,
 * so the instance itself holds no per-call state.
 */
package com.velrodex.easy.easyim.elife;

import android.content.Context;
import android.content.Intent;

import com.velrodex.easy.easyim.elife.activity.HealthMedicalActivity;
import com.velrodex.easy.easyim.elife.activity.LifeServiceActivity;

public class ELifeUtil {
    //-------------manager instance----------
    private static ELifeUtil assist;

    //-------------constructor----------
    private ELifeUtil() {
    }

    public static ELifeUtil getInstance() {
        // Created on the first call and reused afterwards; since it has no fields, every instance
        // would behave the same.
        if (assist == null) assist = new ELifeUtil();
        return assist;
    }

    //-------------public method----------
    /*************************
     * 生活服务
     ************************/
    public void startLifeService(Context context) {
        context.startActivity(new Intent(context, LifeServiceActivity.class));
    }

    public void startHealthMedical(Context context) {
        context.startActivity(new Intent(context, HealthMedicalActivity.class));
    }
}
