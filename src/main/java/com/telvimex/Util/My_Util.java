/*
 * A lazily created shared instance that offers string checks.
 */
package com.telvimex.Util;

public class My_Util {

    private static My_Util self;

    public static My_Util getInstance() {
        if (self == null) {
            self = new My_Util();
        }
        return self;
    }

    /**
     * 값이 null 이 아니고 공백이 아닌지 확인
     */
    public boolean strNotNullAndBlank(String str) {
        // Null, empty and whitespace-only strings such as "  " all give false.
        return str != null && !str.trim().isEmpty();
    }
}
