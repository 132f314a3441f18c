/*
 * Declares an empty public class with no fields or methods.
 */
package com.velrodex.easy.easyim.yxurs.model;

public class GoodsCollection {
}
