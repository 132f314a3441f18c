package com.velrodex.easy.easyim.yxurs.model;

/**
 * 抽奖结果：value 为奖励数量（"0" 未中奖），type 为 "GLOBAL"（全球漫游次数）或 "ACU"
 */
public class PrizeDrawBean {
    private String value;
    private String type;

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }
}
