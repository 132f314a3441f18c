/*
 * Plays a live room's stream and lets the viewer toggle following the room. start packs the room
 * id, stream url, live type, title and follow state into the intent. onCreate reads them, starts
 * playback and shows the follow label. Each tap on the label calls the server, and the follow
 * state in the reply replaces the local one before the label is redrawn. Playback stops in
 * onDestroy.
 */
package com.velrodex.easy.easyim.living.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.nets.YxNetUtil;
import com.netease.neliveplayer.LiveView;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The viewer's live room: plays the room's stream; the viewer follows or unfollows the room.
 */
public class AudienceActivity extends UI implements View.OnClickListener {
    private LiveView liveView;
    private TextView txtFollow;
    private String roomId;
    /**
     * Follow state from the intent or the last server reply: 1 shows the followed label, and any
     * other value shows the follow label.
     */
    private int isAttention;

    public static void start(Context context, String roomId, String broadcastUrl, String liveType, String name, int isAttention, boolean isShopping) {
        Intent intent = new Intent(context, AudienceActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("broadcastUrl", broadcastUrl);
        intent.putExtra("liveType", liveType);
        intent.putExtra("name", name);
        intent.putExtra("isAttention", isAttention);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audience);
        Intent intent = getIntent();
        ToolBarOptions options = new ToolBarOptions();
        options.titleString = intent.getStringExtra("name");
        setToolBar(R.id.toolbar, options);
        roomId = intent.getStringExtra("roomId");
        isAttention = intent.getIntExtra("isAttention", 0);
        liveView = findView(R.id.live_view);
        // Only a liveType of exactly "VIDEO" passes true; any other value, null included, passes
        // false.
        liveView.play(intent.getStringExtra("broadcastUrl"), "VIDEO".equals(intent.getStringExtra("liveType")));
        txtFollow = findView(R.id.txt_follow);
        txtFollow.setOnClickListener(this);
        showAttention();
    }

    private void showAttention() {
        txtFollow.setText(isAttention == 1 ? R.string.live_followed : R.string.live_follow);
    }

    @Override
    public void onClick(View v) {
        // The same request is sent whether or not the room is followed; the reply, not the tap,
        // decides the new state.
        YxNetUtil.getInstance().liveAttention(roomId, new YxCallBackJson() {
            @Override
            public void success(String res) {
                super.success(res);
                try {
                    // Example: a reply whose isAttention is 1 switches the label to followed,
                    // while a reply without that key lands in the catch.
                    isAttention = new JSONObject(res).getInt("isAttention");
                    showAttention();
                } catch (JSONException e) {
                    showToast(R.string.get_data_fail);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops playback before the base class tears down the activity.
        liveView.stop();
        super.onDestroy();
    }
}
