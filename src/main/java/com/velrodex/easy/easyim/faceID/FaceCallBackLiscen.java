/*
 * Abstract callback with default bodies: success only logs its text at error level, and fails does
 * nothing.
 */
package com.velrodex.easy.easyim.faceID;

import android.util.Log;

public abstract class FaceCallBackLiscen {
    private static final String TAG = "FaceCallBackLiscen";
    public void success(String s){
        Log.e(TAG, "success: "+s );
    }
    public void fails(int s){

    }
}
