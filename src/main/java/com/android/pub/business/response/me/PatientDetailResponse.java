/*
 * Wraps one PatientInfoBean from the me bean package, a different type from the nested
 * PatientInfoBean in UserInforResponse; it is null until set.
 */
package com.android.pub.business.response.me;

import com.android.pub.business.bean.me.PatientInfoBean;
import com.android.pub.net.response.AbstractResponseVO;

public class PatientDetailResponse extends AbstractResponseVO {

    private PatientInfoBean patientInfo;

    public PatientInfoBean getPatientInfo() {
        return patientInfo;
    }

    public void setPatientInfo(PatientInfoBean patientInfo) {
        this.patientInfo = patientInfo;
    }
}
