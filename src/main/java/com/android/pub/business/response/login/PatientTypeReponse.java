/*
 * Returns a single nextStep int; an unset value stays 0, which matches neither step 1 nor step 2.
 */
package com.android.pub.business.response.login;

import com.android.pub.net.response.AbstractResponseVO;

public class PatientTypeReponse extends AbstractResponseVO {
    private int nextStep;// 1 填写病人信息 2 填写生理指标

    public int getNextStep() {
        return nextStep;
    }

    public void setNextStep(int nextStep) {
        this.nextStep = nextStep;
    }
}
