package yzhl.com.hzd.home.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Lecture video list request. type says what typeId is: 1 a column, 2 a lecturer, 3 the popular list.
 */
public class LectureVideoRequestBean extends AbstractRequestVO {

    private int page;
    private int type;
    private int typeId;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
