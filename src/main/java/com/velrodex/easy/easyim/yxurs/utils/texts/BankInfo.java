/*
 * Looks a card number up in a fixed table of six-digit prefixes and returns the label of the first
 * prefix it starts with.
 */
package com.velrodex.easy.easyim.yxurs.utils.texts;

/**
 * 由银行卡号的发卡行识别码（卡号前几位）查出银行名称，查不到时返回 null
 */
public class BankInfo {
    private static final String[][] BINS = {
            {"622202", "工商银行·牡丹灵通卡"},
            {"621226", "工商银行·借记卡"},
            {"621700", "建设银行·龙卡储蓄卡"},
            {"622700", "建设银行·龙卡储蓄卡"},
            {"622848", "农业银行·金穗通宝卡"},
            {"621661", "中国银行·借记卡"},
            {"621483", "招商银行·银联IC卡"},
            {"622588", "招商银行·一卡通"},
            {"622521", "浦发银行·东方卡"},
            {"622260", "交通银行·太平洋借记卡"},
    };

    public static String getname(String cardNumber) {
        if (cardNumber == null) {
            return null;
        }
        // Entries are tried in order and the first match wins, so a longer prefix added later must
        // sit above any shorter one it begins with; spaces before the number make every match
        // fail.
        for (String[] bin : BINS) {
            if (cardNumber.startsWith(bin[0])) {
                return bin[1];
            }
        }
        return null;
    }
}
