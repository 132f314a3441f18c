/*
 * Declares no fields or methods, so each instance carries no state.
 */
package com.velrodex.easy.easyim.yxCloudMall.order.bean;

public class GoodsBean {
}
