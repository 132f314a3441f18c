// Stand-in for the NIM SDK's message attachment: what a message carries beside its text, packed to JSON for the transport.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
