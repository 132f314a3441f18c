/*
 * Declares no fields or methods, so its instances carry no state.
 */
package com.velrodex.easy.easyim.yxCloudMall.myshop.bean;

public class MyGoodsBean {
}
