/*
 * Starts a live broadcast from details passed in by the caller. A name, free flag, price and psd
 * arrive as Intent extras; the user then taps either the video or the audio panel, and that choice
 * is sent to the backend through YxNetUtil along with the extras. The JSON reply is parsed into a
 * CreateLiveModel, and its name is used to create an AVChat room; once the room exists,
 * YxLiveActivity opens with the room id and broadcast URL and this screen finishes. The isVideo
 * field carries the tapped choice into the asynchronous callbacks, and a progress indicator stays
 * up from the request until a result or failure branch hides it.
 */
package com.velrodex.easy.easyim.living.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.model.CreateLiveModel;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.nets.YxNetUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;

public class ChooseLiveTypeActivity extends UI implements View.OnClickListener {
    private static final String TAG = "YxChooseLiveTypeActivity";
    private static final String TYPE_VIDEO = "VIDEO";
    private static final String TYPE_AUDIO = "AUDIO";
    private static final String EXTRA_LIVE_NAME = "live_name";
    private static final String EXTRA_IS_FREE = "is_free";
    private static final String EXTRA_PRICE = "price";
    private static final String EXTRA_PSD = "psd";
    LinearLayout videoLiveLayout;
    LinearLayout audioLiveLayout;
    private EditText etName;
    private boolean isVideo;
    private String liveName;
    private String isFree;
    private String price;
    private String psd;
    private AlertDialog alertDialog;

    /**
     * Packs the four values under the EXTRA_ keys that praseData reads back; any of them may be
     * null, since praseData replaces null with a single space.
     */
    public static void start(Context context, String liveName, String isFree, String pprice, String psd) {
        Intent intent = new Intent(context, ChooseLiveTypeActivity.class);
        intent.putExtra(EXTRA_LIVE_NAME,liveName);
        intent.putExtra(EXTRA_IS_FREE,isFree);
        intent.putExtra(EXTRA_PRICE,pprice);
        intent.putExtra(EXTRA_PSD,psd);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yx_choose_live_type);
        initToolBar();
        // praseData runs before bindView attaches the click listeners, so the fields are filled
        // before any tap can send them.
        praseData();
        bindView();
        initView();
    }

    private void praseData() {
        Intent intent = getIntent();
        this.liveName = intent.getStringExtra(EXTRA_LIVE_NAME);
        this.isFree = intent.getStringExtra(EXTRA_IS_FREE);
        this.price = intent.getStringExtra(EXTRA_PRICE);
        this.psd = intent.getStringExtra(EXTRA_PSD);
        liveName = noNull(liveName);
        isFree = noNull(isFree);
        price = noNull(price);
        psd = noNull(psd);

    }

    /**
     * Returns a single space, not an empty string, for null, so the request always gets a non-null
     * value; for example, a missing price is sent as " ".
     */
    private String noNull (String s) {
        if (s == null)
            return " ";
        else return s;
    }


    private void initView() {

    }

    private void bindView() {
        videoLiveLayout = (LinearLayout) findView(R.id.video_live_layout);
        audioLiveLayout = (LinearLayout) findView(R.id.audio_live_layout);

        videoLiveLayout.setOnClickListener(this);
        audioLiveLayout.setOnClickListener(this);
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.select_live_type;
        setToolBar(R.id.toolbar, options);
    }

    @Override
    public void onClick(View v) {
        // The two panels differ only in the type they pass, and a tap starts the request at once,
        // with no dialog in between.
        switch (v.getId()) {
            case R.id.video_live_layout: {
                showCreatLive(true);
                break;
            }
            case R.id.audio_live_layout:
                showCreatLive(false);
                break;
        }
    }

    private void showCreatLive(boolean isVideo) {
        this.isVideo = isVideo;
        startLive();

    }

    private void startLive() {
        showProgress(null);
        // Maps the stored flag to the type string sent to the backend; for example, a tap on the
        // audio panel sends "AUDIO".
        String liveType = isVideo ? TYPE_VIDEO : TYPE_AUDIO;
        //yx获取信息创建房间，返回直播地址和房间号
        YxNetUtil.getInstance().createLiveNew(liveName, liveType,isFree,price,psd, new YxCallBackJson() {
            @Override
            public void success(String data) {
                super.success(data);
                try {
                    // A null model (Gson returns null for an empty reply) and malformed JSON both
                    // end with hidden progress and a failure toast; only a parsed model continues
                    // to room creation.
                    CreateLiveModel createLiveModel = new Gson().fromJson(data, CreateLiveModel.class);
                    // roomid is turned into text by appending "", so 1024 becomes "1024"; that
                    // text is used both in the toast and as the channel id passed to
                    // YxLiveActivity.
                    if (createLiveModel != null)
                        createChannel(isVideo, createLiveModel.getName(), createLiveModel.getRoomid()+"", createLiveModel.getBroadcasturl());
                    else {
                        hideProgress();
                        showToast(getString(R.string.get_data_fail));
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.get_data_fail));
                    hideProgress();
                }
            }

            @Override
            public void fails(int code) {
                super.fails(code);
                // A backend failure only clears the progress indicator, leaving the user on this
                // screen to try again.
                hideProgress();
            }
        });


    }

    /**
     * 创建直播频道
     *
     * @param isVideo isVideo
     */
    private void createChannel(final boolean isVideo, final String meetingName, final String ChannelId, final String liveAddress) {
        //创建
        AVChatManager.getInstance().createRoom(meetingName, null, new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo avChatChannelInfo) {

                // On success the room id is toasted and the live screen starts with true as its
                // last flag. This activity then finishes, so back navigation skips the chooser.
                Toast.makeText(ChooseLiveTypeActivity.this, getResources().getString(R.string.login_live_room) + ChannelId, Toast.LENGTH_SHORT).show();
                YxLiveActivity.start(ChooseLiveTypeActivity.this, meetingName, ChannelId, liveAddress, isVideo, true);

                hideProgress();
                finish();
            }

            @Override
            public void onFailed(int code) {
                //此模板 针对的是 创建聊天室，房间号ChannelId相同，创建失败
                if (code == 417) {
                    // Code 417 follows the same path as success, entering the room with the same
                    // name, id and address; every other code stays here and shows a failure toast.
                    LogUtil.e(TAG, "create room 417, enter room");
                    Toast.makeText(ChooseLiveTypeActivity.this, getResources().getString(R.string.login_live_room) + ChannelId, Toast.LENGTH_SHORT).show();
                    YxLiveActivity.start(ChooseLiveTypeActivity.this, meetingName, ChannelId, liveAddress, isVideo, true);
                    finish();
                } else {
                    LogUtil.e(TAG, "create room failed, code:" + code);
                    Toast.makeText(ChooseLiveTypeActivity.this, getResources().getString(R.string.start_live_fail), Toast.LENGTH_SHORT).show();
                }
                // Progress is cleared on both branches, on the 417 path after finish() has already
                // been called.
                hideProgress();
            }

            @Override
            public void onException(Throwable throwable) {
                // Exceptions from room creation only clear the progress, with no toast or
                // navigation.
                hideProgress();
            }
        });
    }
}
