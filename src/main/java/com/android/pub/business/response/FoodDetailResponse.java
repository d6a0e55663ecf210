/*
 * Response type that carries one FoodBean, held in a field named list, on top of the shared
 * AbstractResponseVO fields.
 */
package com.android.pub.business.response;

import com.android.pub.business.bean.FoodBean;
import com.android.pub.net.response.AbstractResponseVO;

public class FoodDetailResponse extends AbstractResponseVO {

    /**
     * 食谱详情
     */
    private FoodBean list;

    public FoodBean getList() {
        return list;
    }

    public void setList(FoodBean list) {
        this.list = list;
    }
}
