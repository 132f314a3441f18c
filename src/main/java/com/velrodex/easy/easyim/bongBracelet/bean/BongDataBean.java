/*
 * Declares a class with no fields or methods, so instances carry no data.
 */
package com.velrodex.easy.easyim.bongBracelet.bean;

public class BongDataBean {
}
