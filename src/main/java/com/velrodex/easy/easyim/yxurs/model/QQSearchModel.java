package com.velrodex.easy.easyim.yxurs.model;

/**
 * Declares no fields or methods, so an instance carries no data.
 */
public class QQSearchModel {
}
