/*
 * Wraps an ArrayList of SportLibraryBean on AbstractResponseVO. The field is typed ArrayList, not
 * List, and stays null until setList runs.
 */
package com.android.pub.business.response.diet;

import com.android.pub.business.bean.diet.SportLibraryBean;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.ArrayList;

public class SportLibraryListResponse extends AbstractResponseVO {
   private ArrayList<SportLibraryBean> list;

    public ArrayList<SportLibraryBean> getList() {
        return list;
    }

    public void setList(ArrayList<SportLibraryBean> list) {
        this.list = list;
    }
}
