/*
 * Adds to AbstractResponseVO an ArrayList of PhotoListBean entries for the uploaded files; both
 * accessors are typed to ArrayList, so callers cannot pass another List implementation.
 */
package com.android.pub.business.response;

import com.android.pub.business.bean.PhotoListBean;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.ArrayList;

/**
 * Reply of a multi-file picture upload; status 200 on success.
 */
public class PictureListResponse extends AbstractResponseVO {

    private ArrayList<PhotoListBean> list;

    public ArrayList<PhotoListBean> getList() {
        return list;
    }

    public void setList(ArrayList<PhotoListBean> list) {
        this.list = list;
    }
}
