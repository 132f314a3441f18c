package com.velrodex.easy.easyim.yxurs.model;

/**
 * 备兑ACU 明细的分页信息（界面未读取其中的字段）
 */
public class BDACUPageBean {
}
