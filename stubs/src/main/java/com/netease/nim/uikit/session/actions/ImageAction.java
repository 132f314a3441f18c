// Stand-in for the NIM UIKit's picture action: picks a picture through the picker and sends it to the session as an image message.
package com.netease.nim.uikit.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.common.media.picker.PickImageActivity;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;

public class ImageAction extends BaseAction {
    private static final int REQUEST_PICK_IMAGE = 0x7101;

    public ImageAction(int titleId) {
        super(titleId);
    }

    @Override
    public void onClick() {
        PickImageHelper.pickImage(getActivity(), REQUEST_PICK_IMAGE, new PickImageHelper.PickImageOption());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            File file = new File(data.getStringExtra(PickImageActivity.RESULT_FILE_PATH));
            sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), file));
        }
    }
}
