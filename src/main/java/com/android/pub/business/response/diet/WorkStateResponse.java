/*
 * Adds to AbstractResponseVO a single workLevelName string naming the user's work intensity; it
 * reads null until set.
 */
package com.android.pub.business.response.diet;

import com.android.pub.net.response.AbstractResponseVO;

/**
 * The user's work intensity.
 */
public class WorkStateResponse extends AbstractResponseVO {

    private String workLevelName;

    public String getWorkLevelName() {
        return workLevelName;
    }

    public void setWorkLevelName(String workLevelName) {
        this.workLevelName = workLevelName;
    }
}
