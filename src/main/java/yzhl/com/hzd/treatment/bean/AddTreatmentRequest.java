/*
 * Request body holding one treatment record plus four optional time-of-day settings: morning,
 * noon, night and sleep. TreatmentPresenter checks the record's product id and total dose before
 * it sends the whole object as "addOrUpdateMedicine". Its medicineAdd path sends only the record.
 */
package yzhl.com.hzd.treatment.bean;

import com.android.pub.business.bean.TreatmentBean;
import com.android.pub.business.bean.TreatmentSettingBean;
import com.android.pub.net.request.AbstractRequestVO;

public class AddTreatmentRequest extends AbstractRequestVO {

    /**
     * Both presenter paths call getRecord() and use the result with no null check, so a request
     * without a record fails there.
     */
    private TreatmentBean record;

    private TreatmentSettingBean morning;

    private TreatmentSettingBean noon;

    private TreatmentSettingBean night;

    private TreatmentSettingBean sleep;


    public TreatmentBean getRecord() {
        return record;
    }

    public void setRecord(TreatmentBean record) {
        this.record = record;
    }

    public TreatmentSettingBean getMorning() {
        return morning;
    }

    public void setMorning(TreatmentSettingBean morning) {
        this.morning = morning;
    }

    public TreatmentSettingBean getNoon() {
        return noon;
    }

    public void setNoon(TreatmentSettingBean noon) {
        this.noon = noon;
    }

    public TreatmentSettingBean getNight() {
        return night;
    }

    public void setNight(TreatmentSettingBean night) {
        this.night = night;
    }

    public TreatmentSettingBean getSleep() {
        return sleep;
    }

    public void setSleep(TreatmentSettingBean sleep) {
        this.sleep = sleep;
    }

    @Override
    public String toString() {
        // Each nested bean prints through its own toString, and an unset slot prints as null.
        return "AddTreatmentRequest{" +
                "record=" + record +
                ", morning=" + morning +
                ", noon=" + noon +
                ", night=" + night +
                ", sleep=" + sleep +
                '}';
    }
}
