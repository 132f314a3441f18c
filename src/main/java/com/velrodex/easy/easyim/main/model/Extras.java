/*
 * String keys for Intent extras passed between screens of the main module.
 */
package com.velrodex.easy.easyim.main.model;

public interface Extras {
    String EXTRA_ACCOUNT = "account";
    String EXTRA_DATA = "data";
    String EXTRA_FROM = "from";
    // 预览从通知栏进入的页面
    String EXTRA_FROM_NOTIFICATION = "from_notification";
    String EXTRA_JUMP_P2P = "EXTRA_JUMP_P2P";
}
