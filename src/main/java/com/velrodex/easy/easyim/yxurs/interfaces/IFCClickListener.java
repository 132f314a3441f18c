/*
 * Declares callbacks for taps on a friend-circle style list: the top background and head, and, per
 * item position, the item's name, likes, images and comments.
 */
package com.velrodex.easy.easyim.yxurs.interfaces;

public interface IFCClickListener {
    void topBackgroundClick();//背景点击

    void topHeadClick();//头像点击

    void itemNameHeadClick(int position);//点击名字头像

    void itemLickNameClick(int position,int posLickItem);//点赞的item点击

    void itemLickCommentClick(int position);//点击一堆赞的部分

    void itemImgClick(int position,int imgPosition);//点击item的某张图

    void itemCommentClick(int position,int ITMCPosition);//评论的item点击
}
