package com.velrodex.easy.easyim.yxurs.model;

/**
 * 全球漫游搜索结果（/earth/nearby），内容即 QQSearchModel
 */
public class QQMYModel extends QQSearchModel {
}
