package com.velrodex.easy.easyim.rts.doodle;

import java.util.List;

/**
 * 管理实时会话的观察者
 */

public interface TransactionObserver {

    /**
     * 观察到的实时会话内容改变
     */
    void onTransaction(List<Transaction> transactions);
}
