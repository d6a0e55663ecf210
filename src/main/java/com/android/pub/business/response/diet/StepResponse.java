/*
 * Carries one int, sportId, on AbstractResponseVO. It reads 0 until setSportId is called.
 */
package com.android.pub.business.response.diet;

import com.android.pub.net.response.AbstractResponseVO;

public class StepResponse extends AbstractResponseVO {
    private int sportId;

    public int getSportId() {
        return sportId;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }
}
