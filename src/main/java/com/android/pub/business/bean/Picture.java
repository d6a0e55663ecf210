/*
 * Describes one picture to upload: its local file path, an int file type and the patient it
 * belongs to.
 */
package com.android.pub.business.bean;

import java.io.Serializable;

/**
 * A picture to upload.
 */
public class Picture implements Serializable {

    private String file; // local path of the picture to upload
    private int fileType;
    /**
     * A String here, while UserBean holds patientId as an int, so a conversion is needed between
     * the two.
     */
    private String patientId;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }
}
