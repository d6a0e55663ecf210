/*
 * Request value object, built on AbstractRequestVO, carrying an icfNo and a name through plain
 * getters and setters with no checks.
 */
package yzhl.com.hzd.me.bean;

import com.android.pub.net.request.AbstractRequestVO;

public class BindBean extends AbstractRequestVO {
    private String icfNo;
    private String name;

    public String getIcfNo() {
        return icfNo;
    }

    public void setIcfNo(String icfNo) {
        this.icfNo = icfNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
