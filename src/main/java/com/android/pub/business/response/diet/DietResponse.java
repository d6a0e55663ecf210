/*
 * Wraps a list of DietPicture on AbstractResponseVO. The list stays null until setList runs, and
 * the given reference is kept without copying.
 */
package com.android.pub.business.response.diet;

import com.android.pub.business.bean.diet.DietPicture;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.List;

public class DietResponse extends AbstractResponseVO {
    private List<DietPicture> list;

    public List<DietPicture> getList() {
        return list;
    }

    public void setList(List<DietPicture> list) {
        this.list = list;
    }
}
