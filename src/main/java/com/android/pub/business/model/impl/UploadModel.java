/*
 * Uploads pictures to the server on background threads and reports the outcome through IUploadView
 * callbacks; neither method returns a result. uploadPic checks the path and builds the URL and
 * form fields. A new thread then compresses large files, posts the file, decrypts the JSON reply's
 * "data" field with DES3D, maps it with Jackson, and calls onSuccess or onFail. uploadPicList
 * compresses every picture on the caller's thread first. Only then does it start a thread that
 * sends all the paths in one request.
 */
package com.android.pub.business.model.impl;

import android.content.Context;

import com.android.pub.business.bean.Picture;
import com.android.pub.business.response.PictureListResponse;
import com.android.pub.business.response.PictureResponse;
import com.android.pub.business.view.IUploadView;
import com.android.pub.net.HttpClient;
import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.net.upload.UploadFile;
import com.android.pub.util.app.PictureUtil;
import com.android.pub.util.java.FileUtil;
import com.android.pub.util.java.JacksonUtil;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.LogUtil;
import com.android.pub.util.secret.DES3D;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 功    能：传入Picture图片实体 异步线程上传图片
 */
public class UploadModel {


    private String TAG = "UploadModel";


    /**
     * Returns at once with no callback when picture is null, or when its path is empty or has no
     * slash. Otherwise the outcome reaches uploadView through onSuccess or onFail, called from the
     * worker thread.
     */
    public void uploadPic(final Picture picture, final IUploadView uploadView) {
        if (picture == null) {
            LogUtil.debug(TAG, "picture == null");
            return;
        }
        LogUtil.debug(TAG, "picture == getFile.. " + picture.getFile());
        String method = "api/upload/file";
        final String uploadUrl = HttpClient.configUrl(uploadView.getContext(), method);
        LogUtil.error("配置上传图片地址", uploadUrl);

        final String filePath = picture.getFile();
        // The file name sent to the server is the text after the last slash, so a path without a
        // slash is rejected; for example, "pics/a.jpg" yields "a.jpg".
        if (StringUtil.isNullOrEmpty(filePath) || !filePath.contains("/")) {
            LogUtil.debug(TAG, "文件路径不合法");
            return;
        }
        LogUtil.debug(TAG, "picPath>>>>" + filePath);

        final Map<String, String> params = new HashMap<>();
        // fileType is sent as a decimal string and is also the value passed back to onFail, so the
        // view can tell which upload failed.
        params.put("fileType", String.valueOf(picture.getFileType()));
        params.put("patientId", picture.getPatientId());
        String[] picPath = filePath.split("/");
        final String filename = picPath[picPath.length - 1];






        // Compression and network work run on this plain Thread, so the callbacks below run off
        // the main thread; a view that touches widgets must switch threads itself.
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                UploadFile uploadFile = new UploadFile();
                String response = null;
                String dataJson = "";
                try {
                    String restPicPath;
                    try {
                        File f = new File(filePath);
                        // 超过500KB的图片先压缩再上传
                        if (f.length() / 1024 > 500) {
                            restPicPath = PictureUtil.bitmapToPath(filePath);
                        } else {
                            restPicPath = filePath;
                        }
                        LogUtil.debug(TAG, "picPath>>>>" + restPicPath);

                    } catch (IOException e) {
                        // A failed compression reports onFail with the fileType and ends the
                        // thread without posting.
                        e.printStackTrace();
                        if (uploadView != null) {
                            uploadView.onFail(params.get("fileType"));
                        }
                        return;
                    }

                    response = uploadFile.postFile(uploadUrl, restPicPath, filename, params);
                    LogUtil.debug(TAG, "response>>>>>" + response);
                    // The reply must be JSON with a "data" string, which is decrypted before
                    // Jackson maps it to PictureResponse. A reply that is not JSON or lacks "data"
                    // throws, and the outer catch reports it as a failure. Only a status of
                    // exactly 200 counts as success.
                    JSONObject jb = new JSONObject(response);
                    dataJson = jb.getString("data");
                    dataJson = DES3D.decrypt(dataJson, AuthorizationManager.defaultKey);
                    PictureResponse pictureResponse = (PictureResponse) JacksonUtil.toObject(dataJson, PictureResponse.class);
                    if (HttpURLConnection.HTTP_OK == pictureResponse.getStatus()) {
                        // Only the compressed copy is deleted, and only after success; the
                        // caller's original file stays in place.
                        if (!restPicPath.equals(filePath)) {
                            FileUtil.delete(restPicPath);
                        }
                        if (uploadView != null) {
                            uploadView.onSuccess(pictureResponse.getFilePath(), pictureResponse.getFileId());
                        }
                    } else {
                        if (uploadView != null) {
                            uploadView.onFail(params.get("fileType"));
                        }
                    }
                    LogUtil.debug(TAG, "data>>>>>" + dataJson);
                } catch (Exception e) {
                    if (uploadView != null) {
                        uploadView.onFail(params.get("fileType"));
                    }
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }


    /**
     * Unlike uploadPic, this takes the patient id from AuthorizationManager for the given context.
     * It compresses every picture on the calling thread before any network work, so large files
     * can block the caller.
     */
    public void uploadPicList(List<Picture> picturelist, final IUploadView uploadView , final Context context) {
        if (picturelist == null || picturelist.size() == 0) {
            LogUtil.debug(TAG, "picture == null");
            return;
        }
        String method = "api/upload/more-file";
        final String uploadUrl = HttpClient.configUrl(uploadView.getContext(), method);
        final String patientId = String.valueOf(AuthorizationManager.getUserId(context));
        final ArrayList<String> urlList = new ArrayList<String>();
        for (int i = 0; i < picturelist.size(); i++) {
            String restPicPath;
            try {
                File f = new File(picturelist.get(i).getFile());
                // 超过300KB的图片先压缩再上传
                if (f.length() / 1024 > 300) {
                    restPicPath = PictureUtil.bitmapToPath(picturelist.get(i).getFile());
                } else {
                    restPicPath = picturelist.get(i).getFile();
                }
            } catch (IOException e) {
                // One compression error aborts the whole batch before anything is sent and reports
                // fileType "6" through onListFail.
                e.printStackTrace();
                if (uploadView != null) {
                    uploadView.onListFail(String.valueOf(6));
                }
                return;
            }
            urlList.add(restPicPath);
        }
        final Map<String, String> params = new HashMap<>();
        params.put("fileType", String.valueOf(6));
        params.put("patientId", patientId);


        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();

                // All collected paths go out in a single request from the worker thread, in input
                // order, and the callbacks below run on that thread.
                String response = UploadFile.updateImageList(uploadUrl,urlList,context);

                try {
                    JSONObject jb = new JSONObject(response);
                    String dataJson = jb.getString("data");
                    dataJson = DES3D.decrypt(dataJson, AuthorizationManager.defaultKey);
                    LogUtil.error(TAG, "data>>>>>" + dataJson);

                    PictureListResponse pictureResponse = (PictureListResponse) JacksonUtil.toObject(dataJson, PictureListResponse.class);
                    // A 200 status hands the server's list to onListSuccess; any other status, or
                    // any exception, reports "6" to onListFail.
                    if (HttpURLConnection.HTTP_OK == pictureResponse.getStatus()) {
                        if (uploadView != null) {
                            uploadView.onListSuccess(pictureResponse.getList());
                        }
                    } else {
                        if (uploadView != null) {
                            uploadView.onListFail(params.get("fileType"));
                        }
                    }
                } catch (Exception e) {
                    if (uploadView != null) {
                        uploadView.onListFail(params.get("fileType"));
                    }
                    e.printStackTrace();
                }
            }
        };
        thread.start();

    }


}
