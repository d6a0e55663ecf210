/*
 * Serializable holder that pairs a medicine category and a specific medicine with a float charge
 * and an int remind value. It only stores values and checks nothing.
 */
package yzhl.com.hzd.treatment.bean;

import com.android.pub.business.bean.Medicine;

import java.io.Serializable;

public class Treatment implements Serializable {

    private Medicine type;

    private Medicine medicine;

    /**
     * No range check is applied, and an unset charge is 0.
     */
    private float charge;

    private int remind;

    public Medicine getType() {
        return type;
    }

    public void setType(Medicine type) {
        this.type = type;
    }

    public Medicine getMedicine() {
        return medicine;
    }

    public void setMedicine(Medicine medicine) {
        this.medicine = medicine;
    }

    public float getCharge() {
        return charge;
    }

    public void setCharge(float charge) {
        this.charge = charge;
    }

    public int getRemind() {
        return remind;
    }

    public void setRemind(int remind) {
        this.remind = remind;
    }

}
