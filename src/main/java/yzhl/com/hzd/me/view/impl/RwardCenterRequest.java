package yzhl.com.hzd.me.view.impl;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * One page of the coupon wallet: tabType 1 unused, 2 used, 3 expired.
 */
public class RwardCenterRequest extends AbstractRequestVO {

    private int tabType;
    private int page;

    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
