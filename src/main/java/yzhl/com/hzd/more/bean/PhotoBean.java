package yzhl.com.hzd.more.bean;

import java.io.Serializable;

/**
 * A picture on the device or on the server: its path, the file id it got on upload, and whether
 * it is picked.
 */
public class PhotoBean implements Serializable {

    private String path;

    private String fileId;

    private boolean flag;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
