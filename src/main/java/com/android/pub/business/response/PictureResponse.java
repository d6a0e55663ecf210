/*
 * Adds to AbstractResponseVO the filePath and fileId strings of one uploaded picture; the id is
 * kept as a String, so any numeric use of it needs parsing first.
 */
package com.android.pub.business.response;

import com.android.pub.net.response.AbstractResponseVO;

/**
 * Reply of a picture upload; status 200 on success.
 */
public class PictureResponse extends AbstractResponseVO {

    private String filePath;
    private String fileId;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
