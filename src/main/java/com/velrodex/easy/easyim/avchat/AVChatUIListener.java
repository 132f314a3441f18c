package com.velrodex.easy.easyim.avchat;

/**
 * 点击事件监听
 */
public interface AVChatUIListener {

    /**
     * 接听音频电话
     */
    void onReceive();

    /**
     * 拒绝接听
     */
    void onRefuse();


    /**
     * 静音开关
     */
    void toggleMute();

    /**
     * 扬声器开关
     */

    void toggleSpeaker();

    /**
     * 录制开关
     */
    void toggleRecord();

    /**
     * 切换摄像头
     */
    void switchCamera();

    /**
     * 关闭摄像头
     */
    void closeCamera();

    /**
     * 视频转音频
     */
    void videoSwitchAudio();

    /**
     * 音频转视频
     */
    void audioSwitchVideo();

    /**
     * 挂断电话
     */
    void onHangUp();
}
