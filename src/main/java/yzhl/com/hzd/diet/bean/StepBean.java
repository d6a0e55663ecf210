/*
 * Request value object carrying one day's step total, its date string and the sport id it is
 * stored under.
 */
package yzhl.com.hzd.diet.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Step count of one day, saved as a sport record.
 */
public class StepBean extends AbstractRequestVO {

    /**
     * A plain string; no date format is checked here.
     */
    private String sportDate;
    private int sportId;
    private int stepNum;

    public String getSportDate() {
        return sportDate;
    }

    public void setSportDate(String sportDate) {
        this.sportDate = sportDate;
    }

    public int getSportId() {
        return sportId;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    public int getStepNum() {
        return stepNum;
    }

    public void setStepNum(int stepNum) {
        this.stepNum = stepNum;
    }
}
