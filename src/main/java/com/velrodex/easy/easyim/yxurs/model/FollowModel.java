package com.velrodex.easy.easyim.yxurs.model;

/*
 * 关注
 */

public class FollowModel {
}
