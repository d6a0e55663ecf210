/*
 * Adds to AbstractResponseVO a list of StoreBean entries, one for each collected article; getList
 * returns null until setList is called.
 */
package com.android.pub.business.response;

import com.android.pub.business.bean.me.StoreBean;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.List;

/**
 * The user's collected articles.
 */
public class MyStoreResponse extends AbstractResponseVO {

    private List<StoreBean> list;

    public List<StoreBean> getList() {
        return list;
    }

    public void setList(List<StoreBean> list) {
        this.list = list;
    }
}
