/*
 * Holds one page of wallet history as a list of ListBean rows, each with its own id, time,
 * direction, amount, text and money type.
 */
package com.velrodex.easy.easyim.yxurs.model;

import java.util.List;

/**
 * 钱包明细
 */
public class WalletDetailModel {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private long occurTime;
        private int moneyDirect;
        /**
         * amount and moneyType are kept as the reply's strings; nothing here parses them, so sign
         * and formatting are left to callers.
         */
        private String amount;
        private String content;
        private String moneyType;

        public String getId() {
            return id;
        }

        public long getOccurTime() {
            return occurTime;
        }

        /**
         * 1 收入，其它为支出
         */
        public int getMoneyDirect() {
            return moneyDirect;
        }

        public String getAmount() {
            return amount;
        }

        public String getContent() {
            return content;
        }

        public String getMoneyType() {
            return moneyType;
        }
    }
}
