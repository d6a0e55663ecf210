/*
 * Wraps a list of DanceBean on AbstractResponseVO. getList returns null until setList stores a
 * list, and the list is kept without copying.
 */
package com.android.pub.business.response.diet;

import com.android.pub.business.bean.diet.DanceBean;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.List;

public class DanceResponse extends AbstractResponseVO{
    private List<DanceBean> list;

    public List<DanceBean> getList() {
        return list;
    }

    public void setList(List<DanceBean> list) {
        this.list = list;
    }
}
