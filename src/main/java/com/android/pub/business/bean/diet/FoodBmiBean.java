/*
 * Serializable holder for bmi, sbw and energy values plus a shape label.
 */
package com.android.pub.business.bean.diet;

import java.io.Serializable;

public class FoodBmiBean implements Serializable{
    /**
     * These fields are boxed Float objects that start as null, not 0, so callers must check for
     * null before unboxing or a NullPointerException follows.
     */
    private Float bmi;
    private Float sbw;
    private Float energy;
    private String shape;

    public Float getBmi() {
        return bmi;
    }

    public void setBmi(Float bmi) {
        this.bmi = bmi;
    }

    public Float getSbw() {
        return sbw;
    }

    public void setSbw(Float sbw) {
        this.sbw = sbw;
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public Float getEnergy() {
        return energy;
    }

    public void setEnergy(Float energy) {
        this.energy = energy;
    }
}
