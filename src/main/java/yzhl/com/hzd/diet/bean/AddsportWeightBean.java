package yzhl.com.hzd.diet.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Body weight sent along with a sport record.
 */
public class AddsportWeightBean extends AbstractRequestVO {

    private float weight;

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }
}
