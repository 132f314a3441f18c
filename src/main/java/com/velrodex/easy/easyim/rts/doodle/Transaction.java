package com.velrodex.easy.easyim.rts.doodle;

/**
 * 实时会话（白板）中的一次操作；TransactionObserver 收到的列表元素
 */
public class Transaction {
}
