/*
 * Holds one name/result string pair of a logged operation; LogBean keeps a list of these, and both
 * values read null until set.
 */
package com.android.pub.business.bean.me;

import java.io.Serializable;

/**
 * One value of a logged operation.
 */
public class LogInfoBean implements Serializable {

    private String name;
    private String result;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
