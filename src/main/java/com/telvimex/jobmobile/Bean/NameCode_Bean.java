/*
 * Immutable name and value pair; My_OkHttp posts each one as a form field.
 */
package com.telvimex.jobmobile.Bean;

public class NameCode_Bean {

    private final String name;
    private final String code;

    public NameCode_Bean(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
