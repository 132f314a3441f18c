/*
 * Holds one static method that takes an adapter view holder and item type, and whose body is
 * empty.
 */
package com.velrodex.easy.easyim.yxurs.utils.texts.fcUtil;

import com.velrodex.easy.easyim.yxurs.adapter.FriendCircleAdapter;

public class FCVisible {

    public static void setViewVisible(FriendCircleAdapter.ViewHolder holder, int itemType){
    }
}
