/*
 * A class with no fields, methods or constructors of its own.
 */
package com.velrodex.easy.easyim.yxurs.utils.texts.fcUtil;

public class FCClickUtil {
}
