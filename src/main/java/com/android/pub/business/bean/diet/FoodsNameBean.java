/*
 * Holds a cuisine as an int code and its display value.
 */
package com.android.pub.business.bean.diet;

import java.io.Serializable;

/**
 * A cuisine.
 */
public class FoodsNameBean implements Serializable {

    /**
     * An int, while Item and Medicine keep code as a String.
     */
    private int code;
    private String value;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
