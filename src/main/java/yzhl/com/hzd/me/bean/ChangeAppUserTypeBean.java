/*
 * Request object with a new patient type code and a step number; both are plain ints, 0 when
 * unset, with no range checks.
 */
package yzhl.com.hzd.me.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Changes the user type of the account.
 */
public class ChangeAppUserTypeBean extends AbstractRequestVO {

    private int patientType;
    private int step;

    public int getPatientType() {
        return patientType;
    }

    public void setPatientType(int patientType) {
        this.patientType = patientType;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
