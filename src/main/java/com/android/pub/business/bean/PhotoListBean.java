/*
 * Holds the id and file path of one uploaded picture, both as strings.
 */
package com.android.pub.business.bean;

import java.io.Serializable;

/**
 * One uploaded picture of a multi-file upload.
 */
public class PhotoListBean implements Serializable {

    /**
     * A string id, not a number.
     */
    private String fileId;
    private String filePath;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
