/*
 * Forwards picture uploads to its own UploadModel, passing the upload view along; it does not
 * extend AbsPresenter.
 */
package com.android.pub.business.presenter;

import com.android.pub.business.bean.Picture;
import com.android.pub.business.model.impl.UploadModel;
import com.android.pub.business.view.IUploadView;

import java.util.ArrayList;

/**
 * 上传图片
 */
public class UploadPresenter {

    protected final String TAG = "UploadPresenter";
    IUploadView uploadView;
    protected UploadModel uploadModel;

    public UploadPresenter(IUploadView uploadView) {
        this.uploadView = uploadView;
        this.uploadModel = new UploadModel();

    }

    /**
     * Uploads the single picture the view currently supplies.
     */
    public void uploadImage() {
        Picture picture = uploadView.getPicture();
         uploadModel.uploadPic(picture, uploadView);

    }

    /**
     * Uploads a list chosen by the caller, also passing the view's context to the model.
     */
    public void uploadImageList(ArrayList<Picture> pictureList) {
         uploadModel.uploadPicList(pictureList, uploadView, uploadView.getContext());
    }


}
