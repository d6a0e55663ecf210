/*
 * Contract for an upload screen: it supplies the picture parameters, and it receives the results
 * of listing photos and of uploading one image.
 */
package com.android.pub.business.view;

import com.android.pub.business.bean.PhotoListBean;
import com.android.pub.business.bean.Picture;

import java.util.ArrayList;

public interface IUploadView extends IView {

    /**
     * 获取参数集合
     */
    Picture getPicture();

    void onListSuccess(ArrayList<PhotoListBean> list);

    void onListFail(String msg);

    void onSuccess(String imgUrl, String imgKey);

    void onFail(String msg);
}
