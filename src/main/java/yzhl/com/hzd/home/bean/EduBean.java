/*
 * Holds the education id and page number that EduPresenter sends with both its info and its list
 * requests. Unset ints stay 0.
 */
package yzhl.com.hzd.home.bean;

import com.android.pub.net.request.AbstractRequestVO;

public class EduBean extends AbstractRequestVO {

    private int eduId;

    private int page;

    public int getEduId() {
        return eduId;
    }

    public void setEduId(int eduId) {
        this.eduId = eduId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
