package com.velrodex.easy.easyim.main.model;

/**
 * View types for rows in the settings list.
 */
public interface SettingType {

    public final static int TYPE_DEFAULE = 1; //普通类型   即设置项是: 内容（设置值） >

    public final static int TYPE_TOGGLE = 2; //toggle开关类型   即设置项是:  内容:是否开启 开关开关

    public final static int TYPE_HEAD = 3; //头

    public final static int TYPE_SEPERATOR = 4; //空白 隔断

    public final static int TYPE_LINE = 5;
}
