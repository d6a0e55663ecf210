package com.android.pub.business.bean;

import java.io.Serializable;

/**
 * One action button of an after-sale entry.
 */
public class ActionButtonBean implements Serializable {

    private String buttonName;

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }
}
