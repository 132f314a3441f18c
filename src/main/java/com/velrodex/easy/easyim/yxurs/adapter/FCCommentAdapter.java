/*
 * Shows comment strings exactly the way FCMessageAdapter shows messages, by passing the list and
 * context straight to it.
 */
package com.velrodex.easy.easyim.yxurs.adapter;

import android.content.Context;

import java.util.List;

/**
 * 朋友圈评论列表：每行一条评论文字，与消息列表同样显示
 */
public class FCCommentAdapter extends FCMessageAdapter {

    public FCCommentAdapter(List<String> data, Context context) {
        super(data, context);
    }
}
