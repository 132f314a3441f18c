/*
 * Checks a mainland ID number by shape, birth date and, for 18-digit numbers, the weighted check
 * digit; isDate serves both forms.
 */
package com.velrodex.easy.easyim.yxurs.utils.texts;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 大陆居民身份证号校验：18 位（出生日期 + 校验位）或 15 位旧号码（出生日期）
 */
public class IDCardValidate {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static boolean isChinaIDCard(String id) {
        if (id == null) {
            return false;
        }
        // Trimming and upper-casing let surrounding spaces or a lowercase x check digit pass.
        id = id.trim().toUpperCase(Locale.ROOT);
        if (id.matches("\\d{15}")) {
            // Old 15-digit numbers hold a yyMMdd birth date at positions 6 to 11, read as 19yy.
            return isDate("19" + id.substring(6, 12));
        }
        if (!id.matches("\\d{17}[\\dX]") || !isDate(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // Example: a weighted sum of 189 gives 189 % 11 = 2, so the last character must be
        // CHECK_CODES.charAt(2), which is X.
        return CHECK_CODES.charAt(sum % 11) == id.charAt(17);
    }

    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // Non-lenient parsing rejects impossible dates such as a 30 February; the date must
            // also lie before now and its year be at least 1900.
            return date.before(new Date()) && Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900;
        } catch (ParseException e) {
            return false;
        }
    }
}
