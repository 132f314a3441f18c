// Stand-in for the NIM SDK's audio/video manager: an in-memory room registry; creating a name that exists fails with 417.
package com.netease.nimlib.sdk.avchat;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The name check and insert share one lock, so only one create of a name succeeds; rooms are never
 * removed, and callbacks run on the main looper.
 */
public class AVChatManager {
    public static final int ROOM_EXISTS = 417;

    private static final AVChatManager instance = new AVChatManager();
    private final Map<String, AVChatChannelInfo> rooms = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static AVChatManager getInstance() {
        return instance;
    }

    public void createRoom(String roomName, String extraMessage, final AVChatCallback<AVChatChannelInfo> callback) {
        final AVChatChannelInfo room;
        synchronized (rooms) {
            room = rooms.containsKey(roomName) ? null : new AVChatChannelInfo(roomName, extraMessage);
            if (room != null) {
                rooms.put(roomName, room);
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (room == null) {
                    callback.onFailed(ROOM_EXISTS);
                } else {
                    callback.onSuccess(room);
                }
            }
        });
    }
}
