package com.velrodex.easy.easyim.yxurs.model;

/**
 * 关注的直播间列表（/live/attentionlist），内容即 FollowModel
 */
public class AttentionModel extends FollowModel {
}
