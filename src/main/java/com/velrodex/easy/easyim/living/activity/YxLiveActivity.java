/*
 * Pushes the host's camera, or only the sound when isVideo is false, to the room's push url from
 * the moment the screen opens. The stop button and the back key both go through stopLive. stopLive
 * asks the server to close the room and finishes the activity only when that call succeeds. On
 * failure the host stays in the room and pushing continues until onDestroy stops it.
 */
package com.velrodex.easy.easyim.living.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.nets.YxNetUtil;
import com.netease.neliveplayer.LiveView;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;

/**
 * The host's live room: pushes the camera (or the sound only) to the room's push address until the host ends the live.
 */
public class YxLiveActivity extends UI implements View.OnClickListener {
    private LiveView liveView;
    private String roomId;

    public static void start(Context context, String roomName, String roomId, String pushUrl, boolean isVideo, boolean isHost) {
        Intent intent = new Intent(context, YxLiveActivity.class);
        intent.putExtra("roomName", roomName);
        intent.putExtra("roomId", roomId);
        intent.putExtra("pushUrl", pushUrl);
        intent.putExtra("isVideo", isVideo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yx_live);
        Intent intent = getIntent();
        ToolBarOptions options = new ToolBarOptions();
        options.titleString = intent.getStringExtra("roomName");
        setToolBar(R.id.toolbar, options);
        roomId = intent.getStringExtra("roomId");
        liveView = findView(R.id.live_view);
        // A missing isVideo extra defaults to true, so video is pushed.
        liveView.push(intent.getStringExtra("pushUrl"), intent.getBooleanExtra("isVideo", true));
        findView(R.id.btn_stop_live).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        stopLive();
    }

    @Override
    public void onBackPressed() {
        // Back does not call the superclass, so it never closes the screen by itself; the screen
        // waits for the server reply in stopLive.
        stopLive();
    }

    /** Ends the live: leaves once the server has closed the room. */
    private void stopLive() {
        // The progress indicator stays up until one of the two callbacks runs.
        showProgress();
        YxNetUtil.getInstance().stopLive(roomId, new YxCallBackJson() {
            @Override
            public void success(String res) {
                super.success(res);
                hideProgress();
                finish();
            }

            @Override
            public void fails(int code) {
                super.fails(code);
                // On failure only the indicator is hidden; the activity stays open, so another tap
                // or back press retries.
                hideProgress();
            }
        });
    }

    @Override
    protected void onDestroy() {
        liveView.stop();
        super.onDestroy();
    }
}
