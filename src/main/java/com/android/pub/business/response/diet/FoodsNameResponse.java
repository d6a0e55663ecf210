/*
 * Wraps a list of FoodsNameBean on AbstractResponseVO. getList returns null until setList runs,
 * and the stored list is the caller's own object.
 */
package com.android.pub.business.response.diet;

import com.android.pub.business.bean.diet.FoodsNameBean;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.List;

public class FoodsNameResponse extends AbstractResponseVO {
    private List<FoodsNameBean> list;

    public List<FoodsNameBean> getList() {
        return list;
    }

    public void setList(List<FoodsNameBean> list) {
        this.list = list;
    }
}
