/*
 * Starts a live broadcast named by the user. Tapping the video or audio panel records the type and
 * opens a dialog asking for a room name, and this activity also handles the dialog's cancel and
 * create buttons through the same onClick. A non-empty name is sent through YxNetUtil.createLive
 * with the signed-in user's avatar and the type. The JSON reply becomes a CreateLiveModel whose
 * name creates an AVChat room, after which YxLiveActivity opens with the room id and broadcast
 * URL. isVideo, etName and alertDialog are shared by the dialog, the click handler and the async
 * callbacks, and a progress indicator spans the request.
 */
package com.velrodex.easy.easyim.living.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.model.CreateLiveModel;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.nets.YxNetUtil;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;

public class YxChooseLiveTypeActivity extends UI implements View.OnClickListener {
    private static final String TAG = "YxChooseLiveTypeActivity";
    private static final String TYPE_VIDEO = "VIDEO";
    private static final String TYPE_AUDIO = "AUDIO";
    LinearLayout videoLiveLayout;
    LinearLayout audioLiveLayout;
    private EditText etName;
    private boolean isVideo;
    private AlertDialog alertDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yx_choose_live_type);
        initToolBar();
        bindView();
        initView();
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
        // The cancel and create ids belong to the dialog view, and their listeners are set only in
        // showCreatLive, so alertDialog and etName are always assigned before those cases run.
        switch (v.getId()) {
            case R.id.video_live_layout: {
                showCreatLive(true);
                break;
            }
            case R.id.audio_live_layout:
                showCreatLive(false);
                break;
            case R.id.cancel: {

                showKeyboard(false);
                alertDialog.dismiss();
                break;
            }
            case R.id.create: {

                showKeyboard(false);
                // The dialog is dismissed before the name is checked, so an empty name closes it
                // and the user must tap a type panel again to reopen it.
                alertDialog.dismiss();
                String liverName = etName.getText().toString();
                // Only an exactly empty string is rejected; a name made of spaces passes and is
                // sent.
                if ("".equals(liverName)) {
                    Toast.makeText(this, getResources().getString(R.string.live_room_name_not_null), Toast.LENGTH_SHORT).show();
                    return;
                }
                startLive(liverName);
                break;
            }
        }
    }

    private void showCreatLive(boolean isVideo) {
        this.isVideo = isVideo;
        // Each tap inflates a new dialog and overwrites etName and alertDialog, so the handlers
        // act on the most recent dialog.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_input_live_name, null);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.create).setOnClickListener(this);
        etName = (EditText) view.findViewById(R.id.live_name);
        alertDialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();

        alertDialog.show();
        // The width is changed after show() so that it overrides the dialog's default width.
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        // The cast truncates: on a 1080-pixel-wide display, 1080 × 0.82 = 885.6, which gives 885.
        params.width = (int) (d.getWidth() * 0.82); // 宽度设置为屏幕的0.82
        alertDialog.getWindow().setAttributes(params);

        showKeyboardDelayed(etName);

    }

    private void startLive(String liverName) {
        showProgress(null);
        // isVideo was set when the panel was tapped, before the dialog opened, so it reflects the
        // chosen type when create is pressed.
        String liveType = isVideo ? TYPE_VIDEO : TYPE_AUDIO;
        //yx获取信息创建房间，返回直播地址和房间号
        YxNetUtil.getInstance().createLive(liverName, ToolsUtils.getUserInfo(this).getAvatar(), liveType, new YxCallBackJson() {
            @Override
            public void success(String data) {
                super.success(data);
                try {
                    // A null model (for example, from an empty reply) and malformed JSON both hide
                    // progress and toast a failure. Only a parsed model reaches createChannel,
                    // with roomid turned into text, so 1024 becomes "1024".
                    CreateLiveModel createLiveModel = new Gson().fromJson(data, CreateLiveModel.class);
                    if (createLiveModel != null)
                        createChannel(isVideo, createLiveModel.getName(), createLiveModel.getRoomid() + "", createLiveModel.getBroadcasturl());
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
                // A backend failure only clears progress, leaving the chooser open for another
                // attempt.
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
                // last flag. This activity then finishes, so back does not return here.
                Toast.makeText(YxChooseLiveTypeActivity.this, getResources().getString(R.string.login_live_room) + ChannelId, Toast.LENGTH_SHORT).show();
                YxLiveActivity.start(YxChooseLiveTypeActivity.this, meetingName, ChannelId, liveAddress, isVideo, true);

                hideProgress();
                finish();
            }

            @Override
            public void onFailed(int code) {
                //此模板 针对的是 创建聊天室，房间号ChannelId相同，创建失败
                if (code == 417) {
                    // 417 is handled like success, entering the room with the same name, id and
                    // address; other codes log, toast a failure and stay on this screen.
                    LogUtil.e(TAG, "create room 417, enter room");
                    Toast.makeText(YxChooseLiveTypeActivity.this, getResources().getString(R.string.login_live_room) + ChannelId, Toast.LENGTH_SHORT).show();
                    YxLiveActivity.start(YxChooseLiveTypeActivity.this, meetingName, ChannelId, liveAddress, isVideo, true);
                    finish();
                } else {
                    LogUtil.e(TAG, "create room failed, code:" + code);
                    Toast.makeText(YxChooseLiveTypeActivity.this, getResources().getString(R.string.start_live_fail), Toast.LENGTH_SHORT).show();
                }
                // Runs on both branches, so progress is hidden even after the 417 path has
                // finished the activity.
                hideProgress();
            }

            @Override
            public void onException(Throwable throwable) {
                // An exception only clears progress; no toast or navigation follows.
                hideProgress();
            }
        });
    }
}
