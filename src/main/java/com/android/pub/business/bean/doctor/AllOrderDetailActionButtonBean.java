/*
 * Pairs a numeric button id with its label text, both stored and returned as given.
 */
package com.android.pub.business.bean.doctor;

import java.io.Serializable;

/**
 * An action button of the order detail.
 */
public class AllOrderDetailActionButtonBean implements Serializable {

    /**
     * Defaults to 0 when never set, and callers cannot tell that apart from a real id of 0.
     */
    private int buttonId;
    private String buttonName;

    public int getButtonId() {
        return buttonId;
    }

    public void setButtonId(int buttonId) {
        this.buttonId = buttonId;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }
}
