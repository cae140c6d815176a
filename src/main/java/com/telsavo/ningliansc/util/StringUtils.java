/*
 * Joins strings, putting the separator after every item, including the last.
 */
package com.telsavo.ningliansc.util;

import java.util.List;

/**
 * 字符串工具
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * 每一项后面跟一个分隔符，如 [a, b] 和 ';' 得到 "a;b;"
     */
    public static String listToString1(List<String> list, char separator) {
        StringBuilder sb = new StringBuilder();
        // An empty list gives an empty string.
        for (String item : list) {
            sb.append(item).append(separator);
        }
        return sb.toString();
    }
}
