/*
 * Declares no fields or methods; the order list creates bare instances of it.
 */
package com.velrodex.easy.easyim.yxCloudMall.order.bean;

public class OrderBean {
}
