/*
 * Wraps a list of DietPicture items, using the picture type from the diet package; the list is
 * null until setList() runs.
 */
package com.android.pub.business.response.doctor;

import com.android.pub.business.bean.diet.DietPicture;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.List;

/**
 * <br> ClassName:   DoctorSliderResponse
 * <br>
 */
public class DoctorSliderResponse extends AbstractResponseVO{

    private List<DietPicture> list ;

    public List<DietPicture> getList() {
        return list;
    }

    public void setList(List<DietPicture> list) {
        this.list = list;
    }
}
