package yzhl.com.hzd.diet.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Slider list request: classes picks which screen's banners come back.
 */
public class DietSliderBean extends AbstractRequestVO {

    private int classes;

    public int getClasses() {
        return classes;
    }

    public void setClasses(int classes) {
        this.classes = classes;
    }
}
